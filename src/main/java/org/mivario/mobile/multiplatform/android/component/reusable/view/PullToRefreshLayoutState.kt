/*
 * Holds the observable refresh-indicator state for a pull-to-refresh layout. Compose readers of
 * refreshIndicatorState recompose whenever updateRefreshState or refresh writes to it.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PullToRefreshLayoutState {
    val refreshIndicatorState: MutableState<RefreshIndicatorState> = mutableStateOf(RefreshIndicatorState.Default)

    fun updateRefreshState(refreshState: RefreshIndicatorState) {
        refreshIndicatorState.value = refreshState
    }

    fun refresh() {
        updateRefreshState(RefreshIndicatorState.Refreshing)
    }

}
