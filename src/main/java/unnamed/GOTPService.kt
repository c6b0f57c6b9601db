package unnamed

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.cache.normalized.api.MemoryCacheFactory
import com.apollographql.apollo3.cache.normalized.normalizedCache
import com.apollographql.apollo3.network.http.HttpInterceptor
import com.apollographql.apollo3.network.http.HttpInterceptorChain
import kotlinx.datetime.Clock
import kotlinx.datetime.toLocalDateTime
import org.mivario.mobile.GetNearbyQuery
import org.mivario.mobile.GetTripPlanQuery
import org.mivario.mobile.multiplatform.api.NetworkConfig
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.api.otp.dto.NearbyStop
import org.mivario.mobile.multiplatform.api.otp.dto.getAsNearbyStops
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.getDateTimeUtils
import org.mivario.mobile.multiplatform.model.nearby.NearbySearchParams
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.model.tripPlanner.TripSearchParams

object GOTPService : AnalyticsLoggable {

    private val mockDir = "otp"

    var hostname =
        if (NetworkConfig.isProd || NetworkConfig.isQaProd) "https://trip-planner.example" else "https://staging-planner.example"

    /**
     * Normalized results are held in memory only, capped at 10 MiB (10 * 1024 * 1024 bytes).
     */
    private val cacheFactory = MemoryCacheFactory(maxSizeBytes = 10 * 1024 * 1024)
    /**
     * The server URL is built from hostname once, when the object is first used; assigning
     * hostname later does not retarget this client.
     */
    private val apolloClient = ApolloClient.Builder()
        .serverUrl("$hostname/otp/routers/default/index/graphql")
        .addHttpInterceptor(object : HttpInterceptor {
            // Prints every response body in chunks of 2000 characters
            override suspend fun intercept(request: HttpRequest, chain: HttpInterceptorChain): HttpResponse {
                val response = chain.proceed(request)
                // peek() reads a copy of the buffered body, so the response handed back below
                // still has its full body for Apollo to parse.
                response.body?.peek()?.readUtf8().orEmpty().let { responseStr ->
                    responseStr
                        .chunkedSequence(2000)
                        .forEach { println("API_RESPONSE -> $it") }
                }
                return response
            }
        })
        .normalizedCache(cacheFactory)
        .build()

    suspend fun getNearby(params: NearbySearchParams): Response<List<NearbyStop>> {

        // Mocking skips the network and logging entirely and always succeeds with two fixed stops.
        if (NetworkConfig.isMocking) {
            return Response.Success(
                listOf(NearbyStop.mockNRGStop, NearbyStop.mockRoute17Stop)
            )
        }
        log(params.queryAsString)
        try {

            val resp = apolloClient.query(
                GetNearbyQuery(
                    lat = params.lat,
                    lon = params.lon,
                    modes = RouteType.asModes(params.types),
                    walking_distance = params.walkingDistance,
                    departure_edges = 10,
                    datestring = params.datestring
                )
            ).execute()

            // dataAssertNoErrors throws when the response has any GraphQL errors or no data, so
            // every such case ends in the catch below as a Response.Error.
            val data = resp.dataAssertNoErrors

            // A missing nearest or edges field is reported as an error rather than as an empty
            // list.
            val nearby = data.nearest?.edges?.getAsNearbyStops()
            if (nearby != null) {
                return Response.Success(nearby)
            }
            logERR("getNearby Got Null for nearby stops $data")
            return Response.Error("getNearby Got Null for nearby stops")

        } catch (err: Exception) {
            logERR(err.reportString())
            return Response.Error(err.reportString())
        }
    }

    suspend fun getTripPlan(params: TripSearchParams): Response<List<GetTripPlanQuery.Itinerary>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(Itinerary.tripPlanMockResponse)
        }

        try {

            val now = Clock.System.now().toLocalDateTime( getDateTimeUtils().phillyTZ )
            val resp = apolloClient.query(
                GetTripPlanQuery(
                    lat_from = params.from.lat,
                    lon_from = params.from.lon,
                    from_name = params.from.addressOrName,
                    lat_to = params.to.lat,
                    lon_to = params.to.lon,
                    to_name = params.to.addressOrName,
                    datestring = params.date,
                    timestring = params.time ?: "${now.hour}:${now.minute}",
                    walk_reluctance = params.walkReluctance,
                    wheelchair = params.wheelchairAccessible,
                    transfer_penalty = params.transferPenalty,
                    modes = params.transportModes,
                    results = RemoteConfigVM.currentState.config?.tripPlannerResults ?: 8,
                    search_window = RemoteConfigVM.currentState.config?.tripPlannerSearchWindowSeconds ?: 5400,
                    arrive_by = params.arriveBy
                )
            ).execute()

            // Unlike getNearby, partial GraphQL errors are tolerated here: any non-null
            // itineraries are returned and the errors are only logged.
            val data = resp.data

            data?.plan?.itineraries?.filterNotNull()?.let { itineraries ->

                if (resp.errors?.isNotEmpty() == true) {
                    logERR("getTripPlan resulted in partial errors: ${resp.errors.toString()}")
                }

                return Response.Success(itineraries)

            } ?: run {
                logERR("getTripPlan Got Null for trip results $resp")
                return Response.Error("getTripPlan Got Null for trip results")
            }

        } catch (err: Exception) {
            logERR(err.reportString())
            return Response.Error(err.reportString())
        }
    }
}
