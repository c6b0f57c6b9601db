/*
 * Sorts alerts latest start first. With b starting at 100 and a at 200, compare returns
 * compareValues(200, 100), which is positive, so b goes after a.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData

class DetoursListLatestStartFirst : Comparator<AlertResponseData> {
    /**
     * Parameters are named in reverse, so this compares a's start against b's, sorting alerts
     * latest start first.
     */
    override fun compare(b: AlertResponseData, a: AlertResponseData): Int = compareValues(
        a.startSeconds,
        b.startSeconds
    )
}
