/*
 * Sort key that orders arrivals by their departureLong value.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import unnamed.AdjustedArrival

internal object DepartureLongKey : (AdjustedArrival) -> Comparable<*> {
    override fun invoke(it: AdjustedArrival) = it.departureLong  // Long extends Comparable<Long>
}
