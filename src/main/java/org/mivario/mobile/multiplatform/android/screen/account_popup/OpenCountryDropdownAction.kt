package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

/**
 * OpenCountryDropdownAction class for opening the country dropdown menu.
 * @param expanded The mutable state of the dropdown menu.
 */
class OpenCountryDropdownAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    /**
     * Only sets the flag; any menu bound to it opens on the next recomposition.
     */
    override fun invoke() {
        expanded.value = true
    }
}
