/*
 * No-argument callback that opens the country dialog by setting its visibility state; repeated
 * calls leave it true.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class OpenCountryDialog(
    private val countryDialogVisible: MutableState<Boolean>,
    ) : () -> Unit {
    override fun invoke() {
                countryDialogVisible.value = true
}
}
