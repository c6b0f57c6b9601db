/*
 * Each time it is invoked, it shows the date picker dialog through the MaterialDialogState passed
 * in.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import com.vanpra.composematerialdialogs.MaterialDialogState

internal class TripPlannerResultsViewBuildUI9_1_2_1_1_3(
    private val datePickerDialogState: MaterialDialogState,
) : () -> Unit {

    override fun invoke() {
        datePickerDialogState.show()
    }
}
