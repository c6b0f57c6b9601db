/*
 * Works as a function value that takes a LazyListScope, so it can be passed wherever list content
 * is expected. All display data is captured at construction and only read when invoke runs. The
 * font scale of the given density picks one of two layouts. In both layouts the shared view draws
 * every arrival with the same route, starting stop, selected date and animation values.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.ExperimentalFoundationApi

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.unit.Density
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import unnamed.AdjustedArrival

/** Builds the [LazyListScope] content for the arrivals list: rows under a sticky header
 * for normal font scales, stacked columns without a header for large ones
 * */
internal class ScheduleResultsNowViewLazyContent(
  private val localDensity: Density,
  private val arrivals: List<AdjustedArrival>,
  private val view: ScheduleResultsNowView,
  private val route: Route,
  private val startingStop: Stop,
  private val selectedDate: String,
  private val rtAnim: LottieCompositionResult,
  private val rtAnimProgress: LottieAnimationState,
) : (LazyListScope) -> Unit {
  @OptIn(ExperimentalFoundationApi::class)
  override fun invoke(lazyListScope: LazyListScope) {
    // The threshold is inclusive, so a font scale of exactly 1.5 still gets the row layout and
    // 1.51 switches to columns.
    when (localDensity.fontScale <= 1.5) {
      true -> {
        lazyListScope.stickyHeader { this@ScheduleResultsNowViewLazyContent.view.NowNoEndingStopHeader(route = route) }
        // Items are added without keys, and the animation composition and progress are read as
        // current values inside each item.
        lazyListScope.items(
          items = arrivals,
        ) { arrival ->
          view.NowNoEndingStopRow(
            arrival = arrival,
            startingStop = startingStop,
            route = route,
            rtAnim = rtAnim.value,
            rtAnimProgress = rtAnimProgress.value,

            selectedDate = selectedDate,
          )
        }
      }

      else -> {
        lazyListScope.items(
          items = arrivals,
        ) { arrival ->
          view.NowNoEndingStopColumn(
            it = arrival,
            route = route,
            startingStop = startingStop,
            rtAnim = rtAnim.value,
            rtAnimProgress = rtAnimProgress.value,
            selectedDate = selectedDate,
          )
        }
      }
    }
  }
}
