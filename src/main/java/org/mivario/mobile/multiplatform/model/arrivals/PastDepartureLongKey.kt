/*
 * Gives an arrival's departureLong as a sort key, in the selector shape that Kotlin's compareBy
 * takes.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import unnamed.AdjustedArrival

internal object PastDepartureLongKey : ((AdjustedArrival) -> Comparable<*>?){
    /**
     * Final tiebreak key for past arrivals: departure time.
     */
    override fun invoke(it: AdjustedArrival): Comparable<*> = it.departureLong
}
