/*
 * Filters and orders a list of alert records for display by route, stop, trip itinerary, leg,
 * system-wide flag or severity. Most queries return a new list sorted by start time, newest first,
 * through the companion's sortedNewestFirst extension. The companion also holds filters on the raw
 * type string, an empty instance and a fixed sample set.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.api.otp.dto.TripLeg

/**
 * Wraps the full alert list; the queries below read it without changing it.
 */
data class AlertData(val full: List<AlertResponseData>) {

    fun alertsForRoute(route: Route?): List<AlertResponseData> {
        // For a route with children, an alert matches when its route list shares any id with the
        // child routes; otherwise the alert must list the route's own id.
        return if (route != null && route.hasChildren) {
            val childIds = route.childRoutesIfExists.map { it.route_id }.toSet()
            full
                .filter { full -> full.routes.any { it in childIds } }
                .sortedNewestFirst()
        } else {
            full.filter { it.routes.contains(route?.route_id) }.sortedNewestFirst()
        }
    }

    fun alertsForStop(id: String, routeIds: List<String>): List<AlertResponseData> {
        // An alert matches either by naming the stop id or by sharing at least one route id with
        // routeIds.
        return full
            .filter { it.stops.contains(id) || it.routes.intersect(routeIds.toSet()).isNotEmpty() }
            .sortedNewestFirst()
    }

    fun alertsForItinerary(itinerary: Itinerary): List<AlertResponseData> {
        // Concatenates per-leg results in leg order, so an alert on several legs appears once per
        // leg, and sorting holds only within each leg.
        return itinerary.legs.map { alertsForLeg(it) }.flatten()
    }

    fun alertsForLeg(leg: TripLeg): List<AlertResponseData> {
        // A leg without a route yields no alerts.
        leg.route ?: return listOf()
        // Detours are dropped by alertType, not by the raw type string.
        return alertsForRoute(leg.route).filterNot { it.alertType == AlertType.DETOUR }
    }

    val systemWide: List<AlertResponseData>
        get() {
            return full.filter { it.isSystemWide }.sortedNewestFirst()
        }

    fun isSevere(): List<AlertResponseData> {
        return full.filter { it.isSevere }.sortedNewestFirst()
    }

   companion object {
       val List<AlertResponseData>.alertsOnly: List<AlertResponseData>
           get() = filter {
               // Matches the raw type string exactly, not the mapped alertType.
               it.type == "ALERT"
           }.sortedNewestFirst()

       val List<AlertResponseData>.advisoriesOnly: List<AlertResponseData>
           get() = filter {
               it.type == "ADVISORY"
           }.sortedNewestFirst()

       val List<AlertResponseData>.alertsWithoutDetours: List<AlertResponseData>
           get() = filter {
               it.type != "DETOUR"
           }.sortedNewestFirst()

       fun List<AlertResponseData>.sortedNewestFirst(): List<AlertResponseData> {
           // Alerts with no start time sort last because they are keyed as Long.MIN_VALUE.
           return sortedByDescending { it.startSeconds ?: Long.MIN_VALUE }
       }

       fun List<AlertResponseData>.sortedNewestFirstForDetour(): List<AlertResponseData> {
           return sortedByDescending { it.startSeconds }
       }

       /**
        * Builds a new instance on every read.
        */
       val empty: AlertData
           get() = AlertData(full = listOf())

       val mockFull: AlertData
           get() = AlertData(
               full = listOf(
                   AlertResponseData.mockDetour,
                   AlertResponseData.mockNoHTML,
                   AlertResponseData.mockSomeHTML,
                   AlertResponseData.mockLottaHTML,
                   AlertResponseData.mockHtmlWithImg,
                   AlertResponseData.mockSystemWide,
               )
           )
   }
}
