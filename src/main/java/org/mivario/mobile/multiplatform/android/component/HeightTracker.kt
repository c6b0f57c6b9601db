package org.mivario.mobile.multiplatform.android.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Utility class to get the actual UI height of the top bar.
 */
internal class HeightTracker(
    private val height: MutableState<Dp>,
    private val localDensity: Density
) : Function1<LayoutCoordinates, Unit> {
    /**
     * Called with the bar's layout coordinates and writes the result into the shared height state,
     * so TopBar.heightDp changes whenever the bar is laid out again.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        height.value = with(localDensity) { coordinates.size.height.toDp() }
    }
}
