/*
 * Switches the screen into editing mode and opens location search in one step by setting both
 * shared flags true.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.runtime.MutableState

internal class EnableEditingAndSearchAction(
    private val isEditing: MutableState<Boolean>,
    private val showSearchForLocation: MutableState<Boolean>,
) : () -> Unit {

    override operator fun invoke() {
        isEditing.value = true
        showSearchForLocation.value = true
    }
}
