package org.mivario.mobile.multiplatform.api.kmlS3

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.www3.dto.Route

/**
 * Contract for loading a route's KML; the result is the raw document text, left for the caller to
 * parse.
 */
interface KmlService {
    /**
     * Fetches the KML file for the given route.
     */
    suspend fun getKML(route: Route): Response<String>
}
