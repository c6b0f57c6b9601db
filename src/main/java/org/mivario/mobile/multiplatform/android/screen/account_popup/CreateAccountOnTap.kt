package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.util.RecaptchaListener
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountUserInfo
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

/**
 * Submit callback that sends the account-creation request, built from every form field, only after
 * the recaptcha has passed.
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
    /**
     * An invalid recaptcha makes a tap a silent no-op: nothing is logged and no request is sent.
     */
    override fun invoke() {
                if (recaptchaListener.value.isRecaptchaValid) {
                    view.logEvent(AnalyticsEvent.ACCOUNT_SHEET_CREATE_ACCOUNT_TAP)
                    // The analytics event is logged before the request, so it counts taps that
                    // passed the captcha, not successful creations.
                    AccountState.accountVM.createAccount(
                        createAccountParams = CreateAccountParams(
                            recaptchaResponse = recaptchaListener.value.recaptchaResponse!!,
                            userInfo = CreateAccountUserInfo.from(
                                AccountCreationView.firstNameOf(firstNameState),
                                AccountCreationView.lastNameOf(lastNameState),
                                AccountCreationView.addressLine1Of(addressLine1State),
                                AccountCreationView.addressLine2Of(addressLine2State),
                                AccountCreationView.cityOf(cityState),
                                AccountCreationView.stateOf(stateState),
                                AccountCreationView.zipcodeOf(zipcodeState),
                                AccountCreationView.emailOf(emailState),
                                AccountCreationView.cellPhoneOf(cellPhoneState),
                                AccountCreationView.usernameOf(usernameState),
                                AccountCreationView.passwordOf(passwordState),
                                AccountCreationView.securityQuestionOf(securityQuestionState),
                                AccountCreationView.securityAnswerOf(securityAnswerState),
                            )
                        )
                    )
                }
    }
}
