/*
 * Posts this device's alert subscription to the notification service and decodes the reply as a
 * NotificationsResponse. The result is Response.Success, or Response.Error with the report string
 * of whatever exception was thrown. A single HttpClient is created on first use of the object and
 * reused for every subscription call.
 */
package org.mivario.mobile.multiplatform.api.notifications

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.notifications.dto.NotificationsResponse
import org.mivario.mobile.multiplatform.api.notifications.dto.SubscribeBody
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.platform.httpClientEngine

/**
 * Implementation of [NotificationService]: the alert subscription of this device.
 */
object NotificationServiceImpl : NotificationService, AnalyticsLoggable {
    private val httpClient = HttpClient(httpClientEngine) {
        install(ContentNegotiation) {
            // The converter is registered only for application/json, unlike the station client's,
            // so a reply labelled with another content type gets no JSON decoding and fails inside
            // the try.
            json(Json { ignoreUnknownKeys = true })
        }
    }

    override suspend fun subscribeToNotifications(subscribeBody: SubscribeBody): Response<NotificationsResponse> {
        return try {
            val res: NotificationsResponse = httpClient.post {
                url { takeFrom("https://notifications.transit.example/subscriptions") }
                header("x-api-key", NotificationService.X_API_KEY)
                // ContentNegotiation picks its converter by the request's content type, so this
                // line is what gets subscribeBody written as JSON.
                contentType(ContentType.Application.Json)
                setBody(subscribeBody)
            }.body()
            Response.Success(res)
        } catch (e: Exception) {
            // Connection and decoding failures both arrive here, so callers only have to handle
            // Response.Error.
            Response.Error(e.reportString())
        }
    }
}
