/*
 * No-argument callback that sets the Boolean MutableState it holds to true; it never sets false.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

private class ExpDatePopupShow(private val expDatePopupVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expDatePopupVisible.value = true
    }
}
