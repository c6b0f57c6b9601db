/*
 * Serializable product record whose category and description default to null when missing from
 * decoded input.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class Product(
    val product_id: String,
    val product_name: String,
    val product_category: String? = null,
    val product_desc: String? = null
)
