/*
 * Sort key for upcoming arrivals that takes the second component of what the view model's
 * alphaNumericKey builds from release_name; with(vm) puts that extension in scope.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import unnamed.AdjustedArrival

internal class UpcomingReleaseNameNumberKey(
    private val vm: ArrivalsVM,
) : ((AdjustedArrival) -> Comparable<*>?) {
    /**
     * Secondary sort key, used when the first parts of release_name keys are equal.
     */
    override fun invoke(it: AdjustedArrival): Comparable<*> = with(vm) { it.release_name.alphaNumericKey() }.second
}
