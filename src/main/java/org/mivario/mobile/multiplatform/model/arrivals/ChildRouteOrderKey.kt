/*
 * Sort key giving an arrival its route_id position in orderMap; unlisted routes sort last.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import unnamed.AdjustedArrival

internal class ChildRouteOrderKey(private val orderMap: Map<String, Int>) :
    (AdjustedArrival) -> Comparable<*> {
    override fun invoke(it: AdjustedArrival) = orderMap[it.route_id] ?: Int.MAX_VALUE
}
