/*
 * Serializes a GetNearbyQuery's variables into JSON name/value pairs for a GraphQL request. It
 * only writes; reading fails because variables are never parsed back from a response.
 */
package org.mivario.mobile.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import org.mivario.mobile.GetNearbyQuery
import org.mivario.mobile.type.adapter.Mode_ResponseAdapter

/**
 * Adapter for [GetNearbyQuery]
 */
public object GetNearbyQuery_VariablesAdapter : Adapter<GetNearbyQuery> {
  /**
   * Any attempt to read variables from JSON throws IllegalStateException instead of returning an
   * object.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetNearbyQuery {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetNearbyQuery,
  ) {
    // Only name/value pairs are written and no object is opened or closed, so the caller must
    // already have begun the enclosing JSON object.
    writer.name("lat")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.lat)

    writer.name("lon")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.lon)

    writer.name("modes")
    // The outer nullable writes null for a missing list, list writes an array, and the inner
    // nullable allows null entries, so a list holding one null becomes [null].
    Mode_ResponseAdapter.nullable().list().nullable()
        .toJson(writer, customScalarAdapters, value.modes)

    writer.name("walkingDistance")
    IntAdapter.toJson(writer, customScalarAdapters, value.walkingDistance)

    writer.name("numResults")
    IntAdapter.toJson(writer, customScalarAdapters, value.numResults)

    writer.name("dateString")
    // A null dateString is still written, as an explicit JSON null, rather than left out.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.dateString)
  }
}
