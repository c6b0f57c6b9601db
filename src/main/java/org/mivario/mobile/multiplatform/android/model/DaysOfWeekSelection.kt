/*
 * Models a weekly on/off schedule as seven '0'/'1' characters indexed by Day.position, with Sunday
 * first. Each change method copies the characters, edits the copy and returns a new instance, so
 * no instance is modified after construction. fromString parses stored text, and toString writes
 * the same seven-character form back.
 */
package org.mivario.mobile.multiplatform.android.model

import org.mivario.mobile.multiplatform.platform.StringResources.getString

/**
 * Encapsulates functionality to pick & display a set of weekdays.
 */
class DaysOfWeekSelection private constructor(days: CharArray)
{
    private val days: List<Char> = days.toList()

    constructor(daysEnabled : Set<Day> = setOf()) : this(buildPublicConstructorParam(daysEnabled))

    enum class Day(val position: Int)
    {
        SUNDAY(0), MONDAY(1), TUESDAY(2), WEDNESDAY(3),
        THURSDAY(4), FRIDAY(5), SATURDAY(6)
    }

    companion object
    {
        private const val default_ = "0000000"
        private const val everyday = "1111111"
        private const val weekdays = "0111110"
        private const val weekends = "1000001"

        fun fromString(value: String): DaysOfWeekSelection
        {
            // Only exactly seven 0/1 characters pass. For example, "0111110" enables Monday
            // through Friday, while "011" or "0121110" fall back to the all-off default.
            return if (value.matches(Regex("^[01]{7}$")))
                DaysOfWeekSelection(
                    Day.values().filter { value[it.position] == '1' }.toSet()
                )
            else
                fromString(default_)
        }

        val DEFAULT = fromString(default_)
        val WEEKDAYS = fromString(weekdays)
        val WEEKENDS = fromString(weekends)
        val EVERYDAY = fromString(everyday)

        // Pairs each day, in Day order, with a label from getString, looked up once when the
        // companion object is initialized.
        val daysOptions = listOf(
            Day.SUNDAY to getString("sun"),
            Day.MONDAY to getString("mon"),
            Day.TUESDAY to getString("tues"),
            Day.WEDNESDAY to getString("wed"),
            Day.THURSDAY to getString("thur"),
            Day.FRIDAY to getString("fri"),
            Day.SATURDAY to getString("sat")

        )

        private fun buildPublicConstructorParam(daysEnabled: Set<Day>): CharArray
        {
            // Starts from all '0', so any day not in the set stays disabled.
            val options = default_.toCharArray()
            daysEnabled.forEach {
                options[it.position] = '1'
            }
            return options
        }
    }

    fun toggleDays(daysToToggle: Set<Day>) : DaysOfWeekSelection
    {
        val options = days.toCharArray()
        daysToToggle.forEach {
            // Each day is flipped against its current value. For example, "1000001" toggled with
            // {SUNDAY, MONDAY} becomes "0100001".
            options[it.position] = if (days[it.position] == '0') '1' else '0'
        }
        return DaysOfWeekSelection(options)
    }

    fun enableDays(daysEnabled: Set<Day>): DaysOfWeekSelection
    {
        val options = days.toCharArray()
        daysEnabled.forEach {
            options[it.position] = '1'
        }
        return DaysOfWeekSelection(options)
    }

    fun disableDays(daysDisabled: Set<Day>): DaysOfWeekSelection
    {
        val options = days.toCharArray()
        daysDisabled.forEach {
            options[it.position] = '0'
        }
        return DaysOfWeekSelection(options)
    }

    fun isEnabledFor(day: Day) = days[day.position] == '1'

    fun getDaySettings() = Day.values().map { it to isEnabledFor(it) }

    override fun toString() = String(days.toCharArray())

    override fun equals(other: Any?): Boolean
    {
        // Equality and hashCode both come from the seven-character string, so they stay consistent
        // when instances are used as set members or map keys.
        return other is DaysOfWeekSelection && toString() == other.toString()
    }

    override fun hashCode() = String(days.toCharArray()).hashCode()
}
