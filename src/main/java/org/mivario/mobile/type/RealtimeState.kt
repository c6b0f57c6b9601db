package org.mivario.mobile.type

import com.apollographql.apollo3.api.EnumType

/**
 * SCHEDULED also exists in PickupDropoffType, but each enum parses independently through its own
 * safeValueOf.
 */
enum class RealtimeState(val rawValue: String) {
  SCHEDULED("SCHEDULED"),
  UPDATED("UPDATED"),
  CANCELED("CANCELED"),
  ADDED("ADDED"),
  MODIFIED("MODIFIED"),
  /**
   * An enum constant that was not recognized by Apollo when parsing the response.
   *
   * When using a version of the corresponding GraphQL schema that contains the constant, use the
   * generated [RealtimeState] constant instead.
   *
   * Note: this is different from `null` (or the JSON `null` literal), which can still be
   * represented as a Kotlin `null` or [com.apollographql.apollo3.api.Optional.Absent].
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists the five schema names; UNKNOWN__ is excluded here and from knownValues, which must
     * stay in step.
     */
    val type: EnumType = EnumType(
      name = "RealtimeState",
      values = listOf(
        "SCHEDULED",
        "UPDATED",
        "CANCELED",
        "ADDED",
        "MODIFIED"
      )
    )

    /**
     * Convert a raw value to the corresponding [RealtimeState].
     * Will return [RealtimeState.UNKNOWN__] for unknown values.
     */
    fun safeValueOf(rawValue: String): RealtimeState = values().firstOrNull { it.rawValue ==
        rawValue } ?: UNKNOWN__

    /**
     * @return an array with all the known values for this enum.
     *
     * [RealtimeState.UNKNOWN__] is not returned.
     */
    fun knownValues(): Array<RealtimeState> = arrayOf(
      SCHEDULED,
      UPDATED,
      CANCELED,
      ADDED,
      MODIFIED
    )
  }
}
