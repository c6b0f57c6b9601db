/*
 * Gives an upcoming arrival's departureLong as a sort key, in the selector shape compareBy
 * accepts; a single stateless object.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import unnamed.AdjustedArrival

internal object UpcomingDepartureLongKey : ((AdjustedArrival) -> Comparable<*>?){
    /**
     * Final tiebreak key: departure time.
     */
    override fun invoke(it: AdjustedArrival): Comparable<*> = it.departureLong
}
