/*
 * Converts between the JSON of a nearby-places GraphQL response and the GetNearbyQuery model
 * classes, with one Adapter object per nested model. The nesting runs Data → Nearest → Edge → Node
 * → Place, and a Place whose __typename matches Stop is read a second time by OnStop. OnStop reads
 * lists of Route, Alert and StoptimesForServiceDate, and each Stoptime in turn reads a Trip that
 * holds a Route1. Every fromJson collects fields into nullable locals until selectName stops
 * matching, then builds the model, and every toJson writes the fields back in RESPONSE_NAMES
 * order. The callers' obj() wrappers open and close each JSON object, not these methods.
 */
package org.mivario.mobile.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import org.mivario.mobile.GetNearbyQuery
import org.mivario.mobile.type.Mode
import org.mivario.mobile.type.RealtimeState
import org.mivario.mobile.type.WheelchairBoarding
import org.mivario.mobile.type.adapter.Mode_ResponseAdapter
import org.mivario.mobile.type.adapter.RealtimeState_ResponseAdapter
import org.mivario.mobile.type.adapter.WheelchairBoarding_ResponseAdapter

/**
 * Holds only the nested adapter objects, which keep no mutable state beyond their constant name
 * lists, so each call works only on the reader or writer passed to it.
 */
object GetNearbyQuery_ResponseAdapter {

  object Alert : Adapter<GetNearbyQuery.Alert> {
    /**
     * The position of each name here is the when branch that handles it in fromJson, so adding or
     * reordering names requires renumbering those branches to match.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "alertHeaderText",
        "alertDescriptionText"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetNearbyQuery.Alert {
      var _alertHeaderText: String? = null
      var _alertDescriptionText: String? = null
      // selectName yields the index of the next listed field, and any other result ends the loop.
      // Fields may therefore arrive in any order, and a repeated field overwrites the earlier
      // value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _alertHeaderText = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> _alertDescriptionText = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // alertDescriptionText is required: if the JSON lacked it, !! throws NullPointerException,
      // while a missing alertHeaderText just stays null.
      return GetNearbyQuery.Alert(
        alertHeaderText = _alertHeaderText,
        alertDescriptionText = _alertDescriptionText!!
      )
    }

    /**
     * Writes only name/value pairs; the enclosing object is opened and closed by the obj() wrapper
     * used in OnStop. A null alertHeaderText is written as JSON null rather than left out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetNearbyQuery.Alert,
    ) {
      writer.name("alertHeaderText")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.alertHeaderText)

      writer.name("alertDescriptionText")
      StringAdapter.toJson(writer, customScalarAdapters, value.alertDescriptionText)
    }
  }

  object Data : Adapter<GetNearbyQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
        "nearest"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetNearbyQuery.Data {
      var _nearest: GetNearbyQuery.Nearest? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nearest may be JSON null or absent, and both cases give a Data whose nearest is null.
          0 -> _nearest = Nearest.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetNearbyQuery.Data(
        nearest = _nearest
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetNearbyQuery.Data,
    ) {
      // A null nearest is written as JSON null, so the key is present in the output either way.
      writer.name("nearest")
      Nearest.obj().nullable().toJson(writer, customScalarAdapters, value.nearest)
    }
  }

  object Edge : Adapter<GetNearbyQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf(
        "node"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetNearbyQuery.Edge {
      var _node: GetNearbyQuery.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // node may be JSON null or absent, and both cases yield an Edge with a null node.
          0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetNearbyQuery.Edge(
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetNearbyQuery.Edge,
    ) {
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Nearest : Adapter<GetNearbyQuery.Nearest> {
    val RESPONSE_NAMES: List<String> = listOf(
        "edges"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetNearbyQuery.Nearest {
      var _edges: List<GetNearbyQuery.Edge?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and its entries may be null; for example [null, {...}] yields a
          // two-element list whose first entry is null.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return GetNearbyQuery.Nearest(
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetNearbyQuery.Nearest,
    ) {
      writer.name("edges")
      // Mirrors the read side: null edges, or null entries inside the list, are written as JSON
      // null.
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.edges)
    }
  }

  object Node : Adapter<GetNearbyQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf(
        "place",
        "distance"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetNearbyQuery.Node {
      var _place: GetNearbyQuery.Place? = null
      var _distance: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The true argument makes obj buffer the place object, which Place.fromJson relies on so
          // it can rewind and read the same fields again for OnStop.
          0 -> _place = Place.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // distance stays null both when the key is absent and when it is JSON null.
          1 -> _distance = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetNearbyQuery.Node(
        place = _place,
        distance = _distance
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetNearbyQuery.Node,
    ) {
      writer.name("place")
      // Uses the same buffered wrapper as fromJson. OnStop's fields end up inside this same object
      // because Place.toJson writes them without opening a new one.
      Place.obj(true).nullable().toJson(writer, customScalarAdapters, value.place)

      writer.name("distance")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.distance)
    }
  }

  /**
   * Not reached through obj(): Place calls it directly on the rewound reader and on the already
   * open writer. It therefore reads and writes fields of the place object itself, not of a nested
   * object.
   */
  object OnStop : Adapter<GetNearbyQuery.OnStop> {
    val RESPONSE_NAMES: List<String> = listOf(
        "gtfsId",
        "name",
        "wheelchairBoarding",
        "vehicleMode",
        "routes",
        "alerts",
        "stoptimesForServiceDate"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetNearbyQuery.OnStop {
      // gtfsId and name are required and checked by !! when the model is built. The remaining
      // fields may be absent and then stay null.
      var _gtfsId: String? = null
      var _name: String? = null
      var _wheelchairBoarding: WheelchairBoarding? = null
      var _vehicleMode: Mode? = null
      var _routes: List<GetNearbyQuery.Route>? = null
      var _alerts: List<GetNearbyQuery.Alert?>? = null
      var _stoptimesForServiceDate: List<GetNearbyQuery.StoptimesForServiceDate?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _gtfsId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _wheelchairBoarding =
              WheelchairBoarding_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          3 -> _vehicleMode = Mode_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          // routes itself can be null, but each entry must be an object because Route.obj() has no
          // nullable(). This differs from alerts and stoptimesForServiceDate, whose entries may be
          // null.
          4 -> _routes = Route.obj().list().nullable().fromJson(reader, customScalarAdapters)
          5 -> _alerts = Alert.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          6 -> _stoptimesForServiceDate =
              StoptimesForServiceDate.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Throws NullPointerException if gtfsId or name was missing. Because OnStop re-reads the
      // whole place object, __typename, lat and lon are also present, but they are not in its
      // RESPONSE_NAMES, so selectName passes over them.
      return GetNearbyQuery.OnStop(
        gtfsId = _gtfsId!!,
        name = _name!!,
        wheelchairBoarding = _wheelchairBoarding,
        vehicleMode = _vehicleMode,
        routes = _routes,
        alerts = _alerts,
        stoptimesForServiceDate = _stoptimesForServiceDate
      )
    }

    /**
     * Called from Place.toJson after lon has been written, so these names land in the same JSON
     * object as the place fields.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetNearbyQuery.OnStop,
    ) {
      writer.name("gtfsId")
      StringAdapter.toJson(writer, customScalarAdapters, value.gtfsId)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("wheelchairBoarding")
      WheelchairBoarding_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.wheelchairBoarding)

      writer.name("vehicleMode")
      Mode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.vehicleMode)

      writer.name("routes")
      Route.obj().list().nullable().toJson(writer, customScalarAdapters, value.routes)

      writer.name("alerts")
      // A null alerts list, or a null entry inside it, is written as JSON null.
      Alert.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.alerts)

      writer.name("stoptimesForServiceDate")
      StoptimesForServiceDate.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.stoptimesForServiceDate)
    }
  }

  object Place : Adapter<GetNearbyQuery.Place> {
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
        "lat",
        "lon"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetNearbyQuery.Place {
      // _onStop is not part of the loop below; it is filled afterwards, from a second pass over
      // the same object.
      var _onStop: GetNearbyQuery.OnStop? = null
      var __typename: String? = null
      var _lat: Double? = null
      var _lon: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _lat = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lon = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // __typename must be known before the type check, so a place object without it fails here
      // with IllegalStateException, before any OnStop parsing.
      val tmp___typename = __typename
          ?: throw IllegalStateException("__typename was not found")
      // possibleTypes("Stop") matches when the typename is Stop. For example, __typename "Stop"
      // leads to a rewind and a full OnStop read, while any other typename leaves onStop null with
      // only lat and lon set.
      if (possibleTypes("Stop").evaluate(
            customScalarAdapters.adapterContext.variables(), tmp___typename,
            customScalarAdapters.adapterContext, null)) {
        // Returns the reader to the start of this object. This works because Node wraps Place in
        // the buffered obj(true).
        reader.rewind()
        _onStop = OnStop.fromJson(reader, customScalarAdapters)
      }
      return GetNearbyQuery.Place(
        __typename = __typename!!,
        lat = _lat,
        lon = _lon,
        onStop = _onStop
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetNearbyQuery.Place,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("lat")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lat)

      writer.name("lon")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.lon)

      // OnStop fields are appended only for stop places and without beginObject, so gtfsId, name
      // and the lists follow lon inside the same object.
      if (value.onStop != null) {
        OnStop.toJson(writer, customScalarAdapters, value.onStop)
      }
    }
  }

  /**
   * Read for each entry of OnStop.routes, and only gtfsId is required. Its field order differs
   * from Route1, so the two adapters are not interchangeable by index.
   */
  object Route : Adapter<GetNearbyQuery.Route> {
    val RESPONSE_NAMES: List<String> = listOf(
        "gtfsId",
        "shortName",
        "longName",
        "type",
        "color",
        "textColor"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetNearbyQuery.Route {
      var _gtfsId: String? = null
      var _shortName: String? = null
      var _longName: String? = null
      var _type: Int? = null
      var _color: String? = null
      var _textColor: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _gtfsId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _shortName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _longName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _type = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _color = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _textColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetNearbyQuery.Route(
        gtfsId = _gtfsId!!,
        shortName = _shortName,
        longName = _longName,
        type = _type,
        color = _color,
        textColor = _textColor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetNearbyQuery.Route,
    ) {
      writer.name("gtfsId")
      StringAdapter.toJson(writer, customScalarAdapters, value.gtfsId)

      writer.name("shortName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.shortName)

      writer.name("longName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.longName)

      writer.name("type")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("color")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.color)

      writer.name("textColor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.textColor)
    }
  }

  /**
   * Holds the same fields as Route but in a different order and is read under Trip.route. The
   * order here sets both the branch indices below and the order toJson writes, so type is index 1
   * here but index 3 in Route.
   */
  object Route1 : Adapter<GetNearbyQuery.Route1> {
    val RESPONSE_NAMES: List<String> = listOf(
        "gtfsId",
        "type",
        "shortName",
        "longName",
        "color",
        "textColor"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetNearbyQuery.Route1 {
      var _gtfsId: String? = null
      var _type: Int? = null
      var _shortName: String? = null
      var _longName: String? = null
      var _color: String? = null
      var _textColor: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _gtfsId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _shortName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _longName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _color = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _textColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only gtfsId is required; a missing gtfsId throws NullPointerException at !!, while the
      // other five fields may be null.
      return GetNearbyQuery.Route1(
        gtfsId = _gtfsId!!,
        type = _type,
        shortName = _shortName,
        longName = _longName,
        color = _color,
        textColor = _textColor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetNearbyQuery.Route1,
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
   * One entry of StoptimesForServiceDate.stoptimes; none of its eight fields is required.
   */
  object Stoptime : Adapter<GetNearbyQuery.Stoptime> {
    val RESPONSE_NAMES: List<String> = listOf(
        "trip",
        "serviceDay",
        "scheduledArrival",
        "scheduledDeparture",
        "arrivalDelay",
        "departureDelay",
        "realtime",
        "realtimeState"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetNearbyQuery.Stoptime {
      var _trip: GetNearbyQuery.Trip? = null
      // serviceDay goes through NullableAnyAdapter, so whatever JSON value appears is kept as a
      // plain Any? and written back through the same adapter in toJson.
      var _serviceDay: Any? = null
      var _scheduledArrival: Int? = null
      var _scheduledDeparture: Int? = null
      var _arrivalDelay: Int? = null
      var _departureDelay: Int? = null
      var _realtime: Boolean? = null
      var _realtimeState: RealtimeState? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // trip may be null or absent, but when it is present, Trip.fromJson requires its route.
          0 -> _trip = Trip.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _serviceDay = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> _scheduledArrival = NullableIntAdapter.fromJson(reader,
              customScalarAdapters)
          3 -> _scheduledDeparture = NullableIntAdapter.fromJson(reader,
              customScalarAdapters)
          4 -> _arrivalDelay = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _departureDelay = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _realtime = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // Decoded through RealtimeState_ResponseAdapter and left null when the key is absent or
          // JSON null.
          7 -> _realtimeState =
              RealtimeState_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetNearbyQuery.Stoptime(
        trip = _trip,
        serviceDay = _serviceDay,
        scheduledArrival = _scheduledArrival,
        scheduledDeparture = _scheduledDeparture,
        arrivalDelay = _arrivalDelay,
        departureDelay = _departureDelay,
        realtime = _realtime,
        realtimeState = _realtimeState
      )
    }

    /**
     * Writes all eight fields in RESPONSE_NAMES order, nulls included, so every key appears in the
     * output.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetNearbyQuery.Stoptime,
    ) {
      writer.name("trip")
      Trip.obj().nullable().toJson(writer, customScalarAdapters, value.trip)

      writer.name("serviceDay")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.serviceDay)

      writer.name("scheduledArrival")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.scheduledArrival)

      writer.name("scheduledDeparture")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.scheduledDeparture)

      writer.name("arrivalDelay")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.arrivalDelay)

      writer.name("departureDelay")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.departureDelay)

      writer.name("realtime")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.realtime)

      writer.name("realtimeState")
      RealtimeState_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.realtimeState)
    }
  }

  object StoptimesForServiceDate : Adapter<GetNearbyQuery.StoptimesForServiceDate> {
    val RESPONSE_NAMES: List<String> = listOf(
        "stoptimes"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetNearbyQuery.StoptimesForServiceDate {
      var _stoptimes: List<GetNearbyQuery.Stoptime?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the stoptimes list and its individual entries may be null.
          0 -> _stoptimes = Stoptime.obj().nullable().list().nullable().fromJson(
              reader, customScalarAdapters)
          else -> break
        }
      }
      return GetNearbyQuery.StoptimesForServiceDate(
        stoptimes = _stoptimes
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetNearbyQuery.StoptimesForServiceDate,
    ) {
      writer.name("stoptimes")
      Stoptime.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.stoptimes)
    }
  }

  /**
   * Read under Stoptime.trip; directionId is optional, but route must be present and non-null.
   */
  object Trip : Adapter<GetNearbyQuery.Trip> {
    val RESPONSE_NAMES: List<String> = listOf(
        "directionId",
        "route"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetNearbyQuery.Trip {
      var _directionId: String? = null
      var _route: GetNearbyQuery.Route1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _directionId = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          // route has no nullable(), so a JSON null here is not accepted, and a missing route
          // fails at the !! below with NullPointerException.
          1 -> _route = Route1.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetNearbyQuery.Trip(
        directionId = _directionId,
        route = _route!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetNearbyQuery.Trip,
    ) {
      writer.name("directionId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.directionId)

      writer.name("route")
      // Route1.obj() writes the route as its own nested object, opened and closed by the wrapper.
      Route1.obj().toJson(writer, customScalarAdapters, value.route)
    }
  }
}
