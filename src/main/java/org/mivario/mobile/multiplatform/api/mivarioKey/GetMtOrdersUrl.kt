/*
 * Sets the mobile-ticketing orders route as the encoded path, with its start_index and end_index
 * values written into the same path string.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal object GetMtOrdersUrl : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        // Always requests orders 1 through 25
        url.encodedPath = "/prod/mobileticketing/ordersmt?start_index=1&end_index=25"
    }
}
