/*
 * Holds the remote configuration payload and converts it to and from JSON with
 * kotlinx.serialization. Decoding goes through the companion's from, which returns null and logs
 * an error through Analytics when parsing fails. Encoding goes through asJson. Both build a Json
 * instance that ignores unknown keys, so extra fields in the payload are skipped.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.Analytics
import org.mivario.mobile.multiplatform.model.reportString

/**
 * Only the fields with defaults may be absent from the input; a missing field without a default
 * makes decoding throw.
 */
@Serializable
data class RemoteConfigResponse(
    val forceUpdateiOSVersion: String,
    val forceUpdateAndroidVersion: String,
    val forceUpdateiOSLink: String,
    val forceUpdateAndroidLink: String,
    val metroAbbreviations: Map<String, String>,
    val parentRoutes: Map<String, Route>,
    val additionalRoutes: List<Route>,
    val metroLinesDisplay: List<String>,
    val showSupportingText: List<String>,
    val groupedServicesMapping: Map<String, List<String>>,
    val metroLinesSelectable: List<SelectableLine>,
    val greetingOverride: String? = null,
    val walkReluctance: Double,
    val walkReluctanceDefault: Double,
    val transferPenalty: Int,
    val transferPenaltyDefault: Int,
    val tripPlannerResults: Int,
    val walkMinutesForMile: Double,
    val mivarioKeyTokenExpMinutes: Int,
    val realtimeRefreshSeconds: Double? = null,
    val favoriteStaticResultsToHold: Int? = null,
    val tripPlannerSearchWindowSeconds: Int,
    val focus: Coordinate,
    val boundaryMin: Coordinate,
    val boundaryMax: Coordinate,
    val featureFlags: FeatureFlags,
    val copyText: CopyText,
    val urls: Urls,
    val debugAccounts: List<String>? = listOf()
) {
    /**
     * A new Json is built on each read, and the current values are re-encoded every time.
     */
    val asJson: String
        get() {
            val json = Json { ignoreUnknownKeys = true }
            return json.encodeToString(this)
        }

    companion object {
        fun from(string: String): RemoteConfigResponse? {
            val json = Json { ignoreUnknownKeys = true }
            var response: RemoteConfigResponse? = null
            try {
                response = json.decodeFromString(string)
            } catch (e: Exception) {
                Analytics.logERR("String.asRemoteConfig() exception: ${e.reportString()}")
            }

            return response
        }
    }
}
