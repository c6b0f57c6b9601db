/*
 * Change handler that writes each new text into the shared username state, replacing the old.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class UsernameChanged(
    private val username: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        username.value = it
    }
}
