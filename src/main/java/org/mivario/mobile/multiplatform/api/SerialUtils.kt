package org.mivario.mobile.multiplatform.api

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/**
 * JSON text to objects and back, for the cache and the mocks; unknown keys are ignored.
 */
object SerialUtils {
    /**
     * ignoreUnknownKeys lets text with extra fields still decode; encodeDefaults writes default
     * values too, so they come back as written.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    fun <T> strToObj(str: String, deserializer: DeserializationStrategy<T>): T =
        json.decodeFromString(deserializer, str)

    fun <T> objToStr(obj: T, serializer: SerializationStrategy<T>): String =
        json.encodeToString(serializer, obj)
}
