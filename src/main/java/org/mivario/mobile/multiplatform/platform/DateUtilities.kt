package org.mivario.mobile.multiplatform.platform

class DateUtilities {
    var platformDate: PlatformDate = PlatformDate()
    /**
     * The pattern holds a time of day only, with a 24-hour hour field.
     */
    val dateFormat = "HH:mm:ss"
}
