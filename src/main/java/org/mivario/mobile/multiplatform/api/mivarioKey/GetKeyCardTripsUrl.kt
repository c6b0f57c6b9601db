/*
 * Builds the trips path for one key card by inserting id as given and ending with a slash, for
 * example "/prod/keycards/9/trips/".
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal class GetKeyCardTripsUrl(
    private val id: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/prod/keycards/${id}/trips/"
    }
}
