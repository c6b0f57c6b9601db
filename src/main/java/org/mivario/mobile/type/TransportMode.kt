/*
 * Pairs a required Mode with an optional Qualifier, where Absent is not the same as an explicit
 * null.
 */
package org.mivario.mobile.type

import com.apollographql.apollo3.api.Optional

data class TransportMode(
  val mode: Mode,
  val qualifier: Optional<Qualifier?> = Optional.Absent
)
