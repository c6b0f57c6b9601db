/*
 * Sort key for past arrivals that takes the first component of the view model's alphaNumericKey
 * result for release_name, so each instance needs the view model whose extension it calls.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import unnamed.AdjustedArrival

internal class PastReleaseNamePrefixKey(
    private val vm: ArrivalsVM,
) : ((AdjustedArrival) -> Comparable<*>?) {
    /**
     * Primary sort key for past arrivals: first part of the key built from release_name.
     */
    override fun invoke(it: AdjustedArrival): Comparable<*> = with(vm) { it.release_name.alphaNumericKey() }.first
}
