package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData

class ArrivalsVMDetoursForStationComparator2 : Comparator<AlertResponseData> {
    /**
     * Same reversed order as the first comparator: latest startSeconds sorts first.
     */
    override fun compare(b: AlertResponseData, a: AlertResponseData): Int = compareValues(
        a.startSeconds,
        b.startSeconds
    )
}
