package org.mivario.mobile.multiplatform.api.notifications.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The JSON a dorrono (Elert) push message carries in its "msg" data field.
 */
@Serializable
data class ElertNotificationPayload(
    val text: ElertNotificationText? = null,
) {
    companion object {
        /** Null when the message is not such a payload. */
        fun from(msg: String): ElertNotificationPayload? = try {
            Json { ignoreUnknownKeys = true }.decodeFromString(serializer(), msg)
        } catch (e: Exception) {
            null
        }
    }
}
