/*
 * Sets the accounts route as the first builder's encoded path. The route ends in a slash.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal object GetAccountDetailsUrl : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/prod/accounts/"
    }
}
