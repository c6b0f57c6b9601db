/*
 * Fetches the text for key in lang and applies the format values; any exception is logged and
 * yields an empty string.
 */
package org.mivario.mobile.multiplatform.platform

import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

object StringResources: AnalyticsLoggable {
    fun getString(key: String, vararg formatValues: Any): String =
        try {
            StringResourcesInternal.strFor(lang, key).format(*formatValues)
        } catch (e: Exception) {
            logERR("getString(key: $key, vararg formatValues: $formatValues): ".plus(e.message ?: e.toString()))
            ""
        }
}
