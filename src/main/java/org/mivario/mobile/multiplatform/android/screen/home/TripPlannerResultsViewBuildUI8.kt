/*
 * Applies a time picked in the time picker to the trip search. The picker state is converted to a
 * local time, formatted as the trip search string, and sent to updateDateTime. A flag also tells
 * updateDateTime whether the arrive-by tab is active.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.screen.home.component.view.TripPlannerSchedulingViewTab
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.tripPlanner.TripVM
import org.mivario.mobile.multiplatform.android.util.DataUtils.getTripSearchFormatString
import org.mivario.mobile.multiplatform.android.util.Utils.getLocalTime

@OptIn(ExperimentalMaterial3Api::class)
internal class TripPlannerResultsViewBuildUI8(
    private val tripVM: TripVM,
    private val currentViewTab: MutableState<TripPlannerSchedulingViewTab.ViewTab>,
) : (TimePickerState) -> Unit {

    override fun invoke(timePickerState: TimePickerState) {
        // Parameters not named here keep their defaults. The tab flag is true only for ARRIVEBY
        // and false for any other tab.
        tripVM.updateDateTime(
            time = timePickerState.getLocalTime().getTripSearchFormatString(),
            isArriveByTabActive = currentViewTab.value ==
                TripPlannerSchedulingViewTab.ViewTab.ARRIVEBY
        )
    }
}
