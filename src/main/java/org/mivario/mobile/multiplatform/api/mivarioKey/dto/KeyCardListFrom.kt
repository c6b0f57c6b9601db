package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.mivario.mobile.multiplatform.model.Analytics
import org.mivario.mobile.multiplatform.model.reportString

/**
 * Key cards from their JSON list, as KeyCardObject.from reads one card; null when the text cannot
 * be decoded.
 */
fun keyCardListFrom(string: String): List<KeyCardObject>? = try {
    // Unknown keys are skipped, so extra server fields do not fail the list. The text "[]" gives
    // an empty list, not null.
    Json { ignoreUnknownKeys = true }.decodeFromString(ListSerializer(KeyCardObject.serializer()), string)
} catch (e: Exception) {
    // The whole input text is logged alongside the error.
    Analytics.logERR("keyCardListFrom(string: $string) exception: ${e.reportString()}")
    null
}
