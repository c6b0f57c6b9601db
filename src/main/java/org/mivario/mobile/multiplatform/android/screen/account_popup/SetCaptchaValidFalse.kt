/*
 * Callable that writes false into the shared captchaValid state each time it is invoked.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

internal class SetCaptchaValidFalse(
    private val captchaValid: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        captchaValid.value = false
    }
}
