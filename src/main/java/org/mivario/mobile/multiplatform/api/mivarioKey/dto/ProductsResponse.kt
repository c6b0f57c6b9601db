/*
 * Serializable response with string status fields, a site id and a product list; with no renaming,
 * property names are the serialized keys.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProductsResponse(
    val status_msg: String,
    val status_code: String,
    val site_id: String,
    val products: List<Product>
)
