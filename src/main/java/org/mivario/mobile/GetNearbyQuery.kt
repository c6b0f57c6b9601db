/*
 * Builds an Apollo GraphQL query that asks for the stops nearest to a coordinate, along with each
 * stop's routes, alerts and stop times for a service date, and models the nested response as data
 * classes. The constructor properties are the operation's variables, and serializeVariables passes
 * them to the generated variables adapter. adapter() parses the JSON response into Data through
 * the generated response adapter. rootField connects that parsed tree to the selection set rooted
 * at QueryType, while document, id and name return the companion constants.
 */
package org.mivario.mobile

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import org.mivario.mobile.adapter.GetNearbyQuery_ResponseAdapter
import org.mivario.mobile.adapter.GetNearbyQuery_VariablesAdapter
import org.mivario.mobile.selections.GetNearbyQuerySelections
import org.mivario.mobile.type.Mode
import org.mivario.mobile.type.QueryType
import org.mivario.mobile.type.RealtimeState
import org.mivario.mobile.type.WheelchairBoarding

data class GetNearbyQuery(
  val lat: Double,
  val lon: Double,
  val modes: List<Mode?>?,
  val walkingDistance: Int,
  val numResults: Int,
  val dateString: String?,
) : Query<GetNearbyQuery.Data> {
  /**
   * Both the list and its entries may be null. This drops the null entries but keeps a null list
   * as null, so [BUS, null] becomes [BUS].
   */
  fun modesFilterNotNull(): List<Mode>? = modes?.filterNotNull()

  data class Data(
    val nearest: Nearest?
  ) : Query.Data

  data class Nearest(
    val edges: List<Edge?>?
  ) {
    fun edgesFilterNotNull(): List<Edge>? = edges?.filterNotNull()
  }

  data class Edge(
    val node: Node?
  )

  data class Node(
    val place: Place?,
    val distance: Int?
  )

  /**
   * onStop holds the fields from the `... on Stop` fragment and is null when __typename names a
   * type other than Stop.
   */
  data class Place(
    val __typename: String,
    val lat: Double?,
    val lon: Double?,
    val onStop: OnStop?
  )

  data class OnStop(
    val gtfsId: String,
    val name: String,
    val wheelchairBoarding: WheelchairBoarding?,
    val vehicleMode: Mode?,
    val routes: List<Route>?,
    val alerts: List<Alert?>?,
    val stoptimesForServiceDate: List<StoptimesForServiceDate?>?
  ) {
    fun alertsFilterNotNull(): List<Alert>? = alerts?.filterNotNull()

    fun stoptimesForServiceDateFilterNotNull(): List<StoptimesForServiceDate>? =
        stoptimesForServiceDate?.filterNotNull()
  }

  data class Route(
    val gtfsId: String,
    val shortName: String?,
    val longName: String?,
    val type: Int?,
    val color: String?,
    val textColor: String?
  )

  data class Alert(
    val alertHeaderText: String?,
    val alertDescriptionText: String
  )

  data class StoptimesForServiceDate(
    val stoptimes: List<Stoptime?>?
  ) {
    fun stoptimesFilterNotNull(): List<Stoptime>? = stoptimes?.filterNotNull()
  }

  /**
   * serviceDay is typed Any?, so callers must cast it themselves before using it.
   */
  data class Stoptime(
    val trip: Trip?,
    val serviceDay: Any?,
    val scheduledArrival: Int?,
    val scheduledDeparture: Int?,
    val arrivalDelay: Int?,
    val departureDelay: Int?,
    val realtime: Boolean?,
    val realtimeState: RealtimeState?
  )

  data class Trip(
    val directionId: String?,
    val route: Route1
  )

  /**
   * Route1 has the same fields as Route but is a separate type for the route nested under a trip,
   * so the two are not interchangeable.
   */
  data class Route1(
    val gtfsId: String,
    val type: Int?,
    val shortName: String?,
    val longName: String?,
    val color: String?,
    val textColor: String?
  )

  /**
   * obj() wraps the Data adapter so that it reads a JSON object.
   */
  override fun adapter(): Adapter<Data> = GetNearbyQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField
        .Builder("data", QueryType.type)
        .selections(GetNearbyQuerySelections.__root)
        .build()

  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    GetNearbyQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  companion object {
    const val OPERATION_ID: String =
        "c0ba24807b2d5a4afdaf9f0c7e31dd520327a6f981f9a2677feb892bb0f4ea80"

    /**
     * walkingDistance is sent as maxDistance, numResults as maxResults, and dateString as the
     * stop-times date. Place types are fixed to STOP. The escaped \$ signs stop Kotlin from
     * treating the GraphQL variables as string templates.
     */
    val OPERATION_DOCUMENT: String =
        "query getNearby(\$lat: Float!, \$lon: Float!, \$modes: [Mode], \$walkingDistance: Int!, \$numResults: Int!, \$dateString: String) { nearest(lat: \$lat, lon: \$lon, maxDistance: \$walkingDistance, maxResults: \$numResults, filterByPlaceTypes: [STOP], filterByModes: \$modes) { edges { node { place { __typename lat lon ... on Stop { gtfsId name wheelchairBoarding vehicleMode routes { gtfsId shortName longName type color textColor } alerts { alertHeaderText alertDescriptionText } stoptimesForServiceDate(date: \$dateString) { stoptimes { trip { directionId route { gtfsId type shortName longName color textColor } } serviceDay scheduledArrival scheduledDeparture arrivalDelay departureDelay realtime realtimeState } } } } distance } } } }"

    const val OPERATION_NAME: String = "getNearby"
  }
}
