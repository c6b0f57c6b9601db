/*
 * A Clock whose now() returns the constructor-given instant on every call.
 */
package org.mivario.mobile.multiplatform.model

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

class FixedClock(private val fixedInstant: Instant) : Clock {
    override fun now(): Instant = fixedInstant
}
