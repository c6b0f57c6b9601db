/*
 * Turns a translation key into text for a locale, falling back to English and then to the key
 * itself, and rewrites %s placeholders as %@ for iOS.
 */
package org.mivario.mobile.multiplatform.platform

import kotlin.text.Regex

import org.mivario.mobile.multiplatform.s.S

object StringResourcesInternal {

    private val stringTemplateRegex = Regex("(%*)(%s)")

    fun strFor(locale: String? = null, key: String): String {
        // Matching ignores case and surrounding whitespace, and a blank or unknown locale becomes
        // EN.
        val lc = when {
            locale.isNullOrBlank() -> SharedLocale.EN
            else -> SharedLocale.values().firstOrNull { it.string.lowercase() == locale.lowercase().trim() } ?: SharedLocale.EN
        }
        return strFor(lc, key)
    }

    /**
     * Example: "%s left" becomes "%@ left", and "%%%s" becomes "%%%@", because an even run of %
     * before %s is kept and only the %s is replaced.
     */
    fun replaceStringTemplateForIOS(string: String): String = stringTemplateRegex.replace(string) {
            val v = it.groups[1]?.value
            // An odd run of leading % means the %s is escaped (e.g. %%s), so leave it unchanged.
            if (v != null && !v.isBlank() && v.length % 2 != 0) {
                it.value
            } else {
                v + "%@"
            }
        }

    /**
     * A key missing from the chosen map returns the key itself.
     */
    fun strFor(locale: SharedLocale = SharedLocale.EN, key: String): String =
        when(locale) {
            SharedLocale.EN -> S.en[key]
            SharedLocale.ES -> S.es[key]
        } ?: key
}
