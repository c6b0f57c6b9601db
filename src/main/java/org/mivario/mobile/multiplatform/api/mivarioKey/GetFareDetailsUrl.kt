/*
 * Sets the fixed mobile-ticketing fare-details route as the first builder's encoded path,
 * replacing any earlier path.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal object GetFareDetailsUrl : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/prod/mobileticketing/getfaredetails"
    }
}
