/*
 * Change handler that writes each new text into the shared security answer state, replacing the
 * old.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class SecurityAnswerChanged(
    private val securityAnswer: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        securityAnswer.value = it
    }
}
