/*
 * Writes the fixed mobile-ticketing active-tickets route into the first builder's encoded path on
 * each call.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal object GetActiveTicketsUrl : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/prod/mobileticketing/getactivetickets"
    }
}
