/*
 * Prepares a WebView for the reCAPTCHA page: it enables JavaScript, turns off zoom controls and
 * exposes the listener held at setup time as the android interface.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.util.RecaptchaListener

class RecaptchaWebViewSetup(
    private val recaptchaListener: MutableState<RecaptchaListener>
) : Function1<WebView, Unit> {
    override fun invoke(it: WebView) {
        it.settings.apply {
            javaScriptEnabled = true
            builtInZoomControls = false
        }
        it.addJavascriptInterface(recaptchaListener.value, "android")
    }
}
