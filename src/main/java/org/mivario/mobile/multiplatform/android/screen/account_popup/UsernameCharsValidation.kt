/*
 * Accepts only non-empty usernames made entirely of ASCII letters, digits, hyphens and
 * underscores; "a b" fails.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import kotlin.text.Regex

internal object UsernameCharsValidation : (String) -> Boolean {
    override fun invoke(username: String): Boolean {
        return Regex("^[A-Za-z0-9\\-_]+$").matches(username)
    }
}
