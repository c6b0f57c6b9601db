/*
 * Change handler that writes each new text into the shared password state, replacing the old.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class PasswordChanged(
    private val password: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        password.value = it
    }
}
