/*
 * Fetches nearby transit stops and trip itineraries from a GraphQL trip-planning server, returning
 * each outcome as Response.Success or Response.Error. Both query methods return canned mock data
 * when NetworkConfig.isMocking is set and never reach the network then. Otherwise they build a
 * generated query from the search parameters, run it on one shared Apollo client and turn any
 * thrown exception into an error result. That client is built once, on first use of the object,
 * from hostname, ServerSetting.interceptor, a response-printing interceptor and an in-memory
 * normalized cache.
 */
package unnamed

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.cache.normalized.api.MemoryCacheFactory
import com.apollographql.apollo3.cache.normalized.normalizedCache
import com.apollographql.apollo3.network.http.HttpInterceptor
import com.apollographql.apollo3.network.http.HttpInterceptorChain
import com.apollographql.apollo3.network.okHttpClient
import kotlinx.datetime.Clock
import kotlinx.datetime.toLocalDateTime
import okhttp3.OkHttpClient
import org.mivario.mobile.GetNearbyQuery
import org.mivario.mobile.GetTripPlanQuery
import org.mivario.mobile.multiplatform.api.NetworkConfig
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.api.otp.dto.NearbyStop
import org.mivario.mobile.multiplatform.api.otp.dto.getAsNearbyStops
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.nearby.NearbySearchParams
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.model.tripPlanner.TripSearchParams
import org.mivario.mobile.multiplatform.platform.ServerSetting

object GOTPService : AnalyticsLoggable {

    private val mockDir = "otp"

    /**
     * Read only while apolloClient is being built, so assigning a new value afterwards does not
     * change the URL the client already holds.
     */
    var hostname =
        if (NetworkConfig.isProd || NetworkConfig.isQaProd) "https://trip-planner.example" else "https://staging-planner.example"

    /**
     * Caps the normalized cache at 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private val cacheFactory = MemoryCacheFactory(maxSizeBytes = 10 * 1024 * 1024)
    private val apolloClient = ApolloClient.Builder()
        .serverUrl("$hostname/otp/routers/default/index/graphql")
        .okHttpClient(OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor).build())
        .addHttpInterceptor(object : HttpInterceptor {
            // Prints every response body in chunks of 2000 characters
            override suspend fun intercept(request: HttpRequest, chain: HttpInterceptorChain): HttpResponse {
                val response = chain.proceed(request)
                // peek() reads a copy of the buffered body without consuming it, so Apollo can
                // still parse the response afterwards. A null body becomes an empty string, which
                // prints nothing. A 4500-character body prints as three lines of 2000, 2000 and
                // 500 characters.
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

        // Returns the same two mock stops whatever the params are, and skips the query log.
        if (NetworkConfig.isMocking) {
            return Response.Success(
                listOf(NearbyStop.mockNRGStop, NearbyStop.mockRoute17Stop)
            )
        }
        log(params.queryAsString)
        try {

            // Modes come from the RouteType asModes extension, used inside a with(RouteType)
            // scope. The result count is the fixed NearbySearchParams.numResults, not a per-call
            // value.
            val resp = apolloClient.query(
                GetNearbyQuery(
                    lat = params.lat,
                    lon = params.lon,
                    modes = with(RouteType) { params.types.asModes() },
                    walkingDistance = params.walkingDistance,
                    numResults = NearbySearchParams.numResults,
                    dateString = params.datestring
                )
            ).execute()

            // dataAssertNoErrors throws when the response has GraphQL errors or no data. The catch
            // below turns that into Response.Error.
            val data = resp.dataAssertNoErrors

            // A missing nearest or edges field, or a null result from getAsNearbyStops, leads to
            // the error return below.
            val nearby = data.nearest?.edges?.getAsNearbyStops()
            if (nearby != null) {
                return Response.Success(nearby)
            }
            logERR("getNearby Got Null for nearby stops $data")
            return Response.Error("getNearby Got Null for nearby stops")

        } catch (err: Exception) {
            // Network failures and assertion failures are logged and returned with the same
            // reportString text.
            logERR(err.reportString())
            return Response.Error(err.reportString())
        }
    }

    suspend fun getTripPlan(params: TripSearchParams): Response<List<GetTripPlanQuery.Itinerary>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(Itinerary.tripPlanMockResponse)
        }

        try {

            // Used only when params.time is null. The parts are not zero-padded, so 9:05 local
            // time is sent as "9:5".
            val now = Clock.System.now().toLocalDateTime( dateTimeUtils.phillyTZ )
            val resp = apolloClient.query(
                GetTripPlanQuery(
                    fromLat = params.from.lat,
                    fromLon = params.from.lon,
                    fromName = params.from.addressOrName,
                    toLat = params.to.lat,
                    toLon = params.to.lon,
                    toName = params.to.addressOrName,
                    dateString = params.date,
                    timeString = params.time ?: "${now.hour}:${now.minute}",
                    walkReluctance = params.walkReluctance,
                    wheelchairAccessible = params.wheelchairAccessible,
                    transferPenalty = params.transferPenalty,
                    transportModes = params.transportModes,
                    numItineraries = RemoteConfigVM.currentState.config?.tripPlannerResults ?: 8,
                    searchWindow = RemoteConfigVM.currentState.config?.tripPlannerSearchWindowSeconds ?: 5400,
                    arriveBy = params.arriveBy
                )
            ).execute()

            // Uses data rather than dataAssertNoErrors, so a response that has both itineraries
            // and errors still succeeds and its errors are only logged.
            val data = resp.data

            // Null itinerary entries are dropped. An empty list still counts as success. A null
            // data, plan or itineraries field falls through to the error branch.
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
