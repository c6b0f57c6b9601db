/*
 * Models one service alert from the API, decoded with kotlinx.serialization, and derives display
 * text and epoch times from its raw string fields. Detours are mapped into the same shape through
 * withDetour, which sets isdetour so that startSeconds reads created_at instead of start.
 * Timestamps are parsed as local date-times in dateTimeUtils.phillyTZ. A parse failure is passed
 * to logERR and gives null. Route ids are looked up in RemoteConfigVM.currentState on every read,
 * so routeObjects, routesDisplay and the non-detour displayInfo follow whatever remote config is
 * loaded at that moment.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toInstant
import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * skippedStops is decoded by SkippedStopsWrapperSerializer rather than the default map serializer.
 * isdetour is the only var, so it can be changed after decoding. Because this is a data class,
 * every constructor property, including clock, takes part in equals, hashCode and copy.
 */
@Serializable
data class AlertResponseData(
    val alert_id: String,
    override val routes: List<String>,
    override val type: String,
    override val subject: String? = null,
    override val message: String,
    val status: String,
    val cause: String,
    val effect: String,
    val severity: String,
    val trains: List<String>,
    val blocks: List<String>,
    val trips: List<String>,
    val stops: List<String>,
    override val start: String? = null,
    val updated_at: String? = null,
    val created_at: String? = null,
    override val end: String? = null,
    var isdetour: Boolean = false,
    val direction: String? = null,
    val hoursDisplay: String? = null,
    @Serializable(with = SkippedStopsWrapperSerializer::class)
    override val skippedStops: Map<String, List<String>>? = emptyMap(),
    override val clock: Clock = Clock.System,
) : AlertInfo, AnalyticsLoggable {

    /**
     * Always null for this type, whatever the detour fields hold.
     */
    override val dayTimeActiveInfo: ActiveDetourWindow?
        get() = null
    /**
     * The comparison ignores case, so "SEVERE" and "Severe" both give true. "WARNING",
     * "UNKNOWN_SEVERITY" and the empty severity that withDetour sets all give false.
     */
    override val isSevere: Boolean
        get() = severity.equals("SEVERE", ignoreCase = true)

    /**
     * type is lowercased and its first character title-cased, and the subject is appended only
     * when it is non-empty. For example, "ADVISORY" with subject "X" gives "Advisory: X", and
     * "ALERT" with a null subject gives "Alert".
     */
    val displayTitle: String
        get() = type.lowercase().replaceFirstChar { it.titlecase() } + (if (subject.isNullOrEmpty()) "" else ": ${subject}")

    /**
     * The match is exact and case-sensitive against the two marker ids. mockSystemWide, with
     * routes ["73", "SYS"], is true. Any other route list is false.
     */
    val isSystemWide: Boolean
        get() = routes.contains("SYS") || routes.contains("APPv3")

    // Only computed when a start is present; the time itself is read from start, or from
    // created_at for detours, whose start ("9/1/2024, 06:00:00") does not parse as ISO
    val startSeconds: Long?
        get() = try {
            // `return ret` inside this inline let returns from the getter itself. The try
            // expression's own value is therefore used only when start is null (let yields null)
            // or when an exception is caught.
            start?.let {
                // Commas are
                // dropped and the space becomes "T" so "2023-08-31 14:10:00.000" parses as ISO
                // "2023-08-31T14:10:00.000".
                val timeStr = (if (isdetour) created_at!! else it).replace(",", "").replace(" ", "T")
                // LocalDateTime.parse accepts ISO text with or without fractional seconds. For
                // example, "2023-08-31 09:37:00" becomes "2023-08-31T09:37:00" and parses.
                val time = LocalDateTime.parse(timeStr)
                // The parsed wall-clock time is placed in phillyTZ before conversion, so the same
                // text gives the same epoch seconds on every device, whatever its local zone.
                val ret = time.toInstant(dateTimeUtils.phillyTZ).epochSeconds
                return ret
            }
        } catch (ex: Exception) {
            // This also catches the NullPointerException from created_at!! when a detour has no
            // created_at, and parse errors on non-ISO text. Both are logged and the getter yields
            // null.
            logERR(ex.reportString())
            null
        }

    /**
     * Unlike startSeconds, only spaces are replaced: commas are kept and there is no detour
     * branch. The end text is always parsed as given, and null when end is null.
     */
    val endSeconds: Long?
        get() = try {
            // As in startSeconds, `return ret` exits the getter directly, so the catch result and
            // a null end are the only other ways out.
            end?.let {
                // end is a val, so it is smart-cast to non-null inside let. For example,
                // "2023-08-31 16:00:00" becomes "2023-08-31T16:00:00".
                val timeStr = end.replace(" ", "T")
                val time = LocalDateTime.parse(timeStr)
                val ret = time.toInstant(dateTimeUtils.phillyTZ).epochSeconds
                return ret
            }
        } catch (ex: Exception) {
            // Any parse failure is reported through logERR and the getter returns null instead of
            // throwing.
            logERR(ex.reportString())
            null
        }

    /**
     * Result order follows routes, and for each id the first config entry with that route_id is
     * used. Ids with no match in the current config are dropped. With a config holding only "65",
     * ["AIR", "65"] gives one route.
     */
    override val routeObjects: List<Route>
        get() = routes.mapNotNull { routeId ->
            RemoteConfigVM.currentState.routes.firstOrNull { it.route_id == routeId }
        }

    /**
     * One long name per line. The result is an empty string when no route id resolves.
     */
    val routesDisplay: String
        get() = routeObjects
            .joinToString("\n") { it.route_long_name }


    /**
     * Only the exact value "UNKNOWN_CAUSE" is replaced. Other causes such as "CONSTRUCTION" are
     * shown raw.
     */
    val reasonDisplay: String
        get() = if (this.cause == "UNKNOWN_CAUSE") "Unknown" else this.cause

    override val displayInfo: Map<String, String?>
        get() {
            // The branch is chosen by a substring in the lowercased type, not by isdetour. A
            // decoded "DETOUR" alert such as mockDetour takes this branch even though its isdetour
            // is false.
            if (type.lowercase().contains("detour")) {
                // For detours, message is shown under the route key, and direction, hours and
                // alert id are added. Values may be null when those fields are absent. mapOf keeps
                // this insertion order for display.
                return mapOf(
                    StringResources.getString("direction") to direction,
                    StringResources.getString("route") to message,
                    StringResources.getString("starts") to startDisplay,
                    StringResources.getString("ends") to endDisplay,
                    StringResources.getString("hours") to hoursDisplay,
                    StringResources.getString("reason") to reasonDisplay,
                    StringResources.getString("id") to alert_id,
                )
            } else {
                // Non-detour alerts show the resolved route names plus start, end and reason, in
                // this order.
                return mapOf(
                    StringResources.getString("route") to routesDisplay,
                    StringResources.getString("starts") to startDisplay,
                    StringResources.getString("ends") to endDisplay,
                    StringResources.getString("reason") to reasonDisplay,
                )
            }
        }

    /**
     * Sample instances covering plain text, inline HTML, images, a detour and a system-wide alert.
     * Each leaves updated_at and created_at null and isdetour false.
     */
    companion object {
        /**
         * The message holds an anchor tag. Both start and end are in ISO form with a space, so
         * startSeconds and endSeconds both produce values.
         */
        val mockSomeHTML = AlertResponseData(
            alert_id = "11111",
            routes = listOf("65"),
            type = "ALERT",
            subject = null,
            status = "NORMAL",
            message = "Due to operator unavailability, <a href=\"https: //realtime.transit.example/systemstatus\">scheduled trips</a> are subject to delays and cancellations until 8:15 p.m. today.",
            cause = "UNKNOWN_CAUSE",
            effect = "UNKNOWN_EFFECT",
            severity = "UNKNOWN_SEVERITY",
            trains = listOf(),
            blocks = listOf(),
            stops = listOf(),
            trips = listOf(),
            end = "2023-08-31 20:08:00.000",
            start = "2023-08-31 14:10:00.000",
            direction = "direction",
            hoursDisplay = "hoursDisplay",
        )

        /**
         * end is null, so endSeconds is null without logging anything.
         */
        val mockNoHTML = AlertResponseData(
            alert_id = "555",
            routes = listOf("91"),
            type = "ALERT",
            subject = null,
            status = "SUSPENDED",
            message = "Service is suspended until further notice.",
            cause = "UNKNOWN_CAUSE",
            effect = "UNKNOWN_EFFECT",
            severity = "UNKNOWN_SEVERITY",
            trains = listOf(),
            blocks = listOf(),
            stops = listOf(),
            trips = listOf(),
            end = null,
            direction = "direction",
            start = "2027-08-31 14:10:00.000",
            hoursDisplay = "hoursDisplay",
        )

        /**
         * Two routes, and a raw triple-quoted message. Because raw strings process no escapes,
         * each "\n" stays as a backslash followed by n rather than a line break.
         */
        val mockLottaHTML = AlertResponseData(
            alert_id = "222",
            routes = listOf("AIR", "65"),
            type = "ADVISORY",
            subject = "Airport Line Platform Rehabilitation Project - Boarding Location Changes",
            status = "NORMAL",
            message = """
                <p class="desc separated"><em><strong>September 19, 2022 - Until Further Notice</strong></em></p>
                \n<p>The Philadelphia International Airport is undertaking a TRANSIT Platform Rehabilitation project.
                The project will make improvements on the train platforms and waiting room vestibules.&nbsp;</p>
                \n<p><em>The project is scheduled September 19, 2022 through June 2024</em></p>
                \n<p><strong>BOARDING LOCATION CHANGES</strong></p>\n<p>During construction platform boarding and access will be impacted.</p>
                \n<p><strong>ALL PASSENGERS MUST BOARD AND DISCHARGE FROM THE CENTER PLATFORMS ONLY FOR TERMINALS A THROUGH E/F.</strong></p>
                \n<p>The baggage claim side platforms and vestibule areas will not be accessible</p>
                \n<p>Purchase fares from the kiosk in the center platform vestibules at all terminals</p>
                \n<p><strong>Regular weekday and weekend schedules will not be affected by this project</strong></p>
                \n<p><em><strong>For latest project information visit <a href="https: //www5.transit.example/bulletins/attention-airport-line-riders/">www.transit.example</a> or call Customer Service at 555-555-0100<br /></strong></em></p>
                """,
            cause = "UNKNOWN_CAUSE",
            effect = "UNKNOWN_EFFECT",
            severity = "UNKNOWN_SEVERITY",
            trains = listOf(),
            blocks = listOf(),
            stops = listOf(),
            trips = listOf(),
            start = "2023-08-31 14:10:00.000",
            end = null,
            direction = "direction",
            hoursDisplay = "hoursDisplay",
        )

        /**
         * The message embeds an img tag whose srcset lists several widths, wrapped across lines
         * inside the raw string.
         */
        val mockHtmlWithImg = AlertResponseData(
            alert_id = "444",
            routes = listOf("AIR"),
            type = "ADVISORY",
            subject = "Airport Line Platform Rehabilitation Project - Boarding Location Changes",
            status = "NORMAL",
            message = """
                <p class="desc separated"><em><strong>Friday May 5, 2023 - Monday October 9, 2023</strong></em></p>
                \n<p><img class="wp-image-17234" src="https: //www5.transit.example/wp-content/uploads/bulletin/2023-Early-Weekend-Station-Closures-08.25.23-791x1024.png" sizes="(max-width:  791px) 100vw,
                    791px" srcset="https: //www5.transit.example/wp-content/uploads/bulletin/2023-Early-Weekend-Station-Closures-08.25.23-791x1024.png 791w,
                    https: //www5.transit.example/wp-content/uploads/bulletin/2023-Early-Weekend-Station-Closures-08.25.23-232x300.png 232w,
                    https: //www5.transit.example/wp-content/uploads/bulletin/2023-Early-Weekend-Station-Closures-08.25.23-116x150.png 116w,
                    https: //www5.transit.example/wp-content/uploads/bulletin/2023-Early-Weekend-Station-Closures-08.25.23-768x994.png 768w,
                    https: //www5.transit.example/wp-content/uploads/bulletin/2023-Early-Weekend-Station-Closures-08.25.23-1187x1536.png 1187w,
                    https: //www5.transit.example/wp-content/uploads/bulletin/2023-Early-Weekend-Station-Closures-08.25.23-1583x2048.png 1583w,
                    https: //www5.transit.example/wp-content/uploads/bulletin/2023-Early-Weekend-Station-Closures-08.25.23.png 1700w" alt="2023 Early Weekend Station Closure" width="100%" height="auto" /></p>
                \n<p><br /><strong><em>For latest service information visit&nbsp;<a href="https: //www.transit.example/">www.transit.example</a>&nbsp;or call Customer Service at 555-555-0100</em><br /><br /></strong></p>
                """,
            direction = "direction",
            cause = "UNKNOWN_CAUSE",
            effect = "UNKNOWM_EFFECT",
            severity = "UNKNOWN_SEVERITY",
            trains = listOf(),
            blocks = listOf(),
            stops = listOf(),
            trips = listOf(),
            start = "2023-08-31 14:10:00.000",
            end = null,
            hoursDisplay = "hoursDisplay",
        )

        /**
         * type is "DETOUR" but isdetour is false, so displayInfo uses the detour layout while
         * startSeconds parses start ("2023-08-31 09:37:00") directly.
         */
        val mockDetour = AlertResponseData(
            alert_id = "D2222",
            routes = listOf("73"),
            type = "DETOUR",
            subject = "Street Construction",
            status = "NORMAL",
            message = "until 4pm on 8-31-23, SB via Bridge, Right on Richmond, Reg Rt",
            cause = "CONSTRUCTION",
            effect = "DETOUR",
            severity = "WARNING",
            trains = listOf(),
            blocks = listOf(),
            stops = listOf(),
            trips = listOf(),
            start = "2023-08-31 09:37:00",
            end = "2023-08-31 16:00:00",
            direction = "direction",
            hoursDisplay = "hoursDisplay",
        )


        /**
         * routes contains "SYS", so isSystemWide is true, and start and end lie on different
         * dates.
         */
        val mockSystemWide = AlertResponseData(
            alert_id = "4444",
            routes = listOf("73", "SYS"),
            type = "ALERT",
            subject = null,
            status = "NORMAL",
            message = "Service is suspended until further notice.",
            cause = "CONSTRUCTION",
            effect = "DETOUR",
            severity = "WARNING",
            trains = listOf(),
            blocks = listOf(),
            stops = listOf(),
            trips = listOf(),
            start = "2023-11-11 14:10:00.000",
            end = "2024-04-22 20:08:00.000",
            direction = "direction",
            hoursDisplay = "hoursDisplay",
        )

        /**
         * Detours are mapped into the alert shape with isdetour set, blank effect and severity,
         * and a null message becoming "". Here created_at is copied over, which startSeconds needs
         * to produce a value for a detour.
         */
        fun withDetour(it: DetourInfo) =
            AlertResponseData(
                alert_id = it.detourId,
                routes = it.routes,
                type = it.type,
                subject = it.subject,
                message = it.message ?: "",
                status = it.statusLabel,
                cause = it.reason,
                effect = "",
                severity = "",
                trains = emptyList<String>(),
                blocks = emptyList<String>(),
                stops = emptyList<String>(),
                trips = emptyList<String>(),
                start = it.start,
                updated_at = it.updated_at,
                created_at = it.created_at,
                end = it.end,
                isdetour = true,
                direction = it.direction,
                hoursDisplay = it.hoursDisplay,
                skippedStops = it.skippedStops
            )
    }
}
