/*
 * Holds seven display strings about passes and a KeyTix warning, decoded with
 * kotlinx.serialization; every field is required.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable

@Serializable
data class CopyText(
    val buyPassSubheading: String,
    val dailyPassDescription: String,
    val weeklyPassDescription: String,
    val monthlyPassDescription: String,
    val keyTixWarningHeading: String,
    val keyTixWarningMessage: String,
    val keyTixUrlText: String
) {
    companion object {
        /**
         * Placeholder values are passed by position, so their order must match the constructor's
         * parameters.
         */
        val mock: CopyText = CopyText(
            "Buy your pass here", "A daily pass", "A weekly pass", "A monthly pass", "KeyTix Heading",
            "KeyTix Message", "keyTix UrlText",
        )
    }
}
