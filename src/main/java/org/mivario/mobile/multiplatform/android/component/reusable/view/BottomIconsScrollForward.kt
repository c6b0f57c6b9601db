/*
 * Acts as a no-argument click handler that moves the shared pager forward one page, and does
 * nothing when the pager cannot scroll forward.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BottomIconsScrollForward(
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        if (pagerState.canScrollForward) {
            coroutineScope.launch {
                // The animation suspends, so it is launched in the given scope rather than awaited
                // here.
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
    }
}
