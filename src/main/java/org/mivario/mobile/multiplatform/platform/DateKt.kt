/*
 * Holds the shared DateUtilities instance that PlatformDate formats with, and converts an Instant
 * to its calendar date in the device's current time zone.
 */
@file:JvmName("DateKt")

package org.mivario.mobile.multiplatform.platform

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

internal val dateUtilities: DateUtilities = DateUtilities()

internal fun Instant.tokotlinLocalDate(): LocalDate = this.toLocalDateTime(TimeZone.currentSystemDefault()).date
