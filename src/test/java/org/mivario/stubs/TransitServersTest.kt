package org.mivario.stubs

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.LocalTime
import java.time.ZoneId

class TransitServersTest {
    private val base = Stubs.start()
    private val http = HttpClient.newHttpClient()

    private fun get(hostAndPath: String): JsonElement =
        JsonParser.parseString(http.send(HttpRequest.newBuilder(URI("$base/$hostAndPath")).build(), HttpResponse.BodyHandlers.ofString()).body())

    private fun plan(fromLat: Double, fromLon: Double, toLat: Double, toLon: Double) =
        JsonParser.parseString(
            http.send(
                HttpRequest.newBuilder(URI("$base/trip-planner.example/otp/routers/default/index/graphql"))
                    .POST(HttpRequest.BodyPublishers.ofString("""{"operationName":"getTripPlan","variables":{"fromLat":$fromLat,"fromLon":$fromLon,
                        "toLat":$toLat,"toLon":$toLon,"dateString":"2025-03-05","timeString":"8:00","numItineraries":3}}""")).build(),
                HttpResponse.BodyHandlers.ofString()
            ).body()
        ).asJsonObject["data"].asJsonObject["plan"].asJsonObject["itineraries"].asJsonArray.map { it.asJsonObject }

    @Test
    fun departuresAreInTimeOrderAndThoseBeforeNowHaveDeparted() {
        val departures = get("transit-api.example/api/v2/departures/?route_id=21&start_stop_id=3001&direction_id=0&end_stop_id=1002&realtime=true")
            .asJsonObject["departures"].asJsonArray.map { it.asJsonObject }
        val now = LocalTime.now(ZoneId.of("America/New_York")).toSecondOfDay()
        fun secs(o: JsonObject, key: String) = o[key].asString.split(":").let { it[0].toInt() * 3600 + it[1].toInt() * 60 }
        assertTrue(departures.isNotEmpty())
        assertEquals(departures.map { secs(it, "departure_time") }.sorted(), departures.map { secs(it, "departure_time") })
        departures.forEach {
            assertEquals(secs(it, "departure_time") < now, it["departure_departed"].asBoolean)
            assertEquals(secs(it, "departure_time") + 14 * 60, secs(it, "arrival_time"))
        }
    }

    @Test
    fun aPlanBetweenTwoRoutesTransfersWhereTheyMeet() {
        // Broad St & Snyder Av (bus 21 only) to 34th St Station (Market Line only), from 8:00.
        val legs = plan(39.9246, -75.1711, 39.9555, -75.1911).first()["legs"].asJsonArray.map { it.asJsonObject }
        val rides = legs.filter { it["mode"].asString != "WALK" }
        assertEquals(listOf("BUS", "SUBWAY"), rides.map { it["mode"].asString })
        assertEquals("MIVARIO:1002", rides[0]["to"].asJsonObject["stop"].asJsonObject["gtfsId"].asString)
        assertEquals("MIVARIO:1002", rides[1]["from"].asJsonObject["stop"].asJsonObject["gtfsId"].asString)
        assertTrue(rides[1]["startTime"].asLong >= rides[0]["endTime"].asLong + 120_000)
        assertTrue(legs.first()["startTime"].asLong >= java.time.ZonedDateTime.of(2025, 3, 5, 8, 0, 0, 0, ZoneId.of("America/New_York")).toEpochSecond() * 1000)
    }

    @Test
    fun noPlanWhenNoRouteJoinsTheTwoPoints() {
        // Bus 99 on Ridge Av meets no other route, and is far beyond walking from Broad St.
        assertEquals(0, plan(39.9246, -75.1711, 40.0400, -75.2340).size)
    }

    @Test
    fun aSearchWithNoMatchAnswersNoFeatures() {
        assertEquals(0, get("autocomplete.transit.example/v1/autocomplete?text=zebra%20crossing").asJsonObject["features"].asJsonArray.size())
        assertTrue(get("autocomplete.transit.example/v1/autocomplete?text=broad%20st").asJsonObject["features"].asJsonArray.size() > 0)
    }
}
