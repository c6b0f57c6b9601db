package org.mivario.mobile.type

import com.apollographql.apollo3.api.EnumType

/**
 * safeValueOf maps any string outside these four names, including an empty one, to UNKNOWN__
 * instead of failing.
 */
enum class PickupDropoffType(val rawValue: String) {
  SCHEDULED("SCHEDULED"),
  NONE("NONE"),
  CALL_AGENCY("CALL_AGENCY"),
  COORDINATE_WITH_DRIVER("COORDINATE_WITH_DRIVER"),
  /**
   * An enum constant that was not recognized by Apollo when parsing the response.
   *
   * When using a version of the corresponding GraphQL schema that contains the constant, use the
   * generated [PickupDropoffType] constant instead.
   *
   * Note: this is different from `null` (or the JSON `null` literal), which can still be
   * represented as a Kotlin `null` or [com.apollographql.apollo3.api.Optional.Absent].
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Holds only the four schema names; UNKNOWN__ is absent here and from knownValues, so both
     * must change together.
     */
    val type: EnumType = EnumType(
      name = "PickupDropoffType",
      values = listOf(
        "SCHEDULED",
        "NONE",
        "CALL_AGENCY",
        "COORDINATE_WITH_DRIVER"
      )
    )

    /**
     * Convert a raw value to the corresponding [PickupDropoffType].
     * Will return [PickupDropoffType.UNKNOWN__] for unknown values.
     */
    fun safeValueOf(rawValue: String): PickupDropoffType = values().firstOrNull { it.rawValue ==
        rawValue } ?: UNKNOWN__

    /**
     * @return an array with all the known values for this enum.
     *
     * [PickupDropoffType.UNKNOWN__] is not returned.
     */
    fun knownValues(): Array<PickupDropoffType> = arrayOf(
      SCHEDULED,
      NONE,
      CALL_AGENCY,
      COORDINATE_WITH_DRIVER
    )
  }
}
