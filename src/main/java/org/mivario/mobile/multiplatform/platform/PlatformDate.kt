/*
 * Formats the current moment as a time-of-day string in the pattern held by dateUtilities,
 * building a new formatter on each access.
 */
package org.mivario.mobile.multiplatform.platform

import java.text.SimpleDateFormat
import java.util.Calendar

class PlatformDate constructor()
{
    val currentDate: String
        get()
        {
            val date = Calendar.getInstance().time
            val dateFormat = SimpleDateFormat(dateUtilities.dateFormat)
            return dateFormat.format(date)
        }
}
