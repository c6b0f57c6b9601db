/*
 * Sorts the shared arrival list in place by departure time, then takes a copy without duplicates.
 * It publishes that copy to the view model's state on the main dispatcher.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival

suspend fun sortAndDistinctStaticArrivals(
    staticArrivals: MutableList<Arrival>,
    vm: StopArrivalsVM
) = staticArrivals.apply {
    sortBy {
        it.departureLong
    }
}.toList().distinct().run distinct@{
    // distinct keeps the first of equal items, so the published list stays sorted.
    withContext(Dispatchers.Main) {
        vm.setState {
            copy(
                staticArrivals = this@distinct
            )
        }
    }
}
