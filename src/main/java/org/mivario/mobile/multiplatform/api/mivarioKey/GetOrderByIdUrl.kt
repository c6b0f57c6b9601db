/*
 * Appends orderId to the orders route as given, so orderId "55" produces the encoded path
 * "/prod/orders/55".
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal class GetOrderByIdUrl(
    private val orderId: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/prod/orders/${orderId}"
    }
}
