package org.mivario.mobile.multiplatform.platform

class DateUtilities {
    var platformDate: PlatformDate = PlatformDate()
    /**
     * The pattern holds a time of day only, with a 12-hour hour field and no AM/PM marker.
     */
    val dateFormat = "hh:mm:ss"
}
