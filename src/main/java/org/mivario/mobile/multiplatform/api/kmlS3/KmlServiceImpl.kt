/*
 * Downloads the KML document of a route's shape, as plain text, from the URL that KmlVM.kmlUrlFor
 * builds for the route.
 */
package org.mivario.mobile.multiplatform.api.kmlS3

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import io.ktor.http.takeFrom
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.model.stops.KmlVM
import org.mivario.mobile.multiplatform.platform.httpClientEngine

/**
 * Implementation of [KmlService]: the KML document of a route's shape, as text.
 */
object KmlServiceImpl : KmlService, AnalyticsLoggable {
    /**
     * No content negotiation is installed, because the body is read as raw text.
     */
    private val httpClient = HttpClient(httpClientEngine)

    override suspend fun getKML(route: Route): Response<String> {
        return try {
            val res = httpClient.get {
                url { takeFrom(KmlVM.kmlUrlFor(route)) }
            }
            // A non-2xx status becomes an error naming the route id and the status, and its body
            // is not read.
            if (res.status.isSuccess()) Response.Success(res.bodyAsText())
            else Response.Error("getKML(${route.route_id}): ${res.status}")
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }
}
