/*
 * Converts trip plan query results into app Itinerary and TripLeg models. Each itinerary passes
 * its whole fare list to every leg, so a leg's price comes from the fare components that cover its
 * route, while the itinerary total sums the cents of all fares. Route and direction lookups read
 * RemoteConfigVM.currentState, so that state decides which legs get a route and direction.
 */
package org.mivario.mobile.multiplatform.api.otp.dto

import org.mivario.mobile.GetTripPlanQuery
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.Utils
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

/**
 * Maps the trip plan query results into app models:
 * 1. Itineraries
 * 2. Segmented outlines of a trip (TripLeg)
 */

fun List<GetTripPlanQuery.Itinerary>.getAsItineraries(): List<Itinerary> = this.map { it.getAsItinerary() }
fun GetTripPlanQuery.Itinerary.getAsItinerary(): Itinerary
{
    // Null legs are dropped, and each remaining leg receives the itinerary's full fares list to
    // work out its own price.
    val legs = legs.mapNotNull { it?.asTripLeg(fares) }
    val totalCost = getTotalCost()
    return Itinerary(legs, totalCost)
}
fun GetTripPlanQuery.Itinerary.getTotalCost(): String
{
    // Null fares or null cents count as zero; a null fares list gives "$0.00". For example, 250
    // and 125 cents sum to 375, which is 3.75 dollars.
    val costInCents = fares?.sumOf { it?.cents ?: 0 }
    val costInDollars = costInCents?.let { it / 100.0 }
    val amount = costInDollars?.let { with(Utils) { it.asDollars } } ?: "$0.00"
    // Pads the part after the dot to two digits, so "3.5" becomes "3.50" and "3." becomes "3.00".
    // Text without a dot is returned unchanged.
    val list = amount.split('.')
    if (list.size == 1)
        return amount
    if (list[1].isEmpty())
        return "${amount}00"
    if (list[1].length == 1)
        return "${amount}0"
    else
        return amount
}

// Itinerary leg mapping
/**
 * The leg fare is the sum of the fare components whose routes include this leg's route.
 * legs.trip.gtfs_id becomes the gtfsId of the TripLeg
 * legs.trip.block_id becomes the block id as it is
 */
fun GetTripPlanQuery.Leg.asTripLeg(fares: List<GetTripPlanQuery.Fare?>?): TripLeg
{
    // For each fare, keeps the components whose route ids include this leg's route id, then sums
    // their cents over all fares. A leg without a route id matches nothing and gets 0.
    val fare = fares?.mapNotNull { fare -> fare?.components?.filter { comp ->
                            comp?.routes?.mapNotNull { it?.gtfsId }?.contains(this.route?.gtfsId) == true }?.mapNotNull { it?.cents }
                        }?.sumOf { it.sum() }
    val route = route?.getAsRoute()
    val directionId = trip?.directionId?.toIntOrNull()
    // A direction is set only when the route resolves and the trip's directionId parses as an
    // integer.
    val destination = if (route != null && directionId != null) RemoteConfigVM.currentState.cardinalDirection(route, directionId) else null
    return TripLeg(startTime = startTime?.getAsTimestamp(),
        endTime = endTime?.getAsTimestamp(),
        departureDelay = departureDelay,
        arrivalDelay = arrivalDelay,
        mode = mode,
        duration = duration,
        distance = distance,
        realTime = realTime,
        realtimeState = realtimeState,
        pickupType = pickupType,
        dropoffType = dropoffType,
        interlineWithPreviousLeg = interlineWithPreviousLeg,

        legGeometry = legGeometry?.getAsLegGeometry(),
        alerts = alerts?.mapNotNull { it?.getAsTripAlert() },

        route = route,
        agency = agency?.getAsAgency(),
        from = from.getAsPlace(),
        to = to.getAsPlace(),

        price = fare?.let { with(Utils) { ((it / 100.0)).asDollars } } ?: "$0.00",
        blockId = trip?.blockId ?: "",
        tripId = trip?.gtfsId?.asGTFSiD() ?: "",
        intermediateStops = intermediateStops?.mapNotNull { it?.name } ?: emptyList(),
        nextLegStartTimes = nextLegs?.mapNotNull { it.startTime.getAsTimestamp() } ?: emptyList(),
        direction = destination
    )
}
/**
 * Only a Long in milliseconds converts, to whole seconds (1500 becomes 1). Any other type gives
 * null.
 */
fun Any?.getAsTimestamp(): Int? = (this as? Long)?.let { (it / 1000).toInt() }
fun GetTripPlanQuery.LegGeometry.getAsLegGeometry(): LegGeometry = LegGeometry(points as? String)
fun GetTripPlanQuery.Alert.getAsTripAlert(): TripAlert = TripAlert(feed, alertHeaderText, alertDescriptionText, alertSeverityLevel)
/**
 * A route with a null type returns null without a lookup.
 */
fun GetTripPlanQuery.Route1.getAsRoute(): Route? = type?.let { with(RoutesShared) { RemoteConfigVM.currentState.routes.getRouteById(gtfsId.asGTFSiD()) } }
fun GetTripPlanQuery.Agency.getAsAgency(): Agency = Agency(name)
/**
 * The stop id is kept only when the converted gtfsId parses as an integer.
 */
fun GetTripPlanQuery.From.getAsPlace(): Place = Place(lat, lon, name, stop?.gtfsId?.asGTFSiD()?.toIntOrNull())
fun GetTripPlanQuery.To.getAsPlace(): Place = Place(lat, lon, name, stop?.gtfsId?.asGTFSiD()?.toIntOrNull())
