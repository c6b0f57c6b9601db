package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.mivario.mobile.multiplatform.model.Analytics
import org.mivario.mobile.multiplatform.model.reportString

/**
 * Reads back the key card list HelpNavigation.reportCard writes into its route; null (and logged)
 * when the string is no such list.
 */
fun keyCardListFrom(string: String): List<KeyCardObject>? {
    val json = Json { ignoreUnknownKeys = true }
    return try {
        json.decodeFromString(ListSerializer(KeyCardObject.serializer()), string)
    } catch (e: Exception) {
        Analytics.logERR("keyCardListFrom(string: $string) exception: ${e.reportString()}")
        null
    }
}
