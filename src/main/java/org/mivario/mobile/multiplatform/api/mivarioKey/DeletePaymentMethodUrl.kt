/*
 * Builds the path for one payment by appending paymentId as given, so "abc" gives
 * "/prod/payments/abc", the same path EditPaymentMethodUrl produces.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal class DeletePaymentMethodUrl(
    private val paymentId: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/prod/payments/$paymentId"
    }
}
