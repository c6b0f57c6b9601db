/*
 * Opens the date picker dialog by calling show on the MaterialDialogState it was given.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import com.vanpra.composematerialdialogs.MaterialDialogState

internal class TripPlannerResultsViewBuildUI9_1_2_1_1_2(
    private val datePickerDialogState: MaterialDialogState,
) : () -> Unit {

    override fun invoke() {
        datePickerDialogState.show()
    }
}
