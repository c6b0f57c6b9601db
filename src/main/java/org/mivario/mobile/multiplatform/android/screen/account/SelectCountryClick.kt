/*
 * Click handler for a country entry that stores the element's value as the chosen country, then
 * closes both the menu and the country dialog.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState
import unnamed.DataElement

class SelectCountryClick (
    private val element: DataElement,
    private val countryDialogVisible: MutableState<Boolean>,
    private val country: MutableState<String>,
    private val expanded: MutableState<Boolean>
): ()->Unit {

    override fun invoke() {
        country.value = element.value
        expanded.value = false
        countryDialogVisible.value = false
    }
}
