/*
 * Suspend callback with the LaunchedEffect block signature that closes the enlarged web view if
 * the captcha state is valid; the scope argument is unused.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class HideEnlargedWebViewIfCaptchaValid(
    private val showEnlargedWebView: MutableState<Boolean>,
    private val captchaValidState: MutableState<Boolean>,
    ) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
            // An invalid captcha leaves the flag as it was.
            if (captchaValidState.value) {
                showEnlargedWebView.value = false
            }
}
}
