/*
 * Behaves exactly like ShowEnlargedWebViewIfCaptchaInvalid: if the captcha state is false it sets
 * the enlarged web view flag true, otherwise does nothing.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class ShowEnlargedWebViewIfCaptchaInvalidAlt(
    private val showEnlargedWebView: MutableState<Boolean>,
    private val captchaValidState: MutableState<Boolean>,
    ) : () -> Unit {
    override fun invoke() {
            if (!captchaValidState.value) {
                showEnlargedWebView.value = true
            }
    }
}
