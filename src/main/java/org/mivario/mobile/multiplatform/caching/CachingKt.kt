@file:JvmName("CachingKt")

package org.mivario.mobile.multiplatform.caching

/**
 * First 10 Common Extension
 *
 * - returns `UHOH-EMPTY` if the string is empty.
 */
internal fun String.firstTen(): String {
    // An empty string gets a visible marker so that it stands out in logs.
    return if (this.isEmpty()) {
        "UHOH-EMPTY"
    } else if (this.length > 9) {
        // Strings of ten or more characters are cut to their first ten.
        this.substring(0 until 10)
    } else {
        this
    }
}
