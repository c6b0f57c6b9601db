/*
 * Acts as a click handler bound to one page index, animating the shared pager to that page
 * whenever it is invoked.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BottomIconsScrollToPage(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val iteration: Int
) : () -> Unit {
    override fun invoke() {
        // Unlike the backward and forward handlers, there is no range check, so iteration is
        // passed to the pager unchanged.
        coroutineScope.launch {
            pagerState.animateScrollToPage(iteration)
        }
    }
}
