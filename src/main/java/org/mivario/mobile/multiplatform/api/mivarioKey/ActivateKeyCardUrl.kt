/*
 * Sets the first builder's encoded path to the keycards route, the same path that GetKeyCardsUrl
 * writes.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal object ActivateKeyCardUrl : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/prod/keycards"
    }
}
