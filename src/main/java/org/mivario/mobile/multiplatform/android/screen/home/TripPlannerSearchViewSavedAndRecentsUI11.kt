/*
 * Click handler that moves the screen into editing a saved location by turning on editing and the
 * location search, then closing the edit popup.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.runtime.MutableState

internal class TripPlannerSearchViewSavedAndRecentsUI11(private val isEditing: MutableState<Boolean>, private val showSearchForLocation: MutableState<Boolean>, private val showEditPopup: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isEditing.value = true
        showSearchForLocation.value = true
        showEditPopup.value = false
    }
}
