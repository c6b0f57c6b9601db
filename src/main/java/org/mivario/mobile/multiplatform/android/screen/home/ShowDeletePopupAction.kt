/*
 * Swaps the edit popup for the delete popup by setting the delete flag and clearing the edit flag,
 * leaving the two flags opposite.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.runtime.MutableState

internal class ShowDeletePopupAction(
    private val showDeletePopup: MutableState<Boolean>,
    private val showEditPopup: MutableState<Boolean>,
) : () -> Unit {

    override operator fun invoke() {
        showDeletePopup.value = true
        showEditPopup.value = false
    }
}
