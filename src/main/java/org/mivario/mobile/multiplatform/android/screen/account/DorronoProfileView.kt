/*
 * Shows an editable form for four contact fields, seeds it from the main activity's stored Dorrono
 * client profile, and submits the values through registerUserForDorrono. BuildUI owns every value
 * and dialog flag as remembered state. EditRow only draws a label and text field and reports each
 * edit back through its callback. Save is enabled only while all four fields are non-blank. On
 * success a dialog appears, and its callback navigates up. On failure the returned message
 * replaces the default text and the error dialog opens.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * The class has no fields of its own; all screen state lives in remembered state inside BuildUI.
 */
class DorronoProfileView : AnalyticsLoggable {
    @Composable
    fun BuildUI() {
        val mainActivity = LocalContext.current.getMainActivity()
        // The profile is fetched on every recomposition, but its values only matter the first
        // time, inside the remember initializers below.
        val profile = mainActivity.getDorronoClientProfile()
        // remember has no key, so each field is seeded from the profile once and keeps the user's
        // edits across recompositions. A later change to dorronoClientProfile does not reset the
        // fields while this screen stays composed.
        val firstName = remember { mutableStateOf(profile.firstName) }
        val lastName = remember { mutableStateOf(profile.lastName) }
        val email = remember { mutableStateOf(profile.email)  }
        val cellPhone = remember { mutableStateOf(profile.cellPhone) }

        // This is recomputed on each recomposition from the current field states. isNotBlank
        // treats whitespace as empty, so a first name of "  " disables the button. The values sent
        // on save are not trimmed.
        val canSave = firstName.value.isNotBlank() &&
            lastName.value.isNotBlank() &&
            email.value.isNotBlank() &&
            cellPhone.value.isNotBlank()

        // This call runs during composition, so it repeats on every recomposition of BuildUI, for
        // example on each keystroke.
        mainActivity.updateTopBar(
            mainText = StringResources.getString("safetyContactInfo"),
            backgroundColor = MaterialTheme.colors.primary,
            textColor = MaterialTheme.colors.onPrimary,
            routeCheck = AccountNavigation.Routes.dorronoProfileView
        )

        // The state object itself is passed, so ShowSuccessDialog reads the flag directly. The
        // trailing lambda it receives navigates up, and ShowSuccessDialog decides when that lambda
        // runs.
        val successDialogVisible = remember { mutableStateOf(false) }
        PopupDialogs.ShowSuccessDialog(successDialogVisible, "Success!") {
            mainActivity.navigateUp()
        }
        // This default text shows only until the first failed save replaces it. Nothing resets it
        // afterwards, so a later failure shows its own message.
        val errorMessage = remember { mutableStateOf("We weren't able to save your info.") }
        val errorDialogVisible = remember { mutableStateOf(false) }
        // No action callback is passed here. The description is read from errorMessage at
        // composition, so a new error string appears once the state change recomposes the screen.
        PopupDialogs.PopupDialog(
            errorDialogVisible,
            headerIcon = {
                Icon(imageVector = Icons.Default.Warning, contentDescription = null)
            },
            headerText = "Uh oh",
            descriptionText = errorMessage.value,
        )

        // The outer column scrolls vertically so the whole form stays reachable when it is taller
        // than the screen or the keyboard covers part of it.
        Column (
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 32.dp)) {
                    Text(text = StringResources.getString("personalInformation"), color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.subtitle2)
                    Spacer(modifier = Modifier.height(8.dp))
                    EditRow(label = StringResources.getString("firstName"),
                        value = firstName.value,
                        onValueChange = {firstName.value = it})
                    Spacer(modifier = Modifier.height(8.dp))
                    EditRow(label = StringResources.getString("lastName"),
                        value = lastName.value,
                        onValueChange = {lastName.value = it })
                    Spacer(modifier = Modifier.height(8.dp))
                    EditRow(label = StringResources.getString("email"),
                        value = email.value,
                        onValueChange = {email.value = it },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email
                        ))
                    Spacer(modifier = Modifier.height(8.dp))
                    EditRow(label = StringResources.getString("cellPhone"),
                        value = cellPhone.value,
                        onValueChange = {cellPhone.value = it },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone
                        ))
                    Spacer(modifier = Modifier.height(32.dp))
                    Text(text = StringResources.getString("dorronoContactDisclaimer"), color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.subtitle2)
                    Spacer(modifier = Modifier.height(32.dp))
                    Buttons.PrimaryOutlineButton(
                        text = StringResources.getString("privacyPolicy"),
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        logEvent(AnalyticsEvent.ACCOUNT_SAFETY_CONTACT_PRIVACY_POLICY)
                        // The privacy policy link is read from the remote config state at click
                        // time, not when the screen is composed.
                        mainActivity.openLink(RemoteConfigVM.currentState.dorronoPrivacyPolicy)
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // enabled follows canSave, so clicks are only possible while all four fields
                    // are non-blank.
                    Buttons.PrimaryButton(
                        text = StringResources.getString("saveChanges"),
                        modifier = Modifier.fillMaxWidth(),
                        enabled = canSave
                    ) {
                        logEvent(AnalyticsEvent.ACCOUNT_SAFETY_CONTACT_SAVE_CHANGES)
                        // The arguments are passed as email, first name, last name, phone, which
                        // is not the on-screen order. Keep this order in line with
                        // registerUserForDorrono.
                        mainActivity.registerUserForDorrono(
                            email.value,
                            firstName.value,
                            lastName.value,
                            cellPhone.value,
                            {
                                // Only the dialog flag changes on success. The entered values stay
                                // in the fields until the success dialog's callback navigates
                                // away.
                                successDialogVisible.value = true
                            }
                        ) { errString ->
                            errorMessage.value = errString
                            // The message is set before the flag, so the dialog opens showing the
                            // new error text rather than the previous one.
                            errorDialogVisible.value = true
                        }
                    }
                    // This spacer takes the height of the keyboard inset. That extends the
                    // scrollable content so the save button can be scrolled above the keyboard.
                    Spacer(modifier = Modifier.imePadding())
                }
            }
        }
    }

    /**
     * The row is stateless. It shows whatever value it is given and forwards edits to
     * onValueChange, so typing has no visible effect unless the caller writes the new value back.
     * keyboardOptions defaults to the standard keyboard.
     */
    @Composable
    fun EditRow(label: String, value: String, onValueChange: (String) -> Unit, keyboardOptions: KeyboardOptions = KeyboardOptions.Default) {
        // The row has a fixed height of 64dp. The label and the field each take weight 1f, so each
        // gets half the width after padding.
        Row(modifier = Modifier
            .height(64.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            , verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = label,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .weight(1f),
                color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.subtitle2)
            Column(modifier = Modifier
                .weight(1f)
                .height(64.dp)
                .background(MaterialTheme.colors.surface)) {
                // value and onValueChange are passed straight through, keeping the caller's state
                // the single source of the field's text.
                TextFields.StandardTextField(value = value,
                    onValueChange = onValueChange,
                    backgroundColor = MaterialTheme.colors.surface,
                    keyboardOptions = keyboardOptions)
            }
        }
    }
}
