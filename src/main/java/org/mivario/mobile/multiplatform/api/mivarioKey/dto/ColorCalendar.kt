/*
 * Serializable record linking a calendar id to a color band and color code, each with its id, over
 * start and end strings.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class ColorCalendar(
    val calendar_id: String,
    val color_band: String,
    val color_band_id: String,
    val color_code: String,
    val color_code_id: String,
    val start: String,
    val end: String,
)
