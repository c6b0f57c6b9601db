/*
 * Click handler that closes the edit popup and opens the delete popup in its place.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.runtime.MutableState

internal class TripPlannerSearchViewSavedAndRecentsUI21(private val showEditPopup: MutableState<Boolean>, private val showDeletePopup: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showEditPopup.value = false
        showDeletePopup.value = true
    }
}
