package org.mivario.mobile.multiplatform.model.arrivals

import unnamed.AdjustedArrival

internal object ArrivalsVMGetRealTimeVehicleLocationsListSortedArrivals3 : ((AdjustedArrival) -> Comparable<*>?){
    /**
     * Final tiebreak key: departure time.
     */
    override fun invoke(it: AdjustedArrival): Comparable<*> = it.departureLong
}
