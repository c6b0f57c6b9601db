/*
 * Reports the platform as "Android" followed by the device's SDK level number.
 */
package org.mivario.mobile.multiplatform.platform

import android.os.Build

public class Platform {
    public val platform: String = "Android ${Build.VERSION.SDK_INT}"
}
