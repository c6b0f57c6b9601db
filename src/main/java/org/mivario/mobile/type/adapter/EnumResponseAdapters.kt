/*
 * Reads and writes six GraphQL enum types as their raw JSON strings. Each adapter reads the next
 * string token and maps it through the enum's safeValueOf, then writes the value's rawValue back,
 * so a value that is read and then written keeps the server's spelling. Other adapters call these
 * to write enum fields, as the TransportMode input adapter does for mode and qualifier.
 */
package org.mivario.mobile.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import org.mivario.mobile.type.AlertSeverityLevelType
import org.mivario.mobile.type.Mode
import org.mivario.mobile.type.PickupDropoffType
import org.mivario.mobile.type.Qualifier
import org.mivario.mobile.type.RealtimeState
import org.mivario.mobile.type.WheelchairBoarding

public object AlertSeverityLevelType_ResponseAdapter : Adapter<AlertSeverityLevelType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertSeverityLevelType {
    // When nextString gives null, the !! throws instead of returning a value. A nullable field
    // needs the adapter wrapped, as the TransportMode input adapter does with nullable().
    val rawValue = reader.nextString()!!
    // safeValueOf, not valueOf, so that a string the enum does not list still becomes a value and
    // does not throw.
    return AlertSeverityLevelType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AlertSeverityLevelType,
  ) {
    // The rawValue is written, not the Kotlin constant name, so the server receives its own
    // spelling.
    writer.value(value.rawValue)
  }
}

/**
 * TransportMode_InputAdapter calls this directly to write the required mode field.
 */
public object Mode_ResponseAdapter : Adapter<Mode> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Mode {
    val rawValue = reader.nextString()!!
    return Mode.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Mode,
  ) {
    writer.value(value.rawValue)
  }
}

public object PickupDropoffType_ResponseAdapter : Adapter<PickupDropoffType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PickupDropoffType {
    val rawValue = reader.nextString()!!
    return PickupDropoffType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PickupDropoffType,
  ) {
    writer.value(value.rawValue)
  }
}

public object Qualifier_ResponseAdapter : Adapter<Qualifier> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Qualifier {
    val rawValue = reader.nextString()!!
    return Qualifier.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Qualifier,
  ) {
    writer.value(value.rawValue)
  }
}

public object RealtimeState_ResponseAdapter : Adapter<RealtimeState> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RealtimeState {
    val rawValue = reader.nextString()!!
    return RealtimeState.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RealtimeState,
  ) {
    writer.value(value.rawValue)
  }
}

public object WheelchairBoarding_ResponseAdapter : Adapter<WheelchairBoarding> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WheelchairBoarding {
    val rawValue = reader.nextString()!!
    return WheelchairBoarding.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WheelchairBoarding,
  ) {
    writer.value(value.rawValue)
  }
}
