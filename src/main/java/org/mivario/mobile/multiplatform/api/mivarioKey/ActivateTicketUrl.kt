/*
 * Writes the mobile-ticketing activate-ticket route into the first builder's encoded path and
 * leaves the second builder unchanged.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal object ActivateTicketUrl : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/prod/mobileticketing/activateticket"
    }
}
