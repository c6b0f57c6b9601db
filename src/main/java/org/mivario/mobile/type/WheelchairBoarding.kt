/*
 * Maps the GraphQL WheelchairBoarding enum's raw strings to constants. UNKNOWN__ catches
 * unrecognized strings and is left out of both the declared type values and knownValues.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.EnumType

enum class WheelchairBoarding(
  val rawValue: String,
) {
  NO_INFORMATION("NO_INFORMATION"),
  POSSIBLE("POSSIBLE"),
  NOT_POSSIBLE("NOT_POSSIBLE"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType(
      name = "WheelchairBoarding",
      values = listOf("NO_INFORMATION", "POSSIBLE", "NOT_POSSIBLE")
    )

    /**
     * Scans all constants linearly, so "YES" matches none and yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): WheelchairBoarding =
        values().find { it.rawValue == rawValue } ?: UNKNOWN__

    fun knownValues(): Array<WheelchairBoarding> = arrayOf(
      NO_INFORMATION,
      POSSIBLE,
      NOT_POSSIBLE
    )
  }
}
