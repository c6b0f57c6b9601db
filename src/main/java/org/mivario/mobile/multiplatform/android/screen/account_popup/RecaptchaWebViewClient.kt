/*
 * WebView client that injects two scripts each time a page finishes loading. The first defines the
 * page-level reCAPTCHA callbacks so that they call into the JavaScript interface named android.
 * The second strips the page's submit inputs, and only then does the base client handle the
 * finished load.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient

class RecaptchaWebViewClient : AccompanistWebViewClient() {
    /**
     * Runs on every finished load, so the callbacks are redefined whenever the page reloads or
     * navigates.
     */
    override fun onPageFinished(view: WebView, url: String?) {
        // Route the page's reCAPTCHA callbacks to the "android" JavaScript interface
        view.loadUrl(
            """
                javascript:(function() {
                    window.captchaResponse = function(token) { android.reCaptchaCompleted(token); }; 
                    window.recaptchaExpired = function(token) { android.reCaptchaExpired(); }; 
                })()
                """
        )

        // Remove the page's own submit buttons
        view.loadUrl(
            """
                javascript:(function() {
                    var submitElements = document.querySelectorAll('input[type=submit]');
                    while (submitElements[0] ) {
                        submitElements[0].parentNode.removeChild(submitElements[0]);
                    }; 
                })()
                """
        )

        super.onPageFinished(view, url)
    }
}
