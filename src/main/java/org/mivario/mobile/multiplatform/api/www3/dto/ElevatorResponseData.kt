/*
 * Holds one elevator's status record as decoded by kotlinx.serialization, along with the station
 * it serves, its routes and its stop IDs. The constructor parameters mirror the payload keys. Two
 * computed properties give display forms of the name and the message through Utils. The companion
 * supplies fixed sample instances.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.base.Utils

/**
 * Only updated_at and stops have defaults, so only those two keys may be missing from the input,
 * and a missing stops stays null rather than empty. renders_station_inaccessible is text, not a
 * Boolean, and the mocks hold "1" or "0" there.
 */
@Serializable
data class ElevatorResponseData(
    val elevator_id: String,
    val updated_at: String? = null,
    val elevator_name: String,
    val is_out: Boolean,
    val renders_station_inaccessible: String,
    val display_message: String,
    val station_id: String,
    val station_name: String,
    val routes: List<String>,
    val stops: List<Int>? = null
) {
    /**
     * Both display properties are getters with no backing field, so noHtml runs on the raw field
     * at every read. They are not constructor properties, so they take no part in equals, copy or
     * serialization.
     */
    val displayElevatorName: String
        get() = with(Utils) { elevator_name.noHtml }

    val displayMessage: String
        get() = with(Utils) { display_message.noHtml }

    companion object {
        val mock1 = ElevatorResponseData(
            "1",
            "2023-04-20 11:04:01.563",
            "Street Level",
            false,
            "1",
            "<ul><li>No access to/from station</li></ul>",
            "1",
            "Fern Rock",
            listOf("BSL"),
            listOf(20965, 20966)
        )
        val mock2 = ElevatorResponseData(
            "2",
            "2023-04-20 11:04:01.563",
            "Platform Level",
            true,
            "0",
            "<ul><li>Elevator out of service</li></ul>",
            "2",
            "City Hall",
            listOf("MFL"),
            listOf(3001, 3002)
        )

        val mock3 = ElevatorResponseData(
            elevator_id = "3",
            updated_at = "2023-04-20 11:04:01.563",
            elevator_name = "Mezzanine Level",
            is_out = false,
            renders_station_inaccessible = "0",
            display_message = "<ul><li>All routes available</li></ul>",
            station_id = "3",
            station_name = "15th Street",
            routes = listOf("MFL", "BSL"),
            stops = listOf(4001, 4002)
        )
        val mock4 = ElevatorResponseData(
            elevator_id = "4",
            updated_at = "2023-04-20 11:04:01.563",
            elevator_name = "Elevator B",
            is_out = true,
            renders_station_inaccessible = "1",
            display_message = "<ul><li>Out of order</li></ul>",
            station_id = "4",
            station_name = "30th Street Station",
            routes = listOf("RR"),
            stops = listOf(5001, 5002)
        )
        /**
         * mock5 puts markup in elevator_name as well as in display_message, so it exercises both
         * display getters.
         */
        val mock5 = ElevatorResponseData(
            elevator_id = "3",
            updated_at = "2023-04-20 11:04:01.563",
            elevator_name = "<b>Elevator A</b>",
            is_out = false,
            renders_station_inaccessible = "0",
            display_message = "<p>Working fine</p>",
            station_id = "3",
            station_name = "Suburban Station",
            routes = listOf("RR"),
            stops = listOf(4001, 4002)
        )
    }
}
