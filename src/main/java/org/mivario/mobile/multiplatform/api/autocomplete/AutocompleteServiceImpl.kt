/*
 * Fetches place suggestions for the typed text from the autocomplete endpoint and decodes the
 * answer into an ACResponse. One shared client is used for every lookup. Any failure, whether
 * network or decoding, comes back as a Response.Error instead of an exception.
 */
package org.mivario.mobile.multiplatform.api.autocomplete

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACResponse
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.platform.httpClientEngine

/**
 * Implementation of [AutocompleteService]: the place search (a Pelias-style geocoder answering
 * GeoJSON features) for the typed text.
 */
object AutocompleteServiceImpl : AutocompleteService, AnalyticsLoggable {
    private val httpClient = HttpClient(httpClientEngine) {
        install(ContentNegotiation) {
            // ignoreUnknownKeys lets the answer carry fields that ACResponse and its nested types
            // do not declare, without failing the decode.
            json(Json { ignoreUnknownKeys = true })
        }
    }

    override suspend fun getAutoSuggestions(enteredText: String): Response<ACResponse> {
        log("getAutoSuggestions: https://autocomplete.transit.example/v1/autocomplete?text=$enteredText")
        return try {
            val res: ACResponse = httpClient.get {
                url { takeFrom("https://autocomplete.transit.example/v1/autocomplete") }
                // The text goes in as a query parameter, so Ktor URL-encodes spaces and other
                // reserved characters.
                parameter("text", enteredText)
            }.body()
            Response.Success(res)
        } catch (e: Exception) {
            // Every Exception is caught here, including a connection failure, a timeout or a body
            // that does not match ACResponse.
            Response.Error(e.reportString())
        }
    }
}
