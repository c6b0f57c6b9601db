/*
 * Sets the fixed mobile-ticketing enable route as the first builder's encoded path, replacing
 * whatever path was there.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal object EnableMobileTicketingUrl : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/prod/mobileticketing/enablemobileticketing"
    }
}
