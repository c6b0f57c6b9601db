package org.mivario.android.app.septakey.recaptcha;

/**
 * Callbacks arrive through the JavaScript below. It expects this interface to be registered in the
 * WebView as "android", and the page to call captchaResponse and recaptchaExpired.
 */
public interface RecaptchaListener {
    /**
     * Method called when the recaptcha is solved. token is the message sent
     * when the captcha is complete.
     *
     * @param token - String received when the captcha is complete.
     */
    void reCaptchaCompleted(String token);

    void reCaptchaExpired();

    boolean isRecaptchaValid();

    // javascript that forwards the recaptcha callbacks to the android interface
    String RECAPTCHA_RESPONSE_JAVASCRIPT = "javascript:(function() { " +
            "window.captchaResponse = function(token) { " +
            "android.reCaptchaCompleted(token); " +
            "}; " +
            " " +
            "window.recaptchaExpired = function(token) { " +
            "android.reCaptchaExpired(); " +
            "}; " +
            "})()";
}
