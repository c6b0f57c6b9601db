/*
 * No-argument callback that sets its held Boolean MutableState to true; calling it again changes
 * nothing.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

private class CvvPopupShow(private val cvvPopupVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        cvvPopupVisible.value = true
    }
}
