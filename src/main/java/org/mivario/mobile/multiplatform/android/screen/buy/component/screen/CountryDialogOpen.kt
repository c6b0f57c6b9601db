/*
 * No-argument callback that only sets countryDialogVisible to true and never hides the dialog.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableState

private class CountryDialogOpen(
    val countryDialogVisible: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        countryDialogVisible.value = true
    }
}
