package org.mivario.mobile.multiplatform.api.notifications.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The "msg" data of a dorrono push message: a JSON object whose "text" holds the title and message
 * to show. Unknown keys are ignored.
 */
@Serializable
data class ElertNotificationPayload(
    val text: ElertNotificationText? = null,
) {
    companion object {
        /** Null when the text is not such a JSON object. */
        fun from(string: String): ElertNotificationPayload? = try {
            // Malformed JSON or a value of the wrong shape throws here and becomes null; an object
            // without "text" gives a payload with null text.
            Json { ignoreUnknownKeys = true }.decodeFromString(serializer(), string)
        } catch (e: Exception) {
            null
        }
    }
}
