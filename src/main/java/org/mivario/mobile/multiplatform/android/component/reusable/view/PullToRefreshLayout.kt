/*
 * Wraps content in a Material pull-refresh column with a top indicator that grows as the user
 * drags, and a body that swaps to a loading placeholder while loading. PullToRefreshLayout turns
 * the pull state's progress into RefreshIndicatorState values held in PullToRefreshLayoutState.
 * PullToRefreshIndicator turns that state into a height. Releasing past the threshold calls
 * onRefresh and then state.refresh(). When isLoading turns true, the state is reset to Default.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Upper bound, in dp, for the indicator height; it is also the fixed height used once the
 * threshold is reached.
 */
private const val maxHeight = 120

@Composable
fun PullToRefreshIndicator(
    indicatorState: RefreshIndicatorState,
    pullToRefreshProgress: Float
) {
    val pullIndicatorHeight = when (indicatorState) {
        // Height is 100 times progress, so a progress of 0.5 gives 50 dp; a progress above 1.2
        // would exceed 120 and is clamped below.
        RefreshIndicatorState.PullingDown -> 100 * pullToRefreshProgress
        RefreshIndicatorState.ReachedThreshold -> maxHeight.toFloat()
        // Null here leads to wrapContentHeight below, so the loading content sets the box size
        // instead of a fixed height.
        RefreshIndicatorState.Refreshing -> null
        RefreshIndicatorState.Default -> 0f
    }?.roundToInt()?.coerceAtMost(maxHeight)?.dp

    val animatedHeightModifier = when (indicatorState) {
        RefreshIndicatorState.Refreshing -> Modifier.wrapContentHeight()
        else -> Modifier.height(pullIndicatorHeight ?: 0.dp)
    }

    // animateContentSize comes before the height modifier, so height changes between states
    // animate, and the 15 dp padding sits inside that height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
            .then(animatedHeightModifier)
            .padding(15.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LoadingScreens.LoadingScreen()
        }
    }
}

@Composable
fun rememberPullToRefreshState(): PullToRefreshLayoutState {
    // remember keeps the same state instance across recompositions of the caller.
    return remember { PullToRefreshLayoutState() }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PullToRefreshLayout(
    modifier: Modifier = Modifier,
    state: PullToRefreshLayoutState = rememberPullToRefreshState(),
    isLoading: Boolean = false,
    onRefresh: () -> Unit,
    content: @Composable () -> Unit
) {
    val refreshIndicatorState by state.refreshIndicatorState
    val isRefreshing = refreshIndicatorState == RefreshIndicatorState.Refreshing
    val pullToRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = {
            onRefresh()
            state.refresh()
        },
        refreshingOffset = 120.dp

    )

    // Keyed on progress, so this runs again on every drag change: 1.0 or more means
    // ReachedThreshold, any smaller positive value means PullingDown, and zero leaves the state
    // unchanged.
    LaunchedEffect(key1 = pullToRefreshState.progress) {
        if (pullToRefreshState.progress >= 1.0f) {
            state.updateRefreshState(RefreshIndicatorState.ReachedThreshold)
        } else if (pullToRefreshState.progress > 0) {
            state.updateRefreshState(RefreshIndicatorState.PullingDown)
        }
    }

    // Only a change to true resets the state; isLoading going back to false does nothing here.
    LaunchedEffect(key1 = isLoading) {
        if (isLoading) {
            state.updateRefreshState(RefreshIndicatorState.Default)
        }
    }

    Column(
        modifier = modifier
            .then(Modifier.fillMaxSize())
            .pullRefresh(
                pullToRefreshState,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PullToRefreshIndicator(
            indicatorState = refreshIndicatorState,
            pullToRefreshProgress = pullToRefreshState.progress
        )

        // weight(1f) gives the body all the height left below the indicator.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // While loading, a fixed 200 dp placeholder replaces the content unless the state is
            // Refreshing; in that case the content stays visible under the top indicator.
            if (isLoading && state.refreshIndicatorState.value != RefreshIndicatorState.Refreshing) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    LoadingScreens.LoadingScreen()
                }
            } else {
                content()
            }
        }
    }
}
