package org.mivario.mobile.type

import com.apollographql.apollo3.api.EnumType

/**
 * Severity levels to use with alerts.
 */
public enum class AlertSeverityLevelType(
  public val rawValue: String,
) {
  /**
   * The unknown severity.
   */
  UNKNOWN_SEVERITY("UNKNOWN_SEVERITY"),
  /**
   * The info severity level.
   */
  INFO("INFO"),
  /**
   * The warning severity level.
   */
  WARNING("WARNING"),
  /**
   * The severe severity level.
   */
  SEVERE("SEVERE"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  /**
   * The semicolon ends the constant list so the companion can follow.
   */
  ;

  public companion object {
    /**
     * UNKNOWN__ stays out of the schema list because the server never sends it.
     */
    public val type: EnumType = EnumType("AlertSeverityLevelType", listOf(
        "UNKNOWN_SEVERITY",
        "INFO",
        "WARNING",
        "SEVERE"
    ))

    /**
     * Any unrecognised string maps to UNKNOWN__ instead of throwing, so newer server values still
     * parse.
     */
    public fun safeValueOf(rawValue: String): AlertSeverityLevelType = values().find { it.rawValue == rawValue } ?: UNKNOWN__

    /**
     * Every value except UNKNOWN__, in declaration order.
     */
    public fun knownValues(): Array<AlertSeverityLevelType> = arrayOf(
        UNKNOWN_SEVERITY,
        INFO,
        WARNING,
        SEVERE
    )
  }
}
