/*
 * Acts as a no-argument click handler that animates the shared pager back one page, and does
 * nothing when the pager cannot scroll backward.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BottomIconsScrollBackward(
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        if (pagerState.canScrollBackward) {
            coroutineScope.launch {
                // The animation suspends, so it runs in a coroutine launched in the given scope
                // and invoke returns at once.
                pagerState.animateScrollToPage(pagerState.currentPage - 1)
            }
        }
    }
}
