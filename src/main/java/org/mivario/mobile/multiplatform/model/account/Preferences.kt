/*
 * Holds the route types trip planning may use, the chosen accessibility options and whether
 * realtime data refreshes itself, and turns itself into a string through SerialUtils. The three
 * accessibility flags are derived from the options list, so an option listed twice still reads as
 * one true flag.
 */
package org.mivario.mobile.multiplatform.model.account

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.SerialUtils
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.autoRefreshExplainer

/**
 * The user's trip planning and refresh preferences, stored in the app cache as JSON.
 */
@Serializable
data class Preferences(
    val modes: List<RouteType>,
    val accessibilityOptions: List<AccessibilityOptions>,
    val autoRefreshEnabled: Boolean,
) {
    val minimizeWalking: Boolean get() = accessibilityOptions.contains(AccessibilityOptions.MINIMIZE_WALKING)
    val wheelchairAccessible: Boolean get() = accessibilityOptions.contains(AccessibilityOptions.WHEELCHAIR_ACCESSIBLE)
    val fewestTransfers: Boolean get() = accessibilityOptions.contains(AccessibilityOptions.FEWEST_TRANSFERS)

    /**
     * The refresh interval is read from the current remote config on every access, so the text
     * follows config changes without building new Preferences.
     */
    val autoRefreshExplainer: String
        get() = autoRefreshExplainer(RemoteConfigVM.currentState.realtimeRefreshSeconds.toInt().toString())

    val asString: String get() = SerialUtils.objToStr(this, serializer())

    companion object {
        val allModes: List<RouteType> = RouteType.values().toList()
        // Every route type in enum order, no accessibility options, and auto refresh on.
        val default = Preferences(allModes, emptyList(), true)
    }
}
