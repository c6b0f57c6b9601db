/*
 * Callback that only ever sets countryDialogVisible to true; CountryField's item click sets it
 * back to false.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

internal class OpenCountryDialog(private val countryDialogVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        countryDialogVisible.value = true
    }
}
