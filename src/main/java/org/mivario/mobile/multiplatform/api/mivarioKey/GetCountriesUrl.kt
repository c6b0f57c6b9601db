/*
 * Writes the data route into the encoded path as one string, with data_element set to COUNTRY
 * after the question mark.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath

internal object GetCountriesUrl : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.encodedPath = "/data?data_element=COUNTRY"
    }
}
