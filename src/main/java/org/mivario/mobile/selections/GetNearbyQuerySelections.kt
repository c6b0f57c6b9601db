/*
 * Describes, as Apollo compiled selections, the field tree of the nearby-stops query: nearest(...)
 * yields edges, each edge holds a node with a distance and a place, and a place whose type is Stop
 * adds stop details, routes, alerts and stop times for a date. Only __root is public, and each
 * private list is a child selection set that a parent field attaches with selections(...). Object
 * properties are initialized top to bottom, so each child list is declared before the list that
 * uses it; moving one below its user would put a null into the tree when the object loads.
 */
package org.mivario.mobile.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import org.mivario.mobile.type.Alert
import org.mivario.mobile.type.GraphQLBoolean
import org.mivario.mobile.type.GraphQLFloat
import org.mivario.mobile.type.GraphQLInt
import org.mivario.mobile.type.GraphQLString
import org.mivario.mobile.type.Mode
import org.mivario.mobile.type.PlaceAtDistance
import org.mivario.mobile.type.PlaceAtDistanceConnection
import org.mivario.mobile.type.PlaceAtDistanceEdge
import org.mivario.mobile.type.PlaceInterface
import org.mivario.mobile.type.RealtimeState
import org.mivario.mobile.type.Route
import org.mivario.mobile.type.SharedKotlinLong
import org.mivario.mobile.type.Stoptime
import org.mivario.mobile.type.StoptimesInPattern
import org.mivario.mobile.type.Trip
import org.mivario.mobile.type.WheelchairBoarding

object GetNearbyQuerySelections {
  /**
   * Fields for each entry of a stop's routes list; these are the same six fields as __route, in a
   * different order.
   */
  private val __routes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "gtfsId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "shortName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "longName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "color",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "textColor",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Only alertDescriptionText is declared non-null; the header text may be absent.
   */
  private val __alerts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "alertHeaderText",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "alertDescriptionText",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Route of a trip, reached through stoptimes, then trip, then route.
   */
  private val __route: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "gtfsId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "shortName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "longName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "color",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "textColor",
      type = GraphQLString.type
    ).build()
  )

  /**
   * The trip itself is nullable in __stoptimes, but when it is present its route is declared
   * non-null.
   */
  private val __trip: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "directionId",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "route",
      type = Route.type.notNull()
    ).selections(__route).build()
  )

  /**
   * Fields for each stop time: scheduled times and delays are ints, serviceDay uses the
   * SharedKotlinLong type, and realtime and realtimeState are requested with every entry.
   */
  private val __stoptimes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "trip",
      type = Trip.type
    ).selections(__trip).build(),
    CompiledField.Builder(
      name = "serviceDay",
      type = SharedKotlinLong.type
    ).build(),
    CompiledField.Builder(
      name = "scheduledArrival",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "scheduledDeparture",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "arrivalDelay",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "departureDelay",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "realtime",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "realtimeState",
      type = RealtimeState.type
    ).build()
  )

  /**
   * Each StoptimesInPattern entry contributes only its stoptimes list, which is nullable and has
   * nullable elements.
   */
  private val __stoptimesForServiceDate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "stoptimes",
      type = Stoptime.type.list()
    ).selections(__stoptimes).build()
  )

  /**
   * Applied only when the place's type is Stop; routes is a nullable list of non-null routes, and
   * stoptimesForServiceDate takes its date argument from the query variable dateString.
   */
  private val __onStop: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "gtfsId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "wheelchairBoarding",
      type = WheelchairBoarding.type
    ).build(),
    CompiledField.Builder(
      name = "vehicleMode",
      type = Mode.type
    ).build(),
    CompiledField.Builder(
      name = "routes",
      type = Route.type.notNull().list()
    ).selections(__routes).build(),
    CompiledField.Builder(
      name = "alerts",
      type = Alert.type.list()
    ).selections(__alerts).build(),
    CompiledField.Builder(
      name = "stoptimesForServiceDate",
      type = StoptimesInPattern.type.list()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "date",
        value = CompiledVariable("dateString")
      ).build()
    )).selections(__stoptimesForServiceDate).build()
  )

  /**
   * __typename is requested so the response can be matched against the Stop fragment's
   * possibleTypes; lat and lon are read for every place type, and only a Stop adds more fields.
   */
  private val __place: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lat",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "lon",
      type = GraphQLFloat.type
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Stop",
      possibleTypes = listOf("Stop")
    ).selections(__onStop).build()
  )

  /**
   * Each node pairs a place with its distance as an int.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "place",
      type = PlaceInterface.type
    ).selections(__place).build(),
    CompiledField.Builder(
      name = "distance",
      type = GraphQLInt.type
    ).build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = PlaceAtDistance.type
    ).selections(__node).build()
  )

  /**
   * edges is a nullable list of nullable edges, and each edge holds one node.
   */
  private val __nearest: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = PlaceAtDistanceEdge.type.list()
    ).selections(__edges).build()
  )

  /**
   * The top of the tree: nearest is filtered by the modes variable and by a fixed place-type list
   * that holds only STOP. Two arguments read variables with different names: maxDistance reads
   * walkingDistance and maxResults reads numResults. Renaming a variable therefore means changing
   * these references to match the query's declared variables.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nearest",
      type = PlaceAtDistanceConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "filterByModes",
        value = CompiledVariable("modes")
      ).build(),
      CompiledArgument.Builder(
        name = "filterByPlaceTypes",
        value = listOf(
          "STOP",
        )
      ).build(),
      CompiledArgument.Builder(
        name = "lat",
        value = CompiledVariable("lat")
      ).build(),
      CompiledArgument.Builder(
        name = "lon",
        value = CompiledVariable("lon")
      ).build(),
      CompiledArgument.Builder(
        name = "maxDistance",
        value = CompiledVariable("walkingDistance")
      ).build(),
      CompiledArgument.Builder(
        name = "maxResults",
        value = CompiledVariable("numResults")
      ).build()
    )).selections(__nearest).build()
  )
}
