/*
 * Builds a short street line as subThoroughfare, a space, then thoroughfare.
 */
package org.mivario.mobile.multiplatform.android.util

import android.location.Address

private var locatedReq = false

val Address.shortAddress: String
    get() = "$subThoroughfare $thoroughfare"
