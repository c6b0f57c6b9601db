/*
 * Holds the test-run flag that Analytics.log checks, plus helpers that format an exception's
 * message and cause and read a Ktor request's text body.
 */
@file:JvmName("AnalyticsKt")

package org.mivario.mobile.multiplatform.model

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.content.TextContent

var isRunningTestSuite = false

fun Exception.reportString() : String {
    return "${this.message ?: this.toString()} -- CAUSE: ${this.cause}"
}

val HttpResponse.postedBody: String
    get() = (request.content as TextContent).text
