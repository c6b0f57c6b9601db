/*
 * Accepts usernames of 4 to 16 characters inclusive; "abc" fails, "abcd" passes.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

internal object UsernameLengthValidation : (String) -> Boolean {
    override fun invoke(username: String): Boolean {
        return (4 <= username.length && username.length < 17)
    }
}
