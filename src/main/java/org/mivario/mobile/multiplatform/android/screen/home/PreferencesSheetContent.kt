/*
 * Produces the composable body for the preferences bottom sheet. It renders
 * TripResultsPreferencesBottomSheetContent with the current preferences and sends updates to
 * tripVM through TripPlannerResultsViewBuildUI9_1_2_1_2_1_1.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.TripResultsPreferencesBottomSheetContent
import org.mivario.mobile.multiplatform.caching.AppStorageCache
import org.mivario.mobile.multiplatform.model.tripPlanner.TripVM
import org.mivario.mobile.multiplatform.model.tripPlanner.TripViewState

internal fun PreferencesSheetContent(
    tripState: TripViewState,
    tripVM: TripVM
): @Composable (NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    with(TripResultsPreferencesBottomSheetContent()) {
        // Preferences held in the trip state take precedence; the app storage cache supplies them
        // only when that field is null.
        val prefs = tripState.preferences ?: AppStorageCache.current.preferencesObject
        this@with.BuildUI(prefs, updatePreferences = TripPlannerResultsViewBuildUI9_1_2_1_2_1_1(tripVM))
    }
}
