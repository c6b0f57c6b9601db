/*
 * Text-change callback that stores each new email input as given, with no format check or
 * trimming.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class SetEmail(
    private val emailState: MutableState<String>,
    ) : (String) -> Unit {
    override fun invoke(it: String) {
            emailState.value = it
}
}
