/*
 * Click handler that saves the chosen search result under the given label, then shows the success
 * popup.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature

internal data class SaveLocationViewSearchForLocationResultsListView1(
    val isEditing: MutableState<Boolean>,
    val view: SaveLocationView,
    val locationLabel: String,
    val selectedLocation: MutableState<ACFeature?>,
    val showSuccessPopup: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // The editing flag chooses update or add. Both branches need selectedLocation to be set
        // first, because a null value makes the non-null assertion throw.
        if (isEditing.value)
            view.searchVM.updateSavedLocation(locationLabel, selectedLocation.value!!)
        else
            view.searchVM.addSavedLocation(locationLabel, selectedLocation.value!!)

        showSuccessPopup.value = true
    }
}
