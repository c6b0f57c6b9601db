/*
 * Draws the arrival at a given index as an ending-stop row, and passes the view the route plus the
 * current values of the Lottie composition and its progress.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import unnamed.AdjustedArrival

class ScheduleResultsPastViewBuildUI3Items4(
    private val items: List<AdjustedArrival>,
    private val view: ScheduleResultsPastView,
    private val route: Route,
    private val rtAnim: LottieCompositionResult,
    private val rtAnimProgress: LottieAnimationState,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val arrival = items[index]
        // The Lottie values are read inside this composable, so any change to the animation state
        // recomposes this row.
        view.NowEndingStopRow(
            arrival,
            route,
            rtAnim.value,
            rtAnimProgress.value,
        )
    }
}
