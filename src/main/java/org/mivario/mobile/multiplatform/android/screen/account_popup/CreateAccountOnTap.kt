/*
 * Submits the account-creation form when tapped. The callback reads the current value of each of
 * the thirteen form-field states at tap time and packs them through CreateAccountUserInfo.from. It
 * adds the held reCAPTCHA response, wraps both in CreateAccountParams and passes the result to the
 * shared account view model. Nothing happens unless the listener reports a valid reCAPTCHA.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.util.RecaptchaListener
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountUserInfo
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

/**
 * Holds the MutableState objects rather than their values, so each tap sends whatever was typed
 * after this callback was built.
 */
class CreateAccountOnTap(
    private val recaptchaListener: MutableState<RecaptchaListener>,
    private val view: AccountCreationView,
    private val firstNameState: MutableState<String>,
    private val lastNameState: MutableState<String>,
    private val addressLine1State: MutableState<String>,
    private val addressLine2State: MutableState<String>,
    private val cityState: MutableState<String>,
    private val stateState: MutableState<String>,
    private val zipcodeState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val cellPhoneState: MutableState<String>,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val securityQuestionState: MutableState<String>,
    private val securityAnswerState: MutableState<String>,
    ) : () -> Unit {
    override fun invoke() {
                // The listener is itself kept in a state, so the listener current at tap time is
                // checked; an invalid one makes the tap a silent no-op.
                if (recaptchaListener.value.isRecaptchaValid) {
                    // Logged only after the check passes, so the event counts only taps that go on
                    // to call createAccount.
                    view.logEvent(AnalyticsEvent.ACCOUNT_SHEET_CREATE_ACCOUNT_TAP)
                    AccountState.accountVM.createAccount(
                        createAccountParams = CreateAccountParams(
                            recaptcha_key = recaptchaListener.value.recaptchaResponse!!,
                            user_info = CreateAccountUserInfo.from(
                                firstNameState.value,
                                lastNameState.value,
                                addressLine1State.value,
                                addressLine2State.value,
                                cityState.value,
                                stateState.value,
                                zipcodeState.value,
                                emailState.value,
                                cellPhoneState.value,
                                usernameState.value,
                                passwordState.value,
                                securityQuestionState.value,
                                securityAnswerState.value,
                            )
                        )
                    )
                }
    }
}
