package org.mivario.mobile.multiplatform.api.autocomplete.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import org.mivario.mobile.multiplatform.api.SerialUtils

/**
 * A place the user saved under a label (such as "Home" or "Work"); the label is its key.
 */
@Serializable
data class SavedLocation(
    val label: String,
    val location: ACFeature,
) {
    /**
     * Saved locations are stored as one JSON string for the whole list.
     */
    companion object {
        /**
         * Inside the companion, serializer() is SavedLocation's own, so each element is written
         * with its label and feature.
         */
        fun getAsString(list: List<SavedLocation>): String =
            SerialUtils.objToStr(list, ListSerializer(serializer()))
    }
}
