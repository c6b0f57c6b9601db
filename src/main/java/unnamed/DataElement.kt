/*
 * Serializable record of four strings; none has a default, so every field must be present when
 * decoding.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("DataElement")
data class DataElement(
    val id: String,
    val value: String,
    val extra_info: String,
    val sub_type: String
)
