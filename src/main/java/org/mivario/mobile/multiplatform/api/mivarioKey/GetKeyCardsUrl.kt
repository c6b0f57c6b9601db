/*
 * Sets the keycards route as the encoded path. ActivateKeyCardUrl writes this identical path.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal object GetKeyCardsUrl : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/prod/keycards"
    }
}
