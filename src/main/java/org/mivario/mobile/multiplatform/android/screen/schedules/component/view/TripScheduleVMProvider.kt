/*
 * Supplies a TripScheduleVM through Compose's viewModel(), which returns the instance scoped to
 * the current ViewModelStoreOwner and creates it on first use.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import org.mivario.mobile.multiplatform.model.arrivals.TripScheduleVM

/**
 * Object for [viewModel] call
 */
internal object TripScheduleVMProvider : @Composable () -> TripScheduleVM {

    @Composable
    override fun invoke() = viewModel<TripScheduleVM>()
}
