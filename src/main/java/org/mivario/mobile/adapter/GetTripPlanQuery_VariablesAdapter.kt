/*
 * Serializes a GetTripPlanQuery's variables into JSON name/value pairs for a GraphQL request. Each
 * variable is written in a fixed order with a scalar adapter matching its nullability, and every
 * key is written even when its value is null. The server therefore receives explicit nulls rather
 * than omitted fields. Reading is unsupported and throws.
 */
package org.mivario.mobile.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import org.mivario.mobile.GetTripPlanQuery
import org.mivario.mobile.type.adapter.TransportMode_InputAdapter

/**
 * Adapter for [GetTripPlanQuery]
 */
public object GetTripPlanQuery_VariablesAdapter : Adapter<GetTripPlanQuery> {
  /**
   * Variables only travel to the server, so parsing them throws IllegalStateException.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetTripPlanQuery {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetTripPlanQuery,
  ) {
    // No object is opened or closed here, so the caller must have begun the enclosing JSON object.
    // Origin and destination coordinates are non-null Doubles.
    writer.name("fromLat")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.fromLat)

    writer.name("fromLon")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.fromLon)

    writer.name("fromName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.fromName)

    writer.name("toLat")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.toLat)

    writer.name("toLon")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.toLon)

    writer.name("toName")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.toName)

    writer.name("dateString")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.dateString)

    writer.name("timeString")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.timeString)

    writer.name("walkReluctance")
    // The nullable scalar adapters from here on write JSON null when the value is absent.
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.walkReluctance)

    writer.name("wheelchairAccessible")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.wheelchairAccessible)

    writer.name("transferPenalty")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.transferPenalty)

    writer.name("transportModes")
    // Each element is wrapped by obj() in its own JSON object braces. Each element may be null,
    // and the whole list may be null, so a list holding one null entry becomes [null].
    TransportMode_InputAdapter.obj().nullable().list().nullable().toJson(writer,
        customScalarAdapters, value.transportModes)

    writer.name("numItineraries")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.numItineraries)

    writer.name("searchWindow")
    // searchWindow is written with the untyped adapter, which serializes whatever it holds
    // according to its runtime type, or null.
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.searchWindow)

    writer.name("arriveBy")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.arriveBy)
  }
}
