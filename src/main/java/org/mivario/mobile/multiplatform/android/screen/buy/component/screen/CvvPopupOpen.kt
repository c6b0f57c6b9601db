/*
 * No-argument callback that sets cvvPopupVisible to true and never closes the popup.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableState

private class CvvPopupOpen(
    val cvvPopupVisible: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        cvvPopupVisible.value = true
    }
}
