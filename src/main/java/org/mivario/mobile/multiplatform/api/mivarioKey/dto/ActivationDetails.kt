/*
 * Serializable payload grouping lists of activation colors, barcodes and color calendars, each
 * property mapped to the serial name matching it.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivationDetails(
    @SerialName("activation_colors")
    val activation_colors: List<ActivationColor>,
    @SerialName("barcodes")
    val barcodes: List<Barcode>,
    @SerialName("color_calendars")
    val color_calendars: List<ColorCalendar>
)
