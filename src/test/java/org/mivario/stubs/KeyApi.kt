package org.mivario.stubs

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger

/** Direct calls to the Key server stand-in, as the agency's website makes them: a rider's set-up and what the server holds. */
object KeyApi {
    const val PASSWORD = "Secret12"
    private val http = HttpClient.newHttpClient()
    private val users = AtomicInteger()

    /** [auth] is the whole Authorization header, or null. */
    fun send(method: String, path: String, auth: String?, body: String? = null): HttpResponse<String> {
        val request = HttpRequest.newBuilder(URI.create(Stubs.start() + "/www.farecard.example/prod/" + path))
            .method(method, if (body == null) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
            .header("Content-Type", "application/json")
        if (auth != null) request.header("Authorization", auth)
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString())
    }

    fun call(method: String, path: String, auth: String?, body: String? = null): JsonElement =
        JsonParser.parseString(send(method, path, auth, body).body())

    fun basic(user: String, password: String = PASSWORD) =
        "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray())

    /** A new account, signed up as on the website; it logs in with [PASSWORD]. */
    fun signUp(user: String = "rider" + users.incrementAndGet()): String {
        call("POST", "mobileticketing/registeraccount", null, """{"user_info":{"username":"$user","password":"$PASSWORD",
            "firstname":"Ada","lastname":"Rider","email":"$user@mail.example","security_q":"Favorite color?","security_a":"blue",
            "address1":"1 Main St","city":"Town","state":"PA","zip":"19100","mobile_ticket_enabled":true}}""")
        return user
    }
}
