/*
 * Builds and draws the account registration form, with personal details, username and password,
 * security question, address, terms agreement, a reCAPTCHA check and a create-account button. Each
 * input is held in its own remembered Compose state; the screen reads those values every
 * composition to work out whether the create button is enabled. It also passes them to
 * CreateAccountOnTap when the button is tapped. Results come back through the shared
 * AccountState.accountVM view model state. LaunchedEffect blocks turn its flags into open popups
 * for success, link-send failure and errors. The reCAPTCHA web view flips a shared finished flag
 * through a RecaptchaListener, and that flag both closes its popup and gates the button.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.web.rememberWebViewState
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.CustomSelectorComposables
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFieldValidation
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.model.TextValidation
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.RecaptchaListener
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.account.AccountViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Screen class for account creation; it implements AnalyticsLoggable and hands itself to
 * CreateAccountOnTap from the button handler.
 */
class AccountCreationView : AnalyticsLoggable {
    /**
     * function to build and draw the screen
     */
    @Composable
    fun BuildUI() {
        // The context is used only to find the hosting main activity below.
        val context = LocalContext.current

        // The activity is passed to the dialog content builders, and the onClose lambdas of the
        // success and account-created popups end by evaluating it.
        val mainActivity = context.getMainActivity()

        // A snapshot of the shared account view model state, read again on each recomposition;
        // every popup text, result flag and the reCAPTCHA URL come from it.
        val state: AccountViewState = AccountState.accountVM.state.getState().value

        // Each field keeps its text in remembered state, so typing survives recomposition, but
        // every field starts empty when the screen first enters composition.
        val firstNameState = remember { mutableStateOf("") }
        val lastNameState = remember { mutableStateOf("") }
        val emailState = remember { mutableStateOf("") }
        val phoneState = remember { mutableStateOf("") }
        val userNameState = remember { mutableStateOf("") }
        // The list is rebuilt on every composition, not remembered. The enable check and the
        // on-screen checklist below use this same list, so the button rule and what the user sees
        // cannot drift apart.
        val usernameValidations = listOf(
            TextValidation.Validation(StringResources.getString("usernameLengthReq"), UsernameLengthValidation),
            TextValidation.Validation(
                StringResources.getString("usernameCharacterTypeReq"), UsernameCharsValidation
            )
        )
        val passwordState = remember { mutableStateOf("") }
        val securityQuestionState = remember { mutableStateOf("") }
        val securityAnswerState = remember { mutableStateOf("") }
        val addressOneState = remember { mutableStateOf("") }
        val addressTwoState = remember { mutableStateOf("") }
        val cityState = remember { mutableStateOf("") }
        val usStateState = remember { mutableStateOf("") }
        val zipcodeState = remember { mutableStateOf("") }
        val countryState = remember { mutableStateOf("") }
        // Agreement starts unticked, and both the row and its checkbox toggle it; the button stays
        // disabled until it is true.
        val agreementState = remember { mutableStateOf(false) }
        // Only the RecaptchaListener callbacks write this flag. It ticks the robot checkbox,
        // closes the reCAPTCHA popup and is the last gate on the button.
        val recaptchaFinished = remember { mutableStateOf(false) }
        // Web view state is built from the reCAPTCHA URL in the view model state and given to
        // WebViewContent inside the reCAPTCHA popup.
        val webViewState = rememberWebViewState(state.recaptchaURL)
        // The listener is held in remembered state so the same instance reaches both the web view
        // content and CreateAccountOnTap. Its first callback marks the challenge solved and the
        // second clears it, which disables the button again.
        val recaptchaListener: MutableState<RecaptchaListener> = remember {
            mutableStateOf(
                RecaptchaListener(
                    { recaptchaFinished.value = true },
                    { recaptchaFinished.value = false }
                )
            )
        }

        // Recomputed on every recomposition from the current field values. Address line two is not
        // checked, so it may stay blank. Example: if every other field is filled and both
        // validation lists pass, but the agreement is unticked, the result is false. Ticking the
        // agreement while recaptchaFinished is still false also gives false. Only all thirteen
        // non-blank checks, both validation results, the agreement and the reCAPTCHA flag together
        // give true.
        val buttonEnabled = ((
            firstNameState.value.isNotBlank() && lastNameState.value.isNotBlank() && emailState.value.isNotBlank() &&
                phoneState.value.isNotBlank() && userNameState.value.isNotBlank() &&
                TextValidation.collapseValidations(userNameState.value, usernameValidations) &&
                passwordState.value.isNotBlank() &&
                TextValidation.collapseValidations(passwordState.value, AccountState.passwordValidations) &&
                securityQuestionState.value.isNotBlank() && securityAnswerState.value.isNotBlank() &&
                addressOneState.value.isNotBlank() && cityState.value.isNotBlank() && usStateState.value.isNotBlank() &&
                zipcodeState.value.isNotBlank() && countryState.value.isNotBlank()
            ) && agreementState.value && recaptchaFinished.value)

        // Opened only by the LaunchedEffect keyed on showLinkSendSuccess; its body text is the
        // view model's linkSendSuccess message.
        val showSendLinkSuccess = remember { mutableStateOf(false) }
        PopupDialogs.PopupDialog(
            state = showSendLinkSuccess,
            onClose = {
                showSendLinkSuccess.value = false
                mainActivity
            },
            headerText = "Success",
            descriptionText = state.linkSendSuccess
        )
        // Opened by the showLinkSendError effect. Its buttons come from
        // ResendLinkErrorDialogContent, whose returned function is invoked with this dialog scope
        // and its argument.
        val showSendLinkFailure = remember { mutableStateOf(false) }
        PopupDialogs.PopupDialog(
            state = showSendLinkFailure,
            buttons = { ResendLinkErrorDialogContent(showSendLinkFailure, mainActivity)(this, it) },
            descriptionText = state.linkSendError
        )

        // Opened when the view model reports a registered account. AccountRegisteredDialogContent
        // supplies the buttons and gets this flag and the activity.
        val hasCreatedAccount = remember { mutableStateOf(false) }
        PopupDialogs.PopupDialog(
            state = hasCreatedAccount,
            onClose = {
                showSendLinkSuccess.value = false
                mainActivity
            },
            headerText = StringResources.getString("accountCreated"),
            descriptionText = StringResources.getString("pleaseCheckEmail"),
            subtext = StringResources.getString("noEmail"),
            buttons = { AccountRegisteredDialogContent(hasCreatedAccount, mainActivity)(this, it) }
        )

        val showError = remember { mutableStateOf(false) }
        // The flag is overwritten from the view model on every composition, so the view model
        // state, not a local tap, decides whether the error popup stays visible.
        showError.value = state.showError
        PopupDialogs.PopupDialog(
            state = showError,
            headerText = "Error",
            descriptionText = state.error
        )

        // Row or checkbox taps open the reCAPTCHA popup only while the challenge is unsolved, and
        // the effect inside the form closes it once the listener reports success.
        val recapchaOpen = remember { mutableStateOf(false) }
        PopupDialogs.PopupDialog(
            state = recapchaOpen,
            largeWidth = true,
            buttons = { WebViewContent(webViewState, recaptchaListener).run { Content() } }
        )

        // Bottom sheet for picking a security question. SecurityQuestionContent gets the question
        // field state, the view model state and this open flag, so the picker can close its own
        // sheet.
        val securityListOpen = remember { mutableStateOf(false) }
        PopupDialogs.BottomPopupDialog(
            state = securityListOpen,
            content = { SecurityQuestionContent(securityQuestionState, state, securityListOpen).run { Content() } }
        )

        // Same pattern for the state picker: the sheet content gets the state field and its open
        // flag, and it is opened by tapping the state field.
        val stateListOpen = remember { mutableStateOf(false) }
        PopupDialogs.BottomPopupDialog(
            state = stateListOpen,
            content = { StateFieldContent(usStateState, state, stateListOpen) }
        )

        // Country picker sheet, opened from the country field and given the country field state
        // and its open flag.
        val countryListOpen = remember { mutableStateOf(false) }
        PopupDialogs.BottomPopupDialog(
            state = countryListOpen,
            content = { CountryPickerContent(countryState, state, countryListOpen) }
        )

        // Keyed on the view model flag, so it re-runs whenever the flag changes. It only ever sets
        // the popup to shown, and a later false value does not hide an already open popup.
        LaunchedEffect(state.hasRegisteredAccount) {
            if (state.hasRegisteredAccount) {
                hasCreatedAccount.value = true
            }
        }

        // Re-runs when showLinkSendError changes and opens the failure popup on true; the popup's
        // own state handles closing.
        LaunchedEffect(state.showLinkSendError) {
            if (state.showLinkSendError) {
                showSendLinkFailure.value = true
            }
        }

        // Re-runs when showLinkSendSuccess changes; on true it opens the success popup, whose
        // onClose resets its flag.
        LaunchedEffect(state.showLinkSendSuccess) {
            if (state.showLinkSendSuccess) {
                showSendLinkSuccess.value = true
            }
        }

        // The whole screen scrolls vertically, so the long form fits on short displays and with
        // the keyboard open.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The loaded flag starts as false through getState(false), so the loading screen shows
            // first. The form appears only once areAllLoaded reports true for the account view
            // model.
            if (!BaseKMPViewModel.areAllLoaded(AccountState.accountVM).getState(false).value) {
                Spacer(modifier = Modifier.weight(1.0f))
                LoadingScreens.LoadingScreen()
                Spacer(modifier = Modifier.weight(1.0f))
            } else {
                // Header row; drawBorder is used inside with(ComposeUtils) so its extension on
                // Modifier is in scope, and it draws a hairline bottom border under the title.
                Row(
                    modifier = with(ComposeUtils) {
                        Modifier
                            .fillMaxWidth()
                            .drawBorder(
                                color = MaterialTheme.colors.neutralGray60,
                                bottom = Dp.Hairline,
                            )
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = StringResources.getString("createMyMivarioAccount"),
                        modifier = Modifier.padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 8.dp),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.h1
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The form body: one padded column with three sections (personal, account
                    // details, address), each started by a subtitle and separated by 32dp spacers.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 32.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = StringResources.getString("personalInformation"),
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle2
                        )

                        // Each standard text field writes straight back into its remembered state
                        // on every change, which recomposes the screen and re-evaluates
                        // buttonEnabled.
                        TextFields.StandardTextField(
                            value = firstNameState.value,
                            onValueChange = { firstNameState.value = it },
                            label = StringResources.getString("firstName"),
                            backgroundColor = MaterialTheme.colors.surface
                        )

                        TextFields.StandardTextField(
                            value = lastNameState.value,
                            onValueChange = { lastNameState.value = it },
                            label = StringResources.getString("lastName"),
                            backgroundColor = MaterialTheme.colors.surface
                        )

                        // The email keyboard type only changes the soft keyboard; the enable rule
                        // requires only that the value is not blank.
                        TextFields.StandardTextField(
                            value = emailState.value,
                            onValueChange = { emailState.value = it },
                            label = StringResources.getString("email"),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                            backgroundColor = MaterialTheme.colors.surface
                        )

                        TextFields.StandardTextField(
                            value = phoneState.value,
                            onValueChange = { phoneState.value = it },
                            label = StringResources.getString("cellPhone"),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                            backgroundColor = MaterialTheme.colors.surface
                        )

                        Spacer(modifier = Modifier.height(32.dp))

                        Text(
                            text = StringResources.getString("accountDetails"),
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle2
                        )

                        // Username input; its value feeds both the checklist just below and the
                        // username validation term in buttonEnabled.
                        TextFields.StandardTextField(
                            value = userNameState.value,
                            onValueChange = { userNameState.value = it },
                            label = StringResources.getString("userName"),
                            backgroundColor = MaterialTheme.colors.surface
                        )

                        Spacer(modifier = Modifier.height(12.dp))

                        // Shows the same usernameValidations list against the current username, so
                        // the user sees which rules block the button.
                        TextFieldValidation.TextFieldValidations(
                            inputText = userNameState.value,
                            heading = StringResources.getString("usernameMustInclude"),
                            validations = usernameValidations
                        )

                        // Password input with masking; its rules come from the shared
                        // AccountState.passwordValidations list, which the button check also uses.
                        TextFields.StandardTextField(
                            value = passwordState.value,
                            onValueChange = { passwordState.value = it },
                            label = StringResources.getString("password"),
                            isPassword = true,
                            backgroundColor = MaterialTheme.colors.surface
                        )

                        Spacer(modifier = Modifier.height(12.dp))

                        TextFieldValidation.TextFieldValidations(
                            inputText = passwordState.value,
                            heading = StringResources.getString("passwordMustInclude"),
                            validations = AccountState.passwordValidations
                        )

                        // The security question cannot be typed; tapping the field opens the
                        // bottom sheet, and the field only displays the current
                        // securityQuestionState value.
                        TextFields.StandardTextFieldAsButton(
                            value = securityQuestionState.value,
                            label = StringResources.getString("securityQuestion"),
                            backgroundColor = MaterialTheme.colors.surface,
                            onClick = { securityListOpen.value = true }
                        )

                        TextFields.StandardTextField(
                            value = securityAnswerState.value,
                            onValueChange = { securityAnswerState.value = it },
                            label = StringResources.getString("securityAnswer"),
                            backgroundColor = MaterialTheme.colors.surface
                        )

                        Spacer(modifier = Modifier.height(32.dp))

                        Text(
                            text = StringResources.getString("address"),
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle2
                        )

                        TextFields.StandardTextField(
                            value = addressOneState.value,
                            onValueChange = { addressOneState.value = it },
                            label = StringResources.getString("addressLine1"),
                            backgroundColor = MaterialTheme.colors.surface
                        )

                        // Address line two is the one text field not required by buttonEnabled,
                        // though its value is still passed on submission.
                        TextFields.StandardTextField(
                            value = addressTwoState.value,
                            onValueChange = { addressTwoState.value = it },
                            label = StringResources.getString("addressLine2"),
                            backgroundColor = MaterialTheme.colors.surface
                        )

                        TextFields.StandardTextField(
                            value = cityState.value,
                            onValueChange = { cityState.value = it },
                            label = StringResources.getString("city"),
                            backgroundColor = MaterialTheme.colors.surface
                        )

                        // State and zip code share one row; each Box takes weight 1, so they split
                        // the width left after the 12dp spacer equally.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                modifier = Modifier.weight(1.0f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Like the security question, the state field is display-only and
                                // opens its picker sheet on tap.
                                TextFields.StandardTextFieldAsButton(
                                    value = usStateState.value,
                                    label = StringResources.getString("state"),
                                    backgroundColor = MaterialTheme.colors.surface,
                                    onClick = { stateListOpen.value = true }
                                )
                            }
                            Spacer(modifier = Modifier.width(12.dp))
                            Box(
                                modifier = Modifier.weight(1.0f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                TextFields.StandardTextField(
                                    value = zipcodeState.value,
                                    onValueChange = { zipcodeState.value = it },
                                    label = StringResources.getString("zipcode"),
                                    backgroundColor = MaterialTheme.colors.surface
                                )
                            }
                        }

                        // The country field sits alone in a row; its single weight-1 Box fills the
                        // full width.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                modifier = Modifier.weight(1.0f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                TextFields.StandardTextFieldAsButton(
                                    value = countryState.value,
                                    label = StringResources.getString("country"),
                                    backgroundColor = MaterialTheme.colors.surface,
                                    onClick = { countryListOpen.value = true }
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(32.dp))

                        // The whole row is clickable, so tapping the agreement text toggles the
                        // agreement just as the checkbox does.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { agreementState.value = !agreementState.value },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            CustomSelectorComposables.CheckboxWithText(
                                checked = agreementState.value,
                                onClick = { agreementState.value = !agreementState.value }
                            )
                            Text(
                                text = StringResources.getString("agreementText"),
                                modifier = Modifier.padding(start = 12.dp),
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.subtitle2
                            )
                        }

                        // close the recaptcha popup once it has been solved
                        LaunchedEffect(recaptchaFinished.value) {
                            if (recaptchaFinished.value) recapchaOpen.value = false
                        }

                        Spacer(modifier = Modifier.height(32.dp))

                        // Tapping anywhere on this row opens the reCAPTCHA popup only while it is
                        // unsolved; once solved, taps do nothing, so the tick cannot be cleared
                        // from here.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { if (!recaptchaFinished.value) recapchaOpen.value = true },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The checkbox reflects recaptchaFinished and is ticked only by a
                            // listener success callback, never directly by the tap.
                            CustomSelectorComposables.CheckboxWithText(
                                checked = recaptchaFinished.value,
                                onClick = { if (!recaptchaFinished.value) recapchaOpen.value = true }
                            )
                            Text(
                                text = StringResources.getString("notARobot"),
                                modifier = Modifier.padding(start = 12.dp),
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.subtitle2
                            )
                        }

                        Spacer(modifier = Modifier.height(32.dp))

                        // Enabled only when buttonEnabled is true. CreateAccountOnTap receives the
                        // listener, this screen and the field states, and the function it returns
                        // is invoked at once. Country and agreement act only as gates here; they
                        // are not passed to it.
                        Buttons.PrimaryButton(
                            text = StringResources.getString("createAccount"),
                            modifier = Modifier.fillMaxWidth(),
                            enabled = buttonEnabled,
                            onClick = {
                                CreateAccountOnTap(
                                    recaptchaListener,
                                    this@AccountCreationView,
                                    firstNameState,
                                    lastNameState,
                                    addressOneState,
                                    addressTwoState,
                                    cityState,
                                    usStateState,
                                    zipcodeState,
                                    emailState,
                                    phoneState,
                                    userNameState,
                                    passwordState,
                                    securityQuestionState,
                                    securityAnswerState
                                )()
                            }
                        )

                        // Bottom spacing so the button does not sit flush against the end of the
                        // scrolled content.
                        Spacer(modifier = Modifier.height(14.dp))
                    }
                }
            }
        }
    }
}
