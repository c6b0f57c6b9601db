package org.mivario.mobile.type

import com.apollographql.apollo3.api.EnumType

/**
 * Each rawValue must match the schema name exactly, since safeValueOf compares strings and any
 * mismatch turns a known value into UNKNOWN__.
 */
enum class Mode(val rawValue: String) {
  AIRPLANE("AIRPLANE"),
  BICYCLE("BICYCLE"),
  BUS("BUS"),
  CABLE_CAR("CABLE_CAR"),
  CAR("CAR"),
  COACH("COACH"),
  FERRY("FERRY"),
  FLEX("FLEX"),
  FLEXIBLE("FLEXIBLE"),
  FUNICULAR("FUNICULAR"),
  GONDOLA("GONDOLA"),
  LEG_SWITCH("LEG_SWITCH"),
  RAIL("RAIL"),
  SCOOTER("SCOOTER"),
  SUBWAY("SUBWAY"),
  TRAM("TRAM"),
  CARPOOL("CARPOOL"),
  TAXI("TAXI"),
  TRANSIT("TRANSIT"),
  WALK("WALK"),
  TROLLEYBUS("TROLLEYBUS"),
  MONORAIL("MONORAIL"),
  /**
   * An enum constant that was not recognized by Apollo when parsing the response.
   *
   * When using a version of the corresponding GraphQL schema that contains the constant, use the
   * generated [Mode] constant instead.
   *
   * Note: this is different from `null` (or the JSON `null` literal), which can still be
   * represented as a Kotlin `null` or [com.apollographql.apollo3.api.Optional.Absent].
   */
  UNKNOWN__("UNKNOWN__");

  /**
   * safeValueOf scans values() linearly and never throws; an unrecognized string such as
   * "HOVERCRAFT" yields UNKNOWN__ rather than an exception.
   */
  companion object {
    /**
     * Lists only schema names; UNKNOWN__ is left out, so adding a constant means updating this
     * list and knownValues together.
     */
    val type: EnumType = EnumType(
      name = "Mode",
      values = listOf(
        "AIRPLANE",
        "BICYCLE",
        "BUS",
        "CABLE_CAR",
        "CAR",
        "COACH",
        "FERRY",
        "FLEX",
        "FLEXIBLE",
        "FUNICULAR",
        "GONDOLA",
        "LEG_SWITCH",
        "RAIL",
        "SCOOTER",
        "SUBWAY",
        "TRAM",
        "CARPOOL",
        "TAXI",
        "TRANSIT",
        "WALK",
        "TROLLEYBUS",
        "MONORAIL"
      )
    )

    /**
     * Convert a raw value to the corresponding [Mode].
     * Will return [Mode.UNKNOWN__] for unknown values.
     */
    fun safeValueOf(rawValue: String): Mode = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__

    /**
     * @return an array with all the known values for this enum.
     *
     * [Mode.UNKNOWN__] is not returned.
     */
    fun knownValues(): Array<Mode> = arrayOf(
      AIRPLANE,
      BICYCLE,
      BUS,
      CABLE_CAR,
      CAR,
      COACH,
      FERRY,
      FLEX,
      FLEXIBLE,
      FUNICULAR,
      GONDOLA,
      LEG_SWITCH,
      RAIL,
      SCOOTER,
      SUBWAY,
      TRAM,
      CARPOOL,
      TAXI,
      TRANSIT,
      WALK,
      TROLLEYBUS,
      MONORAIL
    )
  }
}
