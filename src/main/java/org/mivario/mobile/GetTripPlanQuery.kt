/*
 * Describes one GraphQL query for the Apollo Kotlin runtime that asks a trip planner for
 * itineraries between two coordinates. The constructor properties are the query variables:
 * serializeVariables hands them to the variables adapter, which writes them as JSON beside the
 * text from document(). adapter() then reads the JSON reply into the nested types, from Data
 * through Plan, Itinerary and Leg. The text, rootField and the data classes all describe the same
 * selection set, so a field added to one must be added to all three.
 */
package org.mivario.mobile

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException
import org.mivario.mobile.adapter.GetTripPlanQuery_ResponseAdapter
import org.mivario.mobile.adapter.GetTripPlanQuery_VariablesAdapter
import org.mivario.mobile.selections.GetTripPlanQuerySelections
import org.mivario.mobile.type.AlertSeverityLevelType
import org.mivario.mobile.type.Mode
import org.mivario.mobile.type.PickupDropoffType
import org.mivario.mobile.type.QueryType
import org.mivario.mobile.type.RealtimeState
import org.mivario.mobile.type.TransportMode

/**
 * Each property feeds the variable of the same name in OPERATION_DOCUMENT. Non-null Doubles match
 * the required Float! coordinates, and nullable properties match optional variables. searchWindow
 * is Any?, so its value goes to the variables adapter untyped.
 */
data class GetTripPlanQuery(
  val fromLat: Double,
  val fromLon: Double,
  val fromName: String?,
  val toLat: Double,
  val toLon: Double,
  val toName: String?,
  val dateString: String?,
  val timeString: String?,
  val walkReluctance: Double?,
  val wheelchairAccessible: Boolean?,
  val transferPenalty: Int?,
  val transportModes: List<TransportMode?>?,
  val numItineraries: Int?,
  val searchWindow: Any?,
  val arriveBy: Boolean?,
) : Query<GetTripPlanQuery.Data> {
  /**
   * Returns the full query text, including the fixed banned agencies, for each request that sends
   * the document.
   */
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  /**
   * obj() wraps the Data adapter so that it reads a whole JSON object from the reply.
   */
  override fun adapter(): Adapter<Data> = GetTripPlanQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the selection tree under the query root type, for runtime code that walks fields,
   * not for parsing.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = QueryType.type
  ).selections(GetTripPlanQuerySelections.__root).build()

  /**
   * Writes only the variables. An IOException from the writer passes through to the caller.
   */
  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetTripPlanQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * A null list stays null, and null entries are dropped, so [BUS, null, RAIL] becomes [BUS,
   * RAIL].
   */
  fun transportModesFilterNotNull(): List<TransportMode>? = transportModes?.filterNotNull()

  /**
   * plan is null whenever the reply carries null or no plan.
   */
  data class Data(
    val plan: Plan?,
  ) : Query.Data

  data class Plan(
    val itineraries: List<Itinerary?>,
  ) {
    /**
     * The list itself is always present, but its entries may be null, so this returns only the
     * readable itineraries.
     */
    fun itinerariesFilterNotNull(): List<Itinerary> = itineraries.filterNotNull()
  }

  data class Itinerary(
    val fares: List<Fare?>?,
    val legs: List<Leg?>,
  ) {
    fun faresFilterNotNull(): List<Fare>? = fares?.filterNotNull()

    fun legsFilterNotNull(): List<Leg> = legs.filterNotNull()
  }

  /**
   * cents is an integer amount whose unit is given by currency. Both fields can be null.
   */
  data class Fare(
    val currency: String?,
    val cents: Int?,
    val components: List<Component?>?,
  ) {
    fun componentsFilterNotNull(): List<Component>? = components?.filterNotNull()
  }

  data class Component(
    val cents: Int?,
    val currency: String?,
    val routes: List<Route?>?,
  ) {
    fun routesFilterNotNull(): List<Route>? = routes?.filterNotNull()
  }

  data class Route(
    val gtfsId: String,
  )

  /**
   * from and to are non-null, so a reply without them fails to parse. nextLegs holds non-null
   * items, so it has no filter helper. The document asks for it with numberOfLegs: 2.
   */
  data class Leg(
    val startTime: Any?,
    val endTime: Any?,
    val departureDelay: Int?,
    val arrivalDelay: Int?,
    val mode: Mode?,
    val duration: Double?,
    val distance: Double?,
    val realTime: Boolean?,
    val realtimeState: RealtimeState?,
    val pickupType: PickupDropoffType?,
    val dropoffType: PickupDropoffType?,
    val interlineWithPreviousLeg: Boolean?,
    val nextLegs: List<NextLeg>?,
    val intermediateStops: List<IntermediateStop?>?,
    val legGeometry: LegGeometry?,
    val alerts: List<Alert?>?,
    val route: Route1?,
    val agency: Agency?,
    val from: From,
    val to: To,
    val trip: Trip?,
  ) {
    fun intermediateStopsFilterNotNull(): List<IntermediateStop>? = intermediateStops?.filterNotNull()

    fun alertsFilterNotNull(): List<Alert>? = alerts?.filterNotNull()
  }

  /**
   * A separate type from Route because it sits at another place in the selection and carries more
   * fields.
   */
  data class Route1(
    val gtfsId: String,
    val type: Int?,
    val shortName: String?,
    val longName: String?,
    val color: String?,
    val textColor: String?,
  )

  /**
   * From and To share one shape but stay distinct types, and so do Stop and Stop1.
   */
  data class From(
    val lat: Double,
    val lon: Double,
    val name: String?,
    val stop: Stop?,
  )

  data class Stop(
    val gtfsId: String,
  )

  data class To(
    val lat: Double,
    val lon: Double,
    val name: String?,
    val stop: Stop1?,
  )

  data class Stop1(
    val gtfsId: String,
  )

  data class LegGeometry(
    val points: Any?,
  )

  data class NextLeg(
    val startTime: Any?,
  )

  data class IntermediateStop(
    val name: String,
  )

  data class Agency(
    val name: String,
  )

  data class Trip(
    val gtfsId: String,
    val directionId: String?,
    val blockId: String?,
  )

  /**
   * alertDescriptionText is the only non-null field here, so an alert without it fails to parse.
   */
  data class Alert(
    val feed: String?,
    val alertHeaderText: String?,
    val alertDescriptionText: String,
    val alertSeverityLevel: AlertSeverityLevelType?,
  )

  companion object {
    /**
     * The identifier returned by id() for this operation.
     */
    const val OPERATION_ID: String =
        "1a98a3423e9df5b5d744adfb2edd9a542a0d0e7fd02275f5f562606114657b6f"

    /**
     * ${'$'} puts a literal dollar sign into the text, because a bare $ would start a Kotlin
     * string template. The banned agencies are written into the text rather than passed as a
     * variable, so callers cannot change them per request.
     */
    val OPERATION_DOCUMENT: String
      get() = "query getTripPlan(${'$'}fromLat: Float!, ${'$'}fromLon: Float!, ${'$'}fromName: String, ${'$'}toLat: Float!, ${'$'}toLon: Float!, ${'$'}toName: String, ${'$'}dateString: String, ${'$'}timeString: String, ${'$'}walkReluctance: Float, ${'$'}wheelchairAccessible: Boolean, ${'$'}transferPenalty: Int, ${'$'}transportModes: [TransportMode], ${'$'}numItineraries: Int, ${'$'}searchWindow: Long, ${'$'}arriveBy: Boolean) { plan(date: ${'$'}dateString, time: ${'$'}timeString, from: { lat: ${'$'}fromLat lon: ${'$'}fromLon address: ${'$'}fromName } , to: { lat: ${'$'}toLat lon: ${'$'}toLon address: ${'$'}toName } , walkReluctance: ${'$'}walkReluctance, wheelchair: ${'$'}wheelchairAccessible, transferPenalty: ${'$'}transferPenalty, banned: { agencies: \"patco:PATCO,amtrak:184,amtrak:162,amtrak:185,amtrak:186,amtrak:142,amtrak:99,amtrak:108,amtrak:1207,amtrak:43,amtrak:1206,amtrak:187,amtrak:1227,amtrak:188,amtrak:123,amtrak:124,amtrak:125,amtrak:147,amtrak:1202,amtrak:6,amtrak:1220,amtrak:190,amtrak:192,amtrak:150,amtrak:174,amtrak:153,amtrak:131,amtrak:44,amtrak:23,amtrak:51,amtrak:1218,amtrak:1217,amtrak:155,amtrak:1215,amtrak:178,amtrak:136,amtrak:1213,amtrak:137,amtrak:138,amtrak:117,amtrak:139,5:NJB\" } , transportModes: ${'$'}transportModes, numItineraries: ${'$'}numItineraries, searchWindow: ${'$'}searchWindow, arriveBy: ${'$'}arriveBy) { itineraries { fares { currency cents components { cents currency routes { gtfsId } } } legs { startTime endTime departureDelay arrivalDelay mode duration distance realTime realtimeState pickupType dropoffType interlineWithPreviousLeg nextLegs(numberOfLegs: 2) { startTime } intermediateStops { name } legGeometry { points } alerts { feed alertHeaderText alertDescriptionText alertSeverityLevel } route { gtfsId type shortName longName color textColor } agency { name } from { lat lon name stop { gtfsId } } to { lat lon name stop { gtfsId } } trip { gtfsId directionId blockId } } } } }"

    /**
     * Matches the operation name getTripPlan declared at the start of the document text.
     */
    const val OPERATION_NAME: String = "getTripPlan"
  }
}
