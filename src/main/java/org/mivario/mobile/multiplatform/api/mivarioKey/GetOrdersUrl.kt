/*
 * Builds the orders path with a date range taken from dateTimeUtils, writing start_date and
 * end_date into the path string.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import org.mivario.mobile.multiplatform.model.dateTimeUtils

internal object GetOrdersUrl : (URLBuilder, URLBuilder) -> Unit {
    /**
     * Both date strings are read from dateTimeUtils each time invoke runs. The path therefore
     * holds whatever those properties return at call time, not a value fixed when the singleton is
     * created.
     */
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        // Orders from one month ago up to today
        url.encodedPath =
            "/prod/orders?start_date=${dateTimeUtils.oneMonthAgoMonthFirstString}&end_date=${dateTimeUtils.currentDateMonthFirstString}"
    }
}
