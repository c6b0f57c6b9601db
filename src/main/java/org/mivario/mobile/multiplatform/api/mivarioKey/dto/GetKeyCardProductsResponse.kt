package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Key card products, grouped by pass family. Each bucket contains a list of
 * [KeyCardPassProduct] entries.
 */
@Serializable
data class GetKeyCardProductsResponse(
    @SerialName("TransPass")
    val transPass: List<KeyCardPassProduct> = emptyList(),

    @SerialName("Convenience Pass")
    val conveniencePass: List<KeyCardPassProduct> = emptyList(),

    @SerialName("TrailPass")
    val trailPass: List<KeyCardPassProduct> = emptyList(),

    @SerialName("FleX Pass")
    val fleXPass: List<KeyCardPassProduct> = emptyList(),

    @SerialName("Prepaid")
    val prepaid: List<KeyCardPassProduct> = emptyList(),

    @SerialName("CrossCounty")
    val crossCounty: List<KeyCardPassProduct> = emptyList(),
) {
    /** Flat list of passes from every bucket except prepaid. */
    val allPasses: List<KeyCardPassProduct>
        get() = transPass + conveniencePass + trailPass + fleXPass + crossCounty
}
