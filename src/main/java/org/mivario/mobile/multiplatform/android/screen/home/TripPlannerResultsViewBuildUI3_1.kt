/*
 * When invoked, this callback sets the shared locationAvailable state to false, marking location
 * as unavailable to the screen.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.runtime.MutableState

internal class TripPlannerResultsViewBuildUI3_1(
    private val locationAvailable: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        locationAvailable.value = false
    }
}
