/*
 * Drives a Next button: it advances the pager one page while it can scroll forward, and otherwise
 * calls onClickDone.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NextButtonClick(
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
    private val onClickDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // When scrolling forward is still possible, the handler moves one page ahead; once it is
        // not, the same button finishes instead.
        if (pagerState.canScrollForward) {
            coroutineScope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        } else {
            // onClickDone runs at once on the caller's thread, without the coroutine scope.
            onClickDone()
        }
    }
}
