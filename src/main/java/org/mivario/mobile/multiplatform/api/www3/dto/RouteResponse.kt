package org.mivario.mobile.multiplatform.api.www3.dto

import org.mivario.mobile.multiplatform.model.dateTimeUtils

// Latest distinct release date that lies before the current date, or null if there is none.
val List<String>.observedRelease: String?
    get() = this.distinct().sorted()
        .findLast { it < dateTimeUtils.getCurrentDateString() }
