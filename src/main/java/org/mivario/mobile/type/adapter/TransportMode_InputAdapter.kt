/*
 * Writes a TransportMode input object as JSON fields: mode always, and qualifier only when it is
 * present. Reading one throws, since the type is for input only.
 */
package org.mivario.mobile.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import org.mivario.mobile.type.TransportMode

public object TransportMode_InputAdapter : Adapter<TransportMode> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TransportMode {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TransportMode,
  ) {
    writer.name("mode")
    Mode_ResponseAdapter.toJson(writer, customScalarAdapters, value.mode)
    // An absent qualifier writes no field at all. A present null is written as an explicit null,
    // because present() unwraps the Optional and nullable() handles the null.
    if (value.qualifier is Optional.Present) {
      writer.name("qualifier")
      Qualifier_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.qualifier)
    }
  }
}
