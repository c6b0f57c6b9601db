/*
 * Lets a WebView page report reCAPTCHA results to Kotlin: the injected scripts route page
 * callbacks to the methods here, which store the token and trigger the supplied lambdas. The
 * scripts call this object through a page global named android, so it must be registered under
 * that name.
 */
package org.mivario.mobile.multiplatform.android.util

import android.webkit.JavascriptInterface

class RecaptchaListener(
    var onComplete: () -> Unit = {},
    var reloadWebview: () -> Unit = {}
) {

    companion object {
        /**
         * Defines the page-level callbacks that forward a solved token or an expiry into the two
         * bridge methods below.
         */
        const val RECAPTCHA_RESPONSE_JAVASCRIPT = """
                javascript:(function() {
                    window.captchaResponse = function(token) { android.reCaptchaCompleted(token); }; 
                    window.recaptchaExpired = function(token) { android.reCaptchaExpired(); }; 
                })()
                """

        const val HIDE_SUBMIT_JAVASCRIPT = """
                javascript:(function() {
                    var submitElements = document.querySelectorAll('input[type=submit]');
                    while (submitElements[0] ) {
                        submitElements[0].parentNode.removeChild(submitElements[0]);
                    }; 
                })()
                """
    }

    var recaptchaResponse : String? = null
        private set
    // An empty token counts as invalid, just like null.
    val isRecaptchaValid: Boolean get() = !recaptchaResponse.isNullOrEmpty()

    @JavascriptInterface()
    @Suppress("unused")
    fun reCaptchaCompleted(g_response: String) {
        recaptchaResponse = g_response
        // The token is stored before onComplete runs, so the callback already sees
        // isRecaptchaValid as true.
        onComplete()
    }

    @JavascriptInterface()
    @Suppress("unused")
    fun reCaptchaExpired() {
        // The token is cleared before reloading, so isRecaptchaValid is false while the page
        // reloads.
        recaptchaResponse = null
        reloadWebview()
    }
}
