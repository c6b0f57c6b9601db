/*
 * Sort key for past arrivals that takes the second component of the result the view model's
 * alphaNumericKey builds from release_name; with(vm) puts that extension in scope.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import unnamed.AdjustedArrival

internal class PastReleaseNameNumberKey(
    private val vm: ArrivalsVM,
) : ((AdjustedArrival) -> Comparable<*>?) {
    /**
     * Secondary key for past arrivals, used when the first parts are equal.
     */
    override fun invoke(it: AdjustedArrival): Comparable<*> = with(vm) { it.release_name.alphaNumericKey() }.second
}
