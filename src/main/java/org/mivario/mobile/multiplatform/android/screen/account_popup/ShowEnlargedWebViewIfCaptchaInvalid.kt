/*
 * Callback that opens the enlarged web view only while the captcha state is false. It never closes
 * it; HideEnlargedWebViewIfCaptchaValid does that.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class ShowEnlargedWebViewIfCaptchaInvalid(
    private val showEnlargedWebView: MutableState<Boolean>,
    private val captchaValidState: MutableState<Boolean>,
    ) : () -> Unit {
    override fun invoke() {
            if (!captchaValidState.value) {
                showEnlargedWebView.value = true
            }
    }
}
