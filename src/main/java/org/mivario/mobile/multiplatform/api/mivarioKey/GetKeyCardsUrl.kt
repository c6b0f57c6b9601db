package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.setEncodedPath

/**
 * Builds the same path as ActivateKeyCardUrl.
 */
internal object GetKeyCardsUrl : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.setEncodedPath("/prod/keycards")
    }
}
