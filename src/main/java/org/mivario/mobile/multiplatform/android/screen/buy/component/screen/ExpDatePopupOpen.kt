/*
 * No-argument callback that sets expDatePopupVisible to true; calling it again leaves the flag
 * true.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableState

private class ExpDatePopupOpen(
    val expDatePopupVisible: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        expDatePopupVisible.value = true
    }
}
