/*
 * Fetches the map of station locations, keyed by string, from one fixed JSON file and wraps the
 * outcome in a Response, so callers get a value instead of an exception. A single HttpClient is
 * built the first time the object is used and serves every call.
 */
package org.mivario.mobile.multiplatform.api.mivarioOrg

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioOrg.dto.StationLocation
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.platform.httpClientEngine

/**
 * Implementation of [MivarioOrgService]: data published on the agency's website.
 */
object MivarioOrgServiceImpl : MivarioOrgService, AnalyticsLoggable {
    private val httpClient = HttpClient(httpClientEngine) {
        install(ContentNegotiation) {
            // ContentType.Any makes the JSON converter decode the body whatever content type the
            // server labels it with. ignoreUnknownKeys lets entries carry fields that
            // StationLocation lacks.
            json(Json { ignoreUnknownKeys = true }, ContentType.Any)
        }
    }

    override suspend fun getStationLocations(): Response<Map<String, StationLocation>> {
        return try {
            val res: Map<String, StationLocation> = httpClient.get {
                url { takeFrom("https://www.mivario.example/api/station-locations.json") }
            }.body()
            Response.Success(res)
        } catch (e: Exception) {
            // Network and decoding failures alike end here as a Response.Error with the
            // exception's report string.
            Response.Error(e.reportString())
        }
    }
}
