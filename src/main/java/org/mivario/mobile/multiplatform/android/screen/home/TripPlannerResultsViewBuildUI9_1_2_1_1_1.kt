/*
 * Resets the trip search to now: today's dashed date and the current time from dateTimeUtils go to
 * updateDateTime with the arrive-by tab flag.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.screen.home.component.view.TripPlannerSchedulingViewTab
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.tripPlanner.TripVM

internal class TripPlannerResultsViewBuildUI9_1_2_1_1_1(
    private val tripVM: TripVM,
    private val currentViewTab: MutableState<TripPlannerSchedulingViewTab.ViewTab>,
) : () -> Unit {

    override fun invoke() {
        // Date and time are read when the handler runs, not when it is built.
        tripVM.updateDateTime(
            dateTimeUtils.currentDateWithDashes,
            dateTimeUtils.currentTime,
            currentViewTab.value ==
                TripPlannerSchedulingViewTab.ViewTab.ARRIVEBY
        )
    }
}
