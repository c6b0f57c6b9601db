/*
 * Callback for opening the country dialog: each invocation sets its visibility state to true.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

internal class AccountEditCardOpenCountryDialog(
    private val countryDialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        countryDialogVisible.value = true
    }
}
