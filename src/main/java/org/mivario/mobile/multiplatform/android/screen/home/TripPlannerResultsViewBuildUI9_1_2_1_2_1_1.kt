/*
 * Forwards each Preferences value it receives straight to tripVM.updatePreferences, with no checks
 * or changes of its own.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import org.mivario.mobile.multiplatform.model.account.Preferences
import org.mivario.mobile.multiplatform.model.tripPlanner.TripVM

internal class TripPlannerResultsViewBuildUI9_1_2_1_2_1_1(
    private val tripVM: TripVM,
) : (Preferences) -> Unit {

    override fun invoke(preferences: Preferences) {
        tripVM.updatePreferences(
            preferences
        )
    }
}
