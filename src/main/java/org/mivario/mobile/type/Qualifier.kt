package org.mivario.mobile.type

import com.apollographql.apollo3.api.EnumType

/**
 * Lookup by rawValue is exact and case-sensitive, so "rent" becomes UNKNOWN__, not RENT.
 */
enum class Qualifier(val rawValue: String) {
  RENT("RENT"),
  HAVE("HAVE"),
  PARK("PARK"),
  KEEP("KEEP"),
  PICKUP("PICKUP"),
  DROPOFF("DROPOFF"),
  ACCESS("ACCESS"),
  EGRESS("EGRESS"),
  DIRECT("DIRECT"),
  /**
   * An enum constant that was not recognized by Apollo when parsing the response.
   *
   * When using a version of the corresponding GraphQL schema that contains the constant, use the
   * generated [Qualifier] constant instead.
   *
   * Note: this is different from `null` (or the JSON `null` literal), which can still be
   * represented as a Kotlin `null` or [com.apollographql.apollo3.api.Optional.Absent].
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Contains the nine schema names only; UNKNOWN__ stays out, matching knownValues, which needs
     * the same edits.
     */
    val type: EnumType = EnumType(
      name = "Qualifier",
      values = listOf(
        "RENT",
        "HAVE",
        "PARK",
        "KEEP",
        "PICKUP",
        "DROPOFF",
        "ACCESS",
        "EGRESS",
        "DIRECT"
      )
    )

    /**
     * Convert a raw value to the corresponding [Qualifier].
     * Will return [Qualifier.UNKNOWN__] for unknown values.
     */
    fun safeValueOf(rawValue: String): Qualifier = values().firstOrNull { it.rawValue == rawValue }
        ?: UNKNOWN__

    /**
     * @return an array with all the known values for this enum.
     *
     * [Qualifier.UNKNOWN__] is not returned.
     */
    fun knownValues(): Array<Qualifier> = arrayOf(
      RENT,
      HAVE,
      PARK,
      KEEP,
      PICKUP,
      DROPOFF,
      ACCESS,
      EGRESS,
      DIRECT
    )
  }
}
