/*
 * Describes, as a tree of Apollo compiled fields, the response shape of a trip plan query: a plan
 * holds itineraries, each itinerary holds fares and legs, and each leg holds its timing, route,
 * stops, alerts and geometry. Each private list is the selection set of one field and is handed to
 * that field's builder through selections(), so the tree is built from the leaves up to __root.
 * Kotlin runs the object's property initializers top to bottom, so a child list must stay declared
 * above the list that uses it. Only __root is public, and it is also where the query's variables
 * are bound to the plan field's arguments.
 */
package org.mivario.mobile.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import org.mivario.mobile.type.Agency
import org.mivario.mobile.type.Alert
import org.mivario.mobile.type.AlertSeverityLevelType
import org.mivario.mobile.type.Fare
import org.mivario.mobile.type.FareComponent
import org.mivario.mobile.type.Geometry
import org.mivario.mobile.type.GraphQLBoolean
import org.mivario.mobile.type.GraphQLFloat
import org.mivario.mobile.type.GraphQLInt
import org.mivario.mobile.type.GraphQLString
import org.mivario.mobile.type.Itinerary
import org.mivario.mobile.type.Leg
import org.mivario.mobile.type.Mode
import org.mivario.mobile.type.PickupDropoffType
import org.mivario.mobile.type.Place
import org.mivario.mobile.type.Plan
import org.mivario.mobile.type.Polyline
import org.mivario.mobile.type.RealtimeState
import org.mivario.mobile.type.Route
import org.mivario.mobile.type.SharedKotlinLong
import org.mivario.mobile.type.Stop
import org.mivario.mobile.type.Trip

/**
 * Compiled field selections for the trip plan query.
 */
internal object GetTripPlanQuerySelections {
  /**
   * Selection for the routes of one fare component; only the non-null gtfsId is asked for, so a
   * route here is known by its id alone.
   */
  private val __routes = listOf(
      CompiledField.Builder(
        name = "gtfsId",
        type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Fields of one fare component, used under fares.components; cents and currency are nullable,
   * and routes is a nullable list of nullable Route entries.
   */
  private val __components = listOf(
      CompiledField.Builder(
        name = "cents",
        type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
        name = "currency",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "routes",
        type = Route.type.list()
      ).selections(__routes)
      .build()
  )

  /**
   * Fields of one fare of an itinerary; it carries the same cents and currency pair as a
   * component, plus the list of components that make it up.
   */
  private val __fares = listOf(
      CompiledField.Builder(
        name = "currency",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "cents",
        type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
        name = "components",
        type = FareComponent.type.list()
      ).selections(__components)
      .build()
  )

  /**
   * Leg fields read from each of the following legs; only startTime is selected, which is enough
   * to know when later departures of the same leg leave.
   */
  private val __nextLegs = listOf(
      CompiledField.Builder(
        name = "startTime",
        type = SharedKotlinLong.type
      ).build()
  )

  /**
   * Each intermediate stop of a leg is selected by its non-null name only.
   */
  private val __intermediateStops = listOf(
      CompiledField.Builder(
        name = "name",
        type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Leg geometry gives only points, typed as Polyline, the scalar that holds the encoded path of
   * the leg.
   */
  private val __legGeometry = listOf(
      CompiledField.Builder(
        name = "points",
        type = Polyline.type
      ).build()
  )

  /**
   * Fields of each alert on a leg; alertDescriptionText is the only non-null one, so header, feed
   * and severity may each be absent.
   */
  private val __alerts = listOf(
      CompiledField.Builder(
        name = "feed",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "alertHeaderText",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "alertDescriptionText",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "alertSeverityLevel",
        type = AlertSeverityLevelType.type
      ).build()
  )

  /**
   * Route fields for a leg: the non-null gtfsId, the integer type, both names and the display
   * colors, all nullable but the id.
   */
  private val __route = listOf(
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
   * The agency of a leg is selected by its non-null name only.
   */
  private val __agency = listOf(
      CompiledField.Builder(
        name = "name",
        type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Stop under the leg's from place, selected by gtfsId; it is its own list, separate from
   * __stop1, so editing one does not change the other.
   */
  private val __stop = listOf(
      CompiledField.Builder(
        name = "gtfsId",
        type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Origin place of a leg; lat and lon are non-null floats, while name and stop are nullable, so a
   * place need not be a transit stop.
   */
  private val __from = listOf(
      CompiledField.Builder(
        name = "lat",
        type = GraphQLFloat.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "lon",
        type = GraphQLFloat.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "name",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "stop",
        type = Stop.type
      ).selections(__stop)
      .build()
  )

  /**
   * Stop under the leg's to place; same field as __stop, kept as a second list so each place field
   * owns its selection.
   */
  private val __stop1 = listOf(
      CompiledField.Builder(
        name = "gtfsId",
        type = GraphQLString.type.notNull()
      ).build()
  )

  /**
   * Destination place of a leg, with the same fields as __from but pointing at __stop1 for its
   * stop.
   */
  private val __to = listOf(
      CompiledField.Builder(
        name = "lat",
        type = GraphQLFloat.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "lon",
        type = GraphQLFloat.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "name",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "stop",
        type = Stop.type
      ).selections(__stop1)
      .build()
  )

  /**
   * Trip fields of a transit leg: the non-null gtfsId plus the nullable directionId and blockId
   * strings.
   */
  private val __trip = listOf(
      CompiledField.Builder(
        name = "gtfsId",
        type = GraphQLString.type.notNull()
      ).build(),
      CompiledField.Builder(
        name = "directionId",
        type = GraphQLString.type
      ).build(),
      CompiledField.Builder(
        name = "blockId",
        type = GraphQLString.type
      ).build()
  )

  /**
   * Selection for each leg, the largest set in the query; it mixes scalar fields such as times,
   * delays, mode and realtime flags with nested objects that point at the lists above. The
   * nextLegs type is Leg.notNull().list(), so the list itself may be null but no entry in it may
   * be, and it passes numberOfLegs as the fixed literal 2 rather than a variable, so every request
   * asks for two next legs.
   */
  private val __legs = listOf(
      CompiledField.Builder(
        name = "startTime",
        type = SharedKotlinLong.type
      ).build(),
      CompiledField.Builder(
        name = "endTime",
        type = SharedKotlinLong.type
      ).build(),
      CompiledField.Builder(
        name = "departureDelay",
        type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
        name = "arrivalDelay",
        type = GraphQLInt.type
      ).build(),
      CompiledField.Builder(
        name = "mode",
        type = Mode.type
      ).build(),
      CompiledField.Builder(
        name = "duration",
        type = GraphQLFloat.type
      ).build(),
      CompiledField.Builder(
        name = "distance",
        type = GraphQLFloat.type
      ).build(),
      CompiledField.Builder(
        name = "realTime",
        type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
        name = "realtimeState",
        type = RealtimeState.type
      ).build(),
      CompiledField.Builder(
        name = "pickupType",
        type = PickupDropoffType.type
      ).build(),
      CompiledField.Builder(
        name = "dropoffType",
        type = PickupDropoffType.type
      ).build(),
      CompiledField.Builder(
        name = "interlineWithPreviousLeg",
        type = GraphQLBoolean.type
      ).build(),
      CompiledField.Builder(
        name = "nextLegs",
        type = Leg.type.notNull().list()
      ).arguments(listOf(
        CompiledArgument.Builder("numberOfLegs", 2).build()
      ))
      .selections(__nextLegs)
      .build(),
      CompiledField.Builder(
        name = "intermediateStops",
        type = Stop.type.list()
      ).selections(__intermediateStops)
      .build(),
      CompiledField.Builder(
        name = "legGeometry",
        type = Geometry.type
      ).selections(__legGeometry)
      .build(),
      CompiledField.Builder(
        name = "alerts",
        type = Alert.type.list()
      ).selections(__alerts)
      .build(),
      CompiledField.Builder(
        name = "route",
        type = Route.type
      ).selections(__route)
      .build(),
      CompiledField.Builder(
        name = "agency",
        type = Agency.type
      ).selections(__agency)
      .build(),
      CompiledField.Builder(
        name = "from",
        type = Place.type.notNull()
      ).selections(__from)
      .build(),
      CompiledField.Builder(
        name = "to",
        type = Place.type.notNull()
      ).selections(__to)
      .build(),
      CompiledField.Builder(
        name = "trip",
        type = Trip.type
      ).selections(__trip)
      .build()
  )

  /**
   * Fields of one itinerary; legs is typed Leg.list().notNull(), the reverse of nextLegs: the list
   * is always present, but an entry in it may be null.
   */
  private val __itineraries = listOf(
      CompiledField.Builder(
        name = "fares",
        type = Fare.type.list()
      ).selections(__fares)
      .build(),
      CompiledField.Builder(
        name = "legs",
        type = Leg.type.list().notNull()
      ).selections(__legs)
      .build()
  )

  /**
   * The plan yields only itineraries, a non-null list of nullable itineraries.
   */
  private val __plan = listOf(
      CompiledField.Builder(
        name = "itineraries",
        type = Itinerary.type.list().notNull()
      ).selections(__itineraries)
      .build()
  )

  /**
   * Root selection, the only public member. It binds operation variables to plan arguments by
   * name, and some names differ, so "date" takes dateString, "time" takes timeString and
   * "wheelchair" takes wheelchairAccessible. The from and to arguments are input objects built as
   * maps whose lat, lon and address keys read fromLat, fromLon, fromName or the to variants. The
   * banned argument is not a variable but a fixed comma-separated string of agency ids, so callers
   * cannot change it per request.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "plan",
        type = Plan.type
      ).arguments(listOf(
        CompiledArgument.Builder("arriveBy", CompiledVariable("arriveBy")).build(),
        CompiledArgument.Builder("banned", mapOf<String, Any?>(
        "agencies" to "patco:PATCO,amtrak:184,amtrak:162,amtrak:185,amtrak:186,amtrak:142,amtrak:99,amtrak:108,amtrak:1207,amtrak:43,amtrak:1206,amtrak:187,amtrak:1227,amtrak:188,amtrak:123,amtrak:124,amtrak:125,amtrak:147,amtrak:1202,amtrak:6,amtrak:1220,amtrak:190,amtrak:192,amtrak:150,amtrak:174,amtrak:153,amtrak:131,amtrak:44,amtrak:23,amtrak:51,amtrak:1218,amtrak:1217,amtrak:155,amtrak:1215,amtrak:178,amtrak:136,amtrak:1213,amtrak:137,amtrak:138,amtrak:117,amtrak:139,5:NJB"
        )).build(),
        CompiledArgument.Builder("date", CompiledVariable("dateString")).build(),
        CompiledArgument.Builder("from", mapOf<String, Any?>(
        "lat" to CompiledVariable("fromLat"),
        "lon" to CompiledVariable("fromLon"),
        "address" to CompiledVariable("fromName")
        )).build(),
        CompiledArgument.Builder("numItineraries", CompiledVariable("numItineraries")).build(),
        CompiledArgument.Builder("searchWindow", CompiledVariable("searchWindow")).build(),
        CompiledArgument.Builder("time", CompiledVariable("timeString")).build(),
        CompiledArgument.Builder("to", mapOf<String, Any?>(
        "lat" to CompiledVariable("toLat"),
        "lon" to CompiledVariable("toLon"),
        "address" to CompiledVariable("toName")
        )).build(),
        CompiledArgument.Builder("transferPenalty", CompiledVariable("transferPenalty")).build(),
        CompiledArgument.Builder("transportModes", CompiledVariable("transportModes")).build(),
        CompiledArgument.Builder("walkReluctance", CompiledVariable("walkReluctance")).build(),
        CompiledArgument.Builder("wheelchair", CompiledVariable("wheelchairAccessible")).build()
      ))
      .selections(__plan)
      .build()
  )
}
