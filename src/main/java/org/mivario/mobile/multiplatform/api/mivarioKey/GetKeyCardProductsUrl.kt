/*
 * Builds a key card's products path. queryParams is appended right after "products" with no
 * separator added, so id "42" with "?x=1" gives "/prod/keycards/42/products?x=1".
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal class GetKeyCardProductsUrl(
    private val id: String,
    private val queryParams: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/prod/keycards/$id/products${queryParams}"
    }
}
