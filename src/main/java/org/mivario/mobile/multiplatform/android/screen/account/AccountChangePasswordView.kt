/*
 * Renders a change-password form inside the account overlay and sends the entered passwords to the
 * shared account view model. The three password fields are held in local remembered state and
 * decide whether the submit button is enabled. The loading, error and success flags come from the
 * view model's state on each recomposition and are copied into the two dialog states. Submitting
 * calls AccountState.accountVM.changePassword, and the view model's next state decides whether the
 * loading indicator, the error dialog or the success dialog appears. Closing the error dialog
 * clears the error in the view model, and closing the success dialog refreshes account state and
 * closes the bottom sheet through MainActivity.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFieldValidation
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.model.TextValidation
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.account.AccountViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * implementation of the PasswordChanging screen
 */
class AccountChangePasswordView : AnalyticsLoggable {
    /**
     * When disclaimerText is null, no heading text is drawn above the fields; otherwise it appears
     * first in the column.
     */
    @Composable
    fun BuildUI(disclaimerText: String? = null) {
        // The context is read once per composition so the success dialog's close handler can reach
        // the hosting activity.
        val context = LocalContext.current

        //this gets a referance to our current activity so we can access our close bottomsheet function
        val activity: MainActivity = context.getMainActivity()

        // The field contents survive recomposition through remember but live only in this
        // composable, so nothing reaches the view model until the button is pressed.
        val oldPassword = remember { mutableStateOf("") }
        val newPassword = remember { mutableStateOf("") }
        // The confirmation value is checked locally for equality with the new password and is also
        // passed to changePassword as new2.
        val confirmPassword = remember { mutableStateOf("") }

        // The initial false is replaced in the same composition by the assignment from the view
        // model state, so it is never what the dialog shows.
        val showError = remember {
            mutableStateOf(false)
        }

        val showSuccess = remember {
            mutableStateOf(false)
        }

        // The cast assumes the view model's state holds an AccountViewState; any other type throws
        // ClassCastException during composition.
        val data = AccountState.accountVM.state.getState().value as AccountViewState

        /**
         * we use datautils here to observe the account viewmodel state
         */
        showError.value = data.showError
        // Both flags are reassigned on every recomposition, so the view model's state, not the
        // dialogs, controls visibility. This is why the error dialog's close handler calls
        // clearError. The button needs all three fields non-blank, the new and confirmation values
        // equal, and collapseValidations to pass. For example, new "Secret1!" with confirmation
        // "Secret1" keeps it disabled.
        showSuccess.value = data.passwordWasChanged

        /**
         * button enable logic for password changing views,
         */
        val buttonEnabled = !oldPassword.value.isBlank() &&
                !newPassword.value.isBlank() &&
                !confirmPassword.value.isBlank() &&
                newPassword.value == confirmPassword.value &&
                TextValidation.collapseValidations(
                    newPassword.value,
                    AccountState.passwordValidations
                )

        MIVARIOApplicationTheme {
            /**
             * this dialog renders when we are in an error state.
             * to exit the error state we call accountVM.clearError
             */
            PopupDialogs.PopupDialog(state = showError,
                onClose = {
                    AccountState.accountVM.clearError()
                },
                extraContent = {
                },
                headerText = "Uh Oh",
                descriptionText = data.error,
            )
            /**
             * this is the success dialog.  on dismiss it refreshes the account state
             * and calls activity.closeBottomSheet to close the account overlay
             */
            PopupDialogs.PopupDialog(state = showSuccess,
                onClose = {
                    AccountState.refreshAccountState()
                    activity.closeBottomSheet()
                },
                extraContent = {
                },
                headerText = "Password Changed",
                descriptionText = "Your password has been successfully changed!",
            )
            // The column stacks the optional disclaimer, the three fields, the rule checklist and
            // the submit area in that order.
            PaddedColumn.PaddedColumn {
                if (disclaimerText != null) {
                    androidx.compose.material.Text(
                        text = disclaimerText,
                        style = MaterialTheme.typography.h3,
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = MaterialTheme.colors.onSurface
                    )
                }
                TextFields.StandardTextField(
                    value = oldPassword.value,
                    onValueChange = {
                        oldPassword.value = it
                    },
                    label = StringResources.getString("currentPassword"),
                    isPassword = true,
                    backgroundColor = MaterialTheme.colors.surface,
                )
                TextFields.StandardTextField(
                    value = newPassword.value,
                    onValueChange = {
                        newPassword.value = it
                    },
                    label = StringResources.getString("newPassword"),
                    isPassword = true,
                    backgroundColor = MaterialTheme.colors.surface,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The checklist is drawn from the current new-password text and the same
                // AccountState.passwordValidations that the button rule uses. That way the listed
                // rules and the button's enabled state are checked against the same list.
                TextFieldValidation.TextFieldValidations(
                    inputText = newPassword.value,
                    heading = StringResources.getString("passwordMustInclude"),
                    validations = AccountState.passwordValidations
                )
                TextFields.StandardTextField(
                    value = confirmPassword.value,
                    onValueChange = {
                        confirmPassword.value = it
                    },
                    label = StringResources.getString("confirmPassword"),
                    isPassword = true,
                    backgroundColor = MaterialTheme.colors.surface,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // While the view model reports loading, the button is replaced by the loading
                // indicator, so it cannot be pressed again until the request settles.
                if (data.isLoading) {
                    LoadingScreens.LoadingScreen()
                } else {
                    // The click logs an analytics event before sending all three raw field values.
                    // Because buttonEnabled already required a match, new and new2 are equal here.
                    Buttons.PrimaryButton(
                        text = StringResources.getString("changePassword"),
                        modifier = Modifier.fillMaxWidth(),
                        enabled = buttonEnabled,
                        onClick = {
                            logEvent(AnalyticsEvent.ACCOUNT_SHEET_FORGOT_SUBMIT)
                            AccountState.accountVM.changePassword(
                                old = oldPassword.value,
                                new = newPassword.value,
                                new2 = confirmPassword.value
                            )
                        },
                        buttonColor = MaterialTheme.colors.buttonColor,
                    )
                }
            }
        }
    }
}
