/*
 * Writes "/prod/payments/" plus paymentId into the encoded path. For the same id, the result
 * matches DeletePaymentMethodUrl.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal class EditPaymentMethodUrl(
    private val paymentId: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/prod/payments/$paymentId"
    }
}
