package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.setEncodedPath

/**
 * Path lives under "mobileticketing", not under "accounts" like GetAccountDetailsUrl.
 */
internal object CreateAccountUrl : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.setEncodedPath("/prod/mobileticketing/registeraccount")
    }
}
