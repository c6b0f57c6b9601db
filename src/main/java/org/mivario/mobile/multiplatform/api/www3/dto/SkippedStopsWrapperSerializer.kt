package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * skipped_stops: stop id -> [name, lat, lon]. The feed sends the object either as it is or wrapped
 * in a JSON string; both read as the map.
 */
object SkippedStopsWrapperSerializer : JsonTransformingSerializer<Map<String, List<String>>>(
    MapSerializer(String.serializer(), ListSerializer(String.serializer()))
) {
    /**
     * A string value is parsed again as JSON, so {"1":[...]} sent as it is or inside a string
     * decodes to the same map; a string that is not JSON throws.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement =
        if (element is JsonPrimitive && element.isString) Json.parseToJsonElement(element.content) else element
}
