package org.mivario.mobile.multiplatform.model

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * DateTime-specific utilities.
 */
val dateTimeUtils = DateTimeUtilsBase()

/**
 * Returns a clock that always returns the same, fixed instant.
 */
fun Clock.Companion.Fixed(fixedInstant: Instant): Clock = FixedClock(fixedInstant)
