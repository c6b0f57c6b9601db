/*
 * Orders alerts by startSeconds, largest first, exactly as DetoursListLatestStartFirst does; for
 * example, starts of 100 and 200 sort as 200, then 100.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData

class DetoursForStationLatestStartFirst : Comparator<AlertResponseData> {
    /**
     * Same reversed order as DetoursListLatestStartFirst: latest startSeconds sorts first.
     */
    override fun compare(b: AlertResponseData, a: AlertResponseData): Int = compareValues(
        a.startSeconds,
        b.startSeconds
    )
}
