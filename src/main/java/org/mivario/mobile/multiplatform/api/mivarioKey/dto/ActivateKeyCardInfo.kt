/*
 * Bundles a key card's number, serial number, PIN and alias into one value for serialization.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * The serialized field names are these snake_case property names, unchanged.
 */
@Serializable
data class ActivateKeyCardInfo(
        val card_number: String,
        val serial_no: String,
        val pin: String,
        val alias: String
)
