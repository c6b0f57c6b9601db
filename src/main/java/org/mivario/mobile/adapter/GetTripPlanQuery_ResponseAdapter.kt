/*
 * Converts the trip-plan query's JSON response into GetTripPlanQuery model objects and writes
 * those objects back, using one stateless adapter object per nested type. The path runs from Data
 * to "plan", then to Plan's itineraries, then to each Itinerary's fares and legs. Each Leg fans
 * out into its endpoints, route, agency, trip, alerts, geometry and stops, and each of those
 * nested objects is read through obj(), which opens and closes the JSON object around the
 * adapter's own key loop. Each fromJson collects values into local nullable variables while
 * selectName matches keys against RESPONSE_NAMES by position, then builds the model and asserts
 * required fields with !!. Each toJson writes every key back in RESPONSE_NAMES order, nulls
 * included, so the read and write paths must stay in step.
 */
@file:Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")

package org.mivario.mobile.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import org.mivario.mobile.GetTripPlanQuery
import org.mivario.mobile.type.AlertSeverityLevelType
import org.mivario.mobile.type.Mode
import org.mivario.mobile.type.PickupDropoffType
import org.mivario.mobile.type.RealtimeState
import org.mivario.mobile.type.adapter.AlertSeverityLevelType_ResponseAdapter
import org.mivario.mobile.type.adapter.Mode_ResponseAdapter
import org.mivario.mobile.type.adapter.PickupDropoffType_ResponseAdapter
import org.mivario.mobile.type.adapter.RealtimeState_ResponseAdapter

/**
 * Holds no fields of its own. Every nested object is a singleton without mutable state, so one
 * instance serves all reads and writes, and wrapper chains such as Route.obj().nullable() are
 * composed at the point of each call.
 */
object GetTripPlanQuery_ResponseAdapter {
  object Agency : Adapter<GetTripPlanQuery.Agency> {
    /**
     * The position of each name in this list is the index selectName returns for it, so "name"
     * must stay at index 0 to match the single when branch.
     */
    val RESPONSE_NAMES: List<String> = listOf("name")

    /**
     * Expects the reader to be already inside the agency object, which obj() in Leg arranges. Keys
     * not in RESPONSE_NAMES are skipped by selectName. The loop ends when selectName reports no
     * further key, which falls to the else branch.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.Agency {
      // Starts as null so that a response lacking "name" can be detected by the !! below. If the
      // key appears twice, the later value overwrites the earlier one.
      var __name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter is the non-null string adapter, so a JSON null here fails the read
          // instead of being stored as null.
          0 -> __name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws a NullPointerException when the object had no "name" key, because __name then stays
      // null.
      return GetTripPlanQuery.Agency(
        name = __name!!
      )
    }

    /**
     * Writes only the key and the value. The enclosing braces come from obj() in the caller, so
     * this method assumes the writer already has an object open.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.Agency
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  object Alert : Adapter<GetTripPlanQuery.Alert> {
    /**
     * Indices 0 to 3 are tied to the when branches in fromJson. Reordering this list without
     * renumbering those branches would put values into the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "feed",
      "alertHeaderText",
      "alertDescriptionText",
      "alertSeverityLevel"
    )

    /**
     * Only alertDescriptionText is mandatory. feed, alertHeaderText and alertSeverityLevel stay
     * null when their keys are absent or carry null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.Alert {
      var __feed: String? = null
      var __alertHeaderText: String? = null
      var __alertDescriptionText: String? = null
      var __alertSeverityLevel: AlertSeverityLevelType? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __feed = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> __alertHeaderText = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          // Unlike the neighbouring text fields, the description uses the non-null StringAdapter,
          // so a null description fails the whole read, including the Leg that holds this alert.
          2 -> __alertDescriptionText = StringAdapter.fromJson(reader, customScalarAdapters)
          // The enum adapter is wrapped in nullable() so that a JSON null becomes a null severity
          // and never reaches the enum conversion.
          3 -> __alertSeverityLevel =
              AlertSeverityLevelType_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetTripPlanQuery.Alert(
        feed = __feed,
        alertHeaderText = __alertHeaderText,
        alertDescriptionText = __alertDescriptionText!!,
        alertSeverityLevel = __alertSeverityLevel
      )
    }

    /**
     * Emits all four keys even when their values are null. Reading the output back with fromJson
     * therefore rebuilds an equal Alert.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.Alert
    ) {
      writer.name("feed")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.feed)
      writer.name("alertHeaderText")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.alertHeaderText)
      writer.name("alertDescriptionText")
      StringAdapter.toJson(writer, customScalarAdapters, value.alertDescriptionText)
      writer.name("alertSeverityLevel")
      AlertSeverityLevelType_ResponseAdapter.nullable().toJson(writer,
          customScalarAdapters, value.alertSeverityLevel)
    }
  }

  object Component : Adapter<GetTripPlanQuery.Component> {
    /**
     * The key order differs from Fare, where "currency" comes before "cents". The indices in each
     * adapter are local to its own list and cannot be copied between adapters.
     */
    val RESPONSE_NAMES: List<String> = listOf("cents", "currency", "routes")

    /**
     * None of the three fields is asserted. A component object with no recognised keys still
     * decodes, with every property null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.Component {
      var __cents: Int? = null
      var __currency: String? = null
      var __routes: List<GetTripPlanQuery.Route?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __cents = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> __currency = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Reads a list that may itself be null and whose entries may be null. The inner
          // nullable() lets a null entry through, the outer one accepts a null routes value, and
          // obj() handles the braces of each Route object.
          2 -> __routes =
              Route.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetTripPlanQuery.Component(
        cents = __cents,
        currency = __currency,
        routes = __routes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.Component
    ) {
      writer.name("cents")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.cents)
      writer.name("currency")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.currency)
      writer.name("routes")
      // Uses the same wrapper chain as the read, so a null list and null entries are written back
      // as JSON nulls.
      Route.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.routes)
    }
  }

  object Data : Adapter<GetTripPlanQuery.Data> {
    /**
     * The single top-level key of the response data; the whole trip plan hangs below it.
     */
    val RESPONSE_NAMES: List<String> = listOf("plan")

    /**
     * A missing or null "plan" yields Data with plan set to null rather than an error, so callers
     * must handle a null plan.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.Data {
      var __plan: GetTripPlanQuery.Plan? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __plan = Plan.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetTripPlanQuery.Data(
        plan = __plan
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.Data
    ) {
      writer.name("plan")
      Plan.obj().nullable().toJson(writer, customScalarAdapters,
          value.plan)
    }
  }

  object Fare : Adapter<GetTripPlanQuery.Fare> {
    /**
     * "currency" is index 0 and "cents" is index 1 here, the reverse of Component, and the when
     * branches below follow this order.
     */
    val RESPONSE_NAMES: List<String> = listOf("currency", "cents", "components")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.Fare {
      var __currency: String? = null
      var __cents: Int? = null
      var __components: List<GetTripPlanQuery.Component?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __currency = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> __cents = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // Each entry is decoded by Component, whose own routes list adds a further level of list
          // and object wrapping beneath this one.
          2 -> __components =
              Component.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // No field is asserted, so a fare object with none of its keys decodes to a Fare whose
      // properties are all null.
      return GetTripPlanQuery.Fare(
        currency = __currency,
        cents = __cents,
        components = __components
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.Fare
    ) {
      writer.name("currency")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.currency)
      writer.name("cents")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.cents)
      writer.name("components")
      Component.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.components)
    }
  }

  object From : Adapter<GetTripPlanQuery.From> {
    /**
     * Uses the same key names as To. Only the adapter for "stop" differs: Stop here, Stop1 there.
     */
    val RESPONSE_NAMES: List<String> = listOf("lat", "lon", "name", "stop")

    /**
     * lat and lon are required doubles, while name and stop are optional.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.From {
      var __lat: Double? = null
      var __lon: Double? = null
      var __name: String? = null
      var __stop: GetTripPlanQuery.Stop? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // DoubleAdapter reads a non-null number, so a JSON null fails here. A key that is absent
          // instead leaves __lat null for the !! below.
          0 -> __lat = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> __lon = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> __name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // stop may be null. When it is present it is decoded by Stop, which itself requires
          // gtfsId.
          3 -> __stop = Stop.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // For example, {"lat": 1.5, "name": "A"} reads lat and name but then fails at lon!!, because
      // "lon" never appeared.
      return GetTripPlanQuery.From(
        lat = __lat!!,
        lon = __lon!!,
        name = __name,
        stop = __stop
      )
    }

    /**
     * Writes lat and lon as plain numbers and emits null for an absent name or stop, keeping all
     * four keys present.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.From
    ) {
      writer.name("lat")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
      writer.name("lon")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.lon)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("stop")
      Stop.obj().nullable().toJson(writer, customScalarAdapters,
          value.stop)
    }
  }

  object IntermediateStop : Adapter<GetTripPlanQuery.IntermediateStop> {
    /**
     * Only "name" is read. Any other key in an intermediate stop object is skipped by selectName.
     */
    val RESPONSE_NAMES: List<String> = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.IntermediateStop {
      var __name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // name is required. Because exceptions pass through the nullable() and list() wrappers, one
      // stop without a name aborts the read of the Leg that contains it.
      return GetTripPlanQuery.IntermediateStop(
        name = __name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.IntermediateStop
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  object Itinerary : Adapter<GetTripPlanQuery.Itinerary> {
    /**
     * Index 0 is "fares" and index 1 is "legs", matching the branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("fares", "legs")

    /**
     * fares is optional, but legs must be present; __legs!! throws when the key is missing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.Itinerary {
      var __fares: List<GetTripPlanQuery.Fare?>? = null
      var __legs: List<GetTripPlanQuery.Leg?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __fares =
              Fare.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          // There is no outer nullable() here, so a JSON null for "legs" fails instead of
          // producing null, in line with the required legs property. Individual entries may still
          // be null.
          1 -> __legs =
              Leg.obj().nullable().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetTripPlanQuery.Itinerary(
        fares = __fares,
        legs = __legs!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.Itinerary
    ) {
      writer.name("fares")
      Fare.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.fares)
      writer.name("legs")
      // Uses the same chain as the read. A null entry is written as null, and the list itself is
      // always emitted as an array.
      Leg.obj().nullable().list().toJson(writer,
          customScalarAdapters, value.legs)
    }
  }

  object Leg : Adapter<GetTripPlanQuery.Leg> {
    /**
     * Twenty-one keys at indices 0 to 20, matched one to one with the when branches in fromJson
     * and with the write order in toJson. Adding a field means updating all three places together.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "startTime",
      "endTime",
      "departureDelay",
      "arrivalDelay",
      "mode",
      "duration",
      "distance",
      "realTime",
      "realtimeState",
      "pickupType",
      "dropoffType",
      "interlineWithPreviousLeg",
      "nextLegs",
      "intermediateStops",
      "legGeometry",
      "alerts",
      "route",
      "agency",
      "from",
      "to",
      "trip"
    )

    /**
     * Only from and to are asserted. Every other field stays null when its key is absent, so a leg
     * with just its two endpoints still decodes.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.Leg {
      // startTime and endTime are typed Any?. They keep whatever untyped value NullableAnyAdapter
      // reads, with no conversion to a date or number type, so consumers must inspect the runtime
      // type.
      var __startTime: Any? = null
      var __endTime: Any? = null
      var __departureDelay: Int? = null
      var __arrivalDelay: Int? = null
      var __mode: Mode? = null
      var __duration: Double? = null
      var __distance: Double? = null
      var __realTime: Boolean? = null
      var __realtimeState: RealtimeState? = null
      var __pickupType: PickupDropoffType? = null
      var __dropoffType: PickupDropoffType? = null
      var __interlineWithPreviousLeg: Boolean? = null
      var __nextLegs: List<GetTripPlanQuery.NextLeg>? = null
      var __intermediateStops: List<GetTripPlanQuery.IntermediateStop?>? = null
      var __legGeometry: GetTripPlanQuery.LegGeometry? = null
      var __alerts: List<GetTripPlanQuery.Alert?>? = null
      var __route: GetTripPlanQuery.Route1? = null
      var __agency: GetTripPlanQuery.Agency? = null
      var __from: GetTripPlanQuery.From? = null
      var __to: GetTripPlanQuery.To? = null
      var __trip: GetTripPlanQuery.Trip? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __startTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> __endTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> __departureDelay = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> __arrivalDelay = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // Mode, RealtimeState and PickupDropoffType each go through their own enum adapter. Each
          // adapter is wrapped in nullable(), so a JSON null is stored as null.
          4 -> __mode = Mode_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          5 -> __duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          6 -> __distance = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> __realTime = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> __realtimeState =
              RealtimeState_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          9 -> __pickupType =
              PickupDropoffType_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          // pickupType and dropoffType share one adapter type but read separate keys at indices 9
          // and 10.
          10 -> __dropoffType =
              PickupDropoffType_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          11 -> __interlineWithPreviousLeg =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // Here the wrapper order is reversed from the other lists. The list may be null, but
          // each element is required, so a null entry inside nextLegs fails the read, unlike
          // intermediateStops and alerts below.
          12 -> __nextLegs =
              NextLeg.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          13 -> __intermediateStops =
              IntermediateStop.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          14 -> __legGeometry =
              LegGeometry.obj().nullable().fromJson(reader,
              customScalarAdapters)
          15 -> __alerts =
              Alert.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          // The "route" key decodes with Route1 and its six fields, not with Route, which is the
          // single-field shape used under Component.
          16 -> __route =
              Route1.obj().nullable().fromJson(reader, customScalarAdapters)
          17 -> __agency =
              Agency.obj().nullable().fromJson(reader, customScalarAdapters)
          // From and To have no nullable() wrapper, so a JSON null for "from" or "to" fails at
          // once. A key that is absent is caught instead by the !! in the constructor call.
          18 -> __from = From.obj().fromJson(reader, customScalarAdapters)
          19 -> __to = To.obj().fromJson(reader, customScalarAdapters)
          20 -> __trip =
              Trip.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // from!! and to!! throw when those keys never appeared, and all other arguments pass through
      // exactly as read.
      return GetTripPlanQuery.Leg(
        startTime = __startTime,
        endTime = __endTime,
        departureDelay = __departureDelay,
        arrivalDelay = __arrivalDelay,
        mode = __mode,
        duration = __duration,
        distance = __distance,
        realTime = __realTime,
        realtimeState = __realtimeState,
        pickupType = __pickupType,
        dropoffType = __dropoffType,
        interlineWithPreviousLeg = __interlineWithPreviousLeg,
        nextLegs = __nextLegs,
        intermediateStops = __intermediateStops,
        legGeometry = __legGeometry,
        alerts = __alerts,
        route = __route,
        agency = __agency,
        from = __from!!,
        to = __to!!,
        trip = __trip
      )
    }

    /**
     * Writes all 21 keys in RESPONSE_NAMES order and emits null for optional values that are
     * unset. The output therefore has the same set of keys regardless of which fields hold data.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.Leg
    ) {
      writer.name("startTime")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startTime)
      writer.name("endTime")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.endTime)
      writer.name("departureDelay")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.departureDelay)
      writer.name("arrivalDelay")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.arrivalDelay)
      writer.name("mode")
      Mode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.mode)
      writer.name("duration")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)
      writer.name("distance")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.distance)
      writer.name("realTime")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.realTime)
      writer.name("realtimeState")
      RealtimeState_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.realtimeState)
      writer.name("pickupType")
      PickupDropoffType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.pickupType)
      writer.name("dropoffType")
      PickupDropoffType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.dropoffType)
      writer.name("interlineWithPreviousLeg")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.interlineWithPreviousLeg)
      writer.name("nextLegs")
      NextLeg.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.nextLegs)
      writer.name("intermediateStops")
      IntermediateStop.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.intermediateStops)
      writer.name("legGeometry")
      LegGeometry.obj().nullable().toJson(writer, customScalarAdapters,
          value.legGeometry)
      writer.name("alerts")
      Alert.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.alerts)
      writer.name("route")
      Route1.obj().nullable().toJson(writer, customScalarAdapters,
          value.route)
      writer.name("agency")
      Agency.obj().nullable().toJson(writer, customScalarAdapters,
          value.agency)
      writer.name("from")
      // from and to are written without a null wrapper because their properties are non-null after
      // a successful read.
      From.obj().toJson(writer, customScalarAdapters, value.from)
      writer.name("to")
      To.obj().toJson(writer, customScalarAdapters, value.to)
      writer.name("trip")
      Trip.obj().nullable().toJson(writer, customScalarAdapters,
          value.trip)
    }
  }

  object LegGeometry : Adapter<GetTripPlanQuery.LegGeometry> {
    val RESPONSE_NAMES: List<String> = listOf("points")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.LegGeometry {
      // points is kept as an untyped value. Whatever structure the reader returns for it is stored
      // unchanged and written back through the same adapter.
      var __points: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __points = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetTripPlanQuery.LegGeometry(
        points = __points
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.LegGeometry
    ) {
      writer.name("points")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.points)
    }
  }

  object NextLeg : Adapter<GetTripPlanQuery.NextLeg> {
    /**
     * Reads only "startTime", in the same untyped form as Leg.startTime.
     */
    val RESPONSE_NAMES: List<String> = listOf("startTime")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.NextLeg {
      var __startTime: Any? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __startTime = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetTripPlanQuery.NextLeg(
        startTime = __startTime
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.NextLeg
    ) {
      writer.name("startTime")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startTime)
    }
  }

  object Plan : Adapter<GetTripPlanQuery.Plan> {
    val RESPONSE_NAMES: List<String> = listOf("itineraries")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.Plan {
      // Starts as null so that an absent "itineraries" key is caught by the !! below.
      var __itineraries: List<GetTripPlanQuery.Itinerary?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list must be present and not null, but its entries may be null. An empty JSON
          // array yields an empty list, which passes the !!.
          0 -> __itineraries =
              Itinerary.obj().nullable().list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Throws when the plan object has no "itineraries" key, which fails the whole Data read even
      // though Data itself accepts a null plan.
      return GetTripPlanQuery.Plan(
        itineraries = __itineraries!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.Plan
    ) {
      writer.name("itineraries")
      Itinerary.obj().nullable().list().toJson(writer,
          customScalarAdapters, value.itineraries)
    }
  }

  /**
   * Within this adapter set, only Component.routes uses Route. gtfsId is its one field and is
   * required.
   */
  object Route : Adapter<GetTripPlanQuery.Route> {
    val RESPONSE_NAMES: List<String> = listOf("gtfsId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.Route {
      var __gtfsId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __gtfsId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetTripPlanQuery.Route(
        gtfsId = __gtfsId!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.Route
    ) {
      writer.name("gtfsId")
      StringAdapter.toJson(writer, customScalarAdapters, value.gtfsId)
    }
  }

  object Route1 : Adapter<GetTripPlanQuery.Route1> {
    val RESPONSE_NAMES: List<String> = listOf(
      "gtfsId",
      "type",
      "shortName",
      "longName",
      "color",
      "textColor"
    )

    /**
     * gtfsId is mandatory, while type and the four display strings are optional and default to
     * null when absent.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.Route1 {
      var __gtfsId: String? = null
      var __type: Int? = null
      var __shortName: String? = null
      var __longName: String? = null
      var __color: String? = null
      var __textColor: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __gtfsId = StringAdapter.fromJson(reader, customScalarAdapters)
          // type is read as a nullable Int rather than an enum, so any integer value is accepted
          // as given.
          1 -> __type = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> __shortName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> __longName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> __color = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> __textColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetTripPlanQuery.Route1(
        gtfsId = __gtfsId!!,
        type = __type,
        shortName = __shortName,
        longName = __longName,
        color = __color,
        textColor = __textColor
      )
    }

    /**
     * Writes all six keys, emitting null for any unset optional field, in the same order that
     * fromJson indexes them.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.Route1
    ) {
      writer.name("gtfsId")
      StringAdapter.toJson(writer, customScalarAdapters, value.gtfsId)
      writer.name("type")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("shortName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.shortName)
      writer.name("longName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.longName)
      writer.name("color")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.color)
      writer.name("textColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.textColor)
    }
  }

  /**
   * Decodes the stop under From. Stop has the same single required gtfsId as Stop1 but is a
   * separate type, and To uses Stop1.
   */
  object Stop : Adapter<GetTripPlanQuery.Stop> {
    val RESPONSE_NAMES: List<String> = listOf("gtfsId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.Stop {
      var __gtfsId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __gtfsId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws when gtfsId is missing. Because From wraps Stop only in nullable(), that failure
      // also fails the enclosing Leg.
      return GetTripPlanQuery.Stop(
        gtfsId = __gtfsId!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.Stop
    ) {
      writer.name("gtfsId")
      StringAdapter.toJson(writer, customScalarAdapters, value.gtfsId)
    }
  }

  object Stop1 : Adapter<GetTripPlanQuery.Stop1> {
    val RESPONSE_NAMES: List<String> = listOf("gtfsId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.Stop1 {
      var __gtfsId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __gtfsId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // As with Stop, a missing gtfsId throws here and fails the To endpoint, and with it the Leg.
      return GetTripPlanQuery.Stop1(
        gtfsId = __gtfsId!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.Stop1
    ) {
      writer.name("gtfsId")
      StringAdapter.toJson(writer, customScalarAdapters, value.gtfsId)
    }
  }

  object To : Adapter<GetTripPlanQuery.To> {
    /**
     * Mirrors From key for key, but decodes "stop" with Stop1, which keeps the two endpoint types
     * distinct.
     */
    val RESPONSE_NAMES: List<String> = listOf("lat", "lon", "name", "stop")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.To {
      var __lat: Double? = null
      var __lon: Double? = null
      var __name: String? = null
      var __stop: GetTripPlanQuery.Stop1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __lat = DoubleAdapter.fromJson(reader, customScalarAdapters)
          1 -> __lon = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> __name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> __stop = Stop1.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // As in From, lat and lon are asserted with !!, so an endpoint without coordinates fails the
      // Leg.
      return GetTripPlanQuery.To(
        lat = __lat!!,
        lon = __lon!!,
        name = __name,
        stop = __stop
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.To
    ) {
      writer.name("lat")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.lat)
      writer.name("lon")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.lon)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("stop")
      Stop1.obj().nullable().toJson(writer, customScalarAdapters,
          value.stop)
    }
  }

  object Trip : Adapter<GetTripPlanQuery.Trip> {
    /**
     * Index 0 is "gtfsId", index 1 is "directionId" and index 2 is "blockId", matching the
     * branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("gtfsId", "directionId", "blockId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetTripPlanQuery.Trip {
      var __gtfsId: String? = null
      var __directionId: String? = null
      var __blockId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __gtfsId = StringAdapter.fromJson(reader, customScalarAdapters)
          // directionId is read as a string, not a number, and may be null.
          1 -> __directionId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> __blockId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only gtfsId is asserted. A trip lacking directionId or blockId still decodes with those
      // fields null.
      return GetTripPlanQuery.Trip(
        gtfsId = __gtfsId!!,
        directionId = __directionId,
        blockId = __blockId
      )
    }

    /**
     * Writes gtfsId as a required string and the other two keys as nullable strings, so null
     * values appear as JSON nulls.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetTripPlanQuery.Trip
    ) {
      writer.name("gtfsId")
      StringAdapter.toJson(writer, customScalarAdapters, value.gtfsId)
      writer.name("directionId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.directionId)
      writer.name("blockId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.blockId)
    }
  }
}
