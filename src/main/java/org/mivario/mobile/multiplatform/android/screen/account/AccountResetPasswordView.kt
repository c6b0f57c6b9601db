/*
 * Builds a Compose sheet that resets a password or unlocks an account in two steps. Step one
 * collects first name, last name and email and passes them to forgotVM.requestPasswordReset. Once
 * the forgot view model reports step two with a non-empty security question, the sheet shows that
 * question, an answer field and a reCAPTCHA WebView, and its submit button sends the answer and
 * captcha token through AccountState.submitPasswordReset. Field values live in remembered local
 * state, while the error and success flags are copied from the view model on every recomposition
 * and drive two popup dialogs. JavaScript callbacks in the WebView reach a RecaptchaListener,
 * which sets captchaValid; that flag gates submission and resizes the captcha area.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.RecaptchaListener
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Implementing AnalyticsLoggable supplies the logEvent calls made by both submit buttons.
 */
class AccountResetPasswordView : AnalyticsLoggable {
    @Composable
    fun BuildUI() {
        // Used only by the success dialog, to close the bottom sheet that hosts this screen.
        val mainActivity = LocalContext.current.getMainActivity()
        // remember keeps each typed value across recompositions, so the fields keep their text
        // while the view model state changes around them.
        val firstname = remember { mutableStateOf("") }
        val lastname = remember { mutableStateOf("") }
        val emailAddress = remember { mutableStateOf("") }
        val securityAnswer = remember { mutableStateOf("") }
        // Set only by the two lambdas given to RecaptchaListener, and read for the step-two
        // button, its click check and the WebView height.
        val captchaValid = remember { mutableStateOf(false) }
        // The captcha page address comes from the account view model's recaptchaURL, not from the
        // forgot view model that drives the steps.
        val webViewState = rememberWebViewState(url = AccountState.accountVM.state.getState().value.recaptchaURL)
        // Held in remember so the instance registered with the WebView as "android" is the same
        // one whose recaptchaResponse is read at submit; its first lambda marks the captcha valid
        // and its second marks it invalid.
        val recaptchaListenerVM = remember {
            mutableStateOf(RecaptchaListener({ captchaValid.value = true },
                { captchaValid.value = false }))
        }
        // needsAccountUnlocked selects the heading: true shows the "unlockAccount" string, false
        // shows "forgotPasswordTitle"; the form below is the same either way.
        val title = if (AccountState.accountVM.state.getState().value.needsAccountUnlocked) {
            StringResources.getString("unlockAccount")
        } else {
            StringResources.getString("forgotPasswordTitle")
        }
        // A snapshot of the forgot view model state, read again on each recomposition; every step,
        // loading and dialog decision below uses it.
        val vm = AccountState.forgotVM.state.getState().value
        // All three fields must hold a non-whitespace character, so a last name of only spaces
        // keeps the step-one button disabled.
        val passwordFirstStepFields = firstname.value.isNotBlank()
                && lastname.value.isNotBlank()
                && emailAddress.value.isNotBlank()

        // Step two needs a non-blank answer and a solved captcha; an answer alone leaves the
        // button disabled.
        val passwordSecondStepFields = securityAnswer.value.isNotBlank()
                && captchaValid.value

        // The captcha view shrinks once the captcha has been solved
        val webviewHeight = remember{ mutableStateOf((520.dp)) }
        // Runs on every recomposition, so the height follows captchaValid both ways: 520dp while
        // unsolved, 100dp once solved, and back to 520dp if it turns invalid.
        if (captchaValid.value) {
            webviewHeight.value = 100.dp
        } else {
            webviewHeight.value = 520.dp
        }

        // Overwritten from vm.showError on each recomposition, so the view model stays the source
        // of truth for whether the error dialog is open.
        val showError = remember { mutableStateOf(false) }
        showError.value = vm.showError

        // Mirrors vm.requestFullySuccessful the same way, so the success dialog opens whenever the
        // view model reports completion.
        val requestFullySuccessful = remember { mutableStateOf(false) }
        requestFullySuccessful.value = vm.requestFullySuccessful

        MIVARIOApplicationTheme {
            // The description shows the view model's error text, and closing asks forgotVM to
            // clear the error.
            PopupDialogs.PopupDialog(state = showError,
                onClose = {
                    AccountState.forgotVM.clearError()
                },
                headerIcon = { },
                headerText = "Uh oh",
                descriptionText = vm.error
)
            // On close, the success flag is cleared first, then the account state is refreshed,
            // then the sheet is dismissed.
            PopupDialogs.PopupDialog(state = requestFullySuccessful,
                onClose = {
                    AccountState.forgotVM.clearSuccess()
                    AccountState.refreshAccountState()
                    mainActivity.closeBottomSheet()
                },
                headerIcon = { },
                headerText = StringResources.getString("tempPasswordSuccessHeader"),
                descriptionText = StringResources.getString("tempPasswordSuccessDetail")
)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // drawBorder comes from ComposeUtils, brought into scope by with, and draws a
                // hairline only along the bottom of the header row.
                Row(
                    modifier = with(ComposeUtils) {
                        Modifier
                            .fillMaxWidth()
                            .drawBorder(
                                color = MaterialTheme.colors.onSurface,
                                bottom = Dp.Hairline
                            )
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 32.dp, bottom = 8.dp),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.h1
                    )
                }

                PaddedColumn.PaddedColumn {
                    Spacer(Modifier.height(20.dp))
                    Text(
                        text = StringResources.getString("forgotUserNameInfo"),
                        color = MaterialTheme.colors.onBackground,
                        style = MaterialTheme.typography.body3
                    )

                    Spacer(Modifier.height(22.dp))

                    // Both conditions are needed: a step-two flag with a null or empty question
                    // falls back to the step-one form instead of showing a blank question.
                    if (vm.showStepTwo && !vm.securityQ.isNullOrEmpty()) {
                        Text(
                            text = vm.securityQ ?: "",
                            style = MaterialTheme.typography.body3,
                        )

                        TextFields.StandardTextField(
                            value = securityAnswer.value,
                            onValueChange = { securityAnswer.value = it },
                            label = StringResources.getString("securityAnswer"),
                            backgroundColor = MaterialTheme.colors.surface)

                        Spacer(Modifier.height(22.dp))

                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // captureBackPresses = false means the WebView does not use the back
                            // button for its own page history.
                            WebView(
                                state = webViewState,
                                modifier = Modifier.height(webviewHeight.value),
                                captureBackPresses = false,
                                onCreated = { webView ->
                                    with(webView.settings) {
                                        // JavaScript must be on for the captcha page and for the
                                        // javascript: URLs injected after each load.
                                        javaScriptEnabled = true
                                        builtInZoomControls = false
                                    }
                                    webView.addJavascriptInterface(
                                        recaptchaListenerVM.value,
                                        "android"
                                    )
                                },
                                client = object : AccompanistWebViewClient() {
                                    // Runs after every page load, so the callbacks are defined
                                    // again on each reload. window.captchaResponse forwards its
                                    // token to android.reCaptchaCompleted, and
                                    // window.recaptchaExpired calls android.reCaptchaExpired, both
                                    // on the listener registered in onCreated.
                                    override fun onPageFinished(view: android.webkit.WebView, url: String?) {
                                        // Route the page's captcha callbacks to the "android" interface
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
                                        // The base client is called after the scripts are queued,
                                        // so its own page-finished handling still runs.
                                        super.onPageFinished(view, url)
                                    }
                                }
                            )
                        }

                        Spacer(Modifier.height(32.dp))

                        // While a request is in flight, the loading indicator replaces the button,
                        // so it cannot be pressed again.
                        if (vm.isLoading) {
                            LoadingScreens.LoadingScreen()
                        } else {
                            Buttons.PrimaryButton(
                                text = StringResources.getString("submit"),
                                modifier = Modifier
                                    .fillMaxWidth(),
                                buttonColor = MaterialTheme.colors.buttonColor,
                                enabled = passwordSecondStepFields,
                                onClick = {
                                    if (captchaValid.value) {
                                        // The click checks captchaValid again, though the button's
                                        // enabled state already requires it.
                                        logEvent(AnalyticsEvent.ACCOUNT_SHEET_RESET_SUBMIT)
                                        // The token is taken from the listener instance that
                                        // received the page's callback; the answer is sent exactly
                                        // as typed.
                                        AccountState.submitPasswordReset(
                                            securityAnswer.value,
                                            recaptchaListenerVM.value.recaptchaResponse!!
                                        )
                                    }
                                }
                            )
                        }

                        Spacer(Modifier.height(22.dp))
                    } else {

                        // Step one: the three identity fields, each writing straight into its
                        // remembered state.
                        TextFields.StandardTextField(
                            value = firstname.value,
                            onValueChange = { firstname.value = it },
                            label = StringResources.getString("firstName"),
                            backgroundColor = MaterialTheme.colors.surface
)
                        TextFields.StandardTextField(
                            value = lastname.value,
                            onValueChange = { lastname.value = it },
                            label = StringResources.getString("lastName"),
                            backgroundColor = MaterialTheme.colors.surface
)
                        // Email keyboard type only changes the on-screen keyboard; the value is
                        // not checked here beyond being non-blank.
                        TextFields.StandardTextField(
                            value = emailAddress.value,
                            onValueChange = { emailAddress.value = it },
                            label = StringResources.getString("emailAddress"),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                            backgroundColor = MaterialTheme.colors.surface
)

                        Spacer(Modifier.height(20.dp))

                        // Step one uses the same loading check, so its button also hides while
                        // vm.isLoading is true.
                        if (vm.isLoading) {
                            LoadingScreens.LoadingScreen()
                        } else {
                            // Sends the raw first name, last name and email; a successful reply is
                            // expected to set showStepTwo and securityQ, which switches this
                            // screen to step two.
                            Buttons.PrimaryButton(
                                text = StringResources.getString("submit"),
                                modifier = Modifier
                                    .fillMaxWidth(),
                                buttonColor = MaterialTheme.colors.buttonColor,
                                enabled = passwordFirstStepFields,
                                onClick = {
                                    logEvent(AnalyticsEvent.ACCOUNT_SHEET_RESET_STEP_TWO_SUBMIT)
                                    AccountState.forgotVM.requestPasswordReset(
                                        firstname.value,
                                        lastname.value,
                                        emailAddress.value
                                    )
                                }
                            )
                        }

                        Spacer(Modifier.height(20.dp))
                    }
                }
            }
        }
    }

}
