package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

/**
 * CountryDropdownDismissAction class for closing the country dropdown menu.
 * @param expanded The mutable state of the dropdown menu.
 */
class CountryDropdownDismissAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    /**
     * Only clears the flag; the current selection is not touched.
     */
    override fun invoke() {
        expanded.value = false
    }
}
