package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.datetime.DayOfWeek
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.platform.StringResources

@Serializable
data class ActiveDetourWindow(
    @SerialName("Mon") val mon: String,
    @SerialName("Tue") val tue: String,
    @SerialName("Wed") val wed: String,
    @SerialName("Thu") val thu: String,
    @SerialName("Fri") val fri: String,
    @SerialName("Sat") val sat: String,
    @SerialName("Sun") val sun: String
) : AnalyticsLoggable {

    companion object {
        const val none = "None"
        const val allDay = "00:00:00-23:59:59"
        const val allWeek = "Monday - Sunday"
    }

    /**
     * Keys are "1" to "7", Monday first, matching the day numbers getValueForDay accepts; any
     * other number returns null.
     */
    private val dayMap: Map<String, String> = mapOf(
        "1" to mon,
        "2" to tue,
        "3" to wed,
        "4" to thu,
        "5" to fri,
        "6" to sat,
        "7" to sun
    )

    fun getValueForDay(day: Int): String? {
        return dayMap[day.toString()]
    }

    /** The English name of ISO day [day] (1 is Monday), as allWeek spells it. */
    private fun getDayOfWeekFromNumber(day: Int): String =
        DayOfWeek(day).name.lowercase().replaceFirstChar { it.uppercase() }

    val displayHours: String get() {
        // First day that has hours set; falls back to the first day if every day is "None"
        val start = dayMap.entries.firstOrNull { it.value != none } ?: dayMap.entries.first()
        // Last day that has hours set; stays on the first day if every day is "None"
        var end = dayMap.entries.first()
        for (entry in dayMap.entries) {
            if (entry.value != none) end = entry
        }

        var daysOfWeek = "${getDayOfWeekFromNumber(start.key.toInt())} - ${getDayOfWeekFromNumber(end.key.toInt())}"
        if (daysOfWeek == allWeek) { daysOfWeek = StringResources.getString("allWeek") }
        // Hours come only from the last day that has hours set; other days' windows are not shown.
        val hours = if (end.value == allDay) { StringResources.getString("allDay") } else {
            end.value.split("-").let { splitEndValue ->
                if (splitEndValue.count() < 2) { return "" }
                val oPeriod = splitEndValue[0]
                val cPeriod = splitEndValue[1]
                    "${dateTimeUtils.convertTo12HourFormat(oPeriod)} - ${dateTimeUtils.convertTo12HourFormat(cPeriod)}"
            }
        }
        return "${daysOfWeek}\n${hours}"
    }
}
