/*
 * Click callback for one country: it copies the element's value into the selected-country state,
 * closes the dropdown and sets the country dialog flag to false.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState
import unnamed.DataElement

class AccountEditCardBuildUI7CountrySelect(
    private val s: DataElement,
    private val countryDialogVisible: MutableState<Boolean>,
    private val countryDelegate: MutableState<String>,
    private val expandedDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        countryDelegate.value = s.value
        expandedDelegate.value = false
        countryDialogVisible.value = false
    }
}
