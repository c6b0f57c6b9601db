/*
 * Click handler for one country entry: it copies c's value into the country text, then closes both
 * the dropdown and the country dialog.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState
import unnamed.DataElement

class SelectCountryAction(
    private val c: DataElement,
    private val countryDialogVisible: MutableState<Boolean>,
    private val countryText: MutableState<String>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        countryText.value = c.value
        expanded.value = false
        countryDialogVisible.value = false
    }
}
