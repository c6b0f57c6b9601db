/*
 * Writes the fixed mobile-ticketing account registration route into the first builder's encoded
 * path each time it is invoked.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal object CreateAccountUrl : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/prod/mobileticketing/registeraccount"
    }
}
