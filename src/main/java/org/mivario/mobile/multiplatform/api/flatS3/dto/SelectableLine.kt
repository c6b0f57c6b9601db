package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable

/**
 * Represents a selectable transit line with display information.
 */
@Serializable
data class SelectableLine(
    val displayName: String,      // name shown for the line
    val displayLetter: String,    // short letter shown for the line
    val color: String,            // line color
    val textColor: String         // text color
)
