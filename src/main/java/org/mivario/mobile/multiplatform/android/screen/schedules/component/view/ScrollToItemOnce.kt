/*
 * Scrolls a lazy list to an index just once, guarded by a shared flag that is checked before each
 * scroll.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

/**
 * Scroll to the item in the list once
 */
internal suspend fun scrollToItemOnce(
    state: LazyListState,
    index: Int,
    scrolledOnce: MutableState<Boolean>
) {
    if (!scrolledOnce.value) {
        state.animateScrollToItem(index)

        // The flag is set only after the animation returns, so a cancelled scroll leaves it false
        // and lets the next call try again.
        scrolledOnce.value = true
    }
}
