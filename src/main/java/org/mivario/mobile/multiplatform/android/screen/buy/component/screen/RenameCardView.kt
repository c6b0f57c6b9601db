/*
 * Renders a screen for renaming a key card's alias or clearing it. RenameCardView owns one
 * EditKeyCardVM, and BuildUI reads that view model's state on each recomposition. The typed text
 * lives in remembered state that starts as the card's current alias. Update sends that text to
 * editAlias, and Delete Nickname sends an empty string. The view model's showError and
 * editCardWasSuccessful flags are copied into the popup states on every recomposition. The success
 * popup's onClose refreshes products through AccountState and then navigates up.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.theme.MIVARIOTealTheme
import org.mivario.mobile.multiplatform.android.theme.tealButtonColorSecondary
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.keycard.EditKeyCardVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class RenameCardView : AnalyticsLoggable {
    /**
     * Created once per RenameCardView instance rather than inside the composition, so its state
     * outlives recompositions of BuildUI for as long as this object is kept.
     */
    private val renameVM = EditKeyCardVM()

    @Composable
    fun BuildUI(keyCard: KeyCardObject) {

        // A single snapshot of the view model state is taken here, and the loading, error and
        // success handling below all read from this same value.
        val renameState = renameVM.state.getState().value

        // The remember call has no key, so input is seeded from keyCard.alias only on first
        // composition. If a different keyCard is passed later, the field keeps its earlier text.
        val input = remember { mutableStateOf(keyCard.alias) }
        val showErrorPopup = remember { mutableStateOf(false) }
        // This is overwritten on every recomposition, so the view model flag drives the error
        // popup. If the dialog clears this state while showError stays true, the next
        // recomposition sets it back to true.
        showErrorPopup.value = renameState.showError
        val showSuccessPopup = remember { mutableStateOf(false) }
        // This is driven the same way as the error popup, from editCardWasSuccessful, and is
        // reapplied on each recomposition.
        showSuccessPopup.value = renameState.editCardWasSuccessful

        val activity = LocalContext.current
        val mainActivity: MainActivity = activity.getMainActivity()
        // Everything below sits inside the teal theme, so MaterialTheme colors and typography
        // resolve to that palette.
        MIVARIOTealTheme {
            // Called inside MIVARIOTealTheme so MaterialTheme.colors.primary is the teal palette. It
            // runs again on every recomposition.
            mainActivity.setStatusBar(MaterialTheme.colors.primary)
            mainActivity.updateTopBar(
                mainText = StringResources.getString("renameKeycard"),
                backgroundColor = MaterialTheme.colors.primary,
                routeCheck = BuyNavigation.Routes.renameCard
            )
            PaddedColumn.PaddedColumn {
                Spacer(modifier = Modifier.height(32.dp))

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = StringResources.getString("currentName") + ":",
                        style = MaterialTheme.typography.h3
                    )
                    // A weighted spacer takes the remaining row width, which pushes the alias text
                    // to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = keyCard.alias,
                        style = MaterialTheme.typography.h3
                    )
                }

                Spacer(modifier = Modifier.height(64.dp))

                TextFields.StandardTextField(
                    value = input.value,
                    onValueChange = { input.value = it },
                    label = StringResources.getString("newKeycardName"),
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = StringResources.getString("provideNickname"),
                    style = MaterialTheme.typography.subtitle2
                )

                Spacer(modifier = Modifier.height(32.dp))

                // While a request is in flight, a fixed 60dp loading box replaces all three
                // buttons, so no further edit or cancel can be tapped until isLoading turns false.
                if(renameState.isLoading){
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        LoadingScreens.LoadingScreen()
                    }
                }
                else {
                    // The button is enabled only for non-empty input. For example, clearing the
                    // field to "" disables Update, which leaves Delete Nickname as the way to
                    // submit an empty alias.
                    Buttons.PrimaryButton(
                        text = StringResources.getString("update"),
                        modifier = Modifier.fillMaxWidth(),
                        enabled = input.value.isNotEmpty(),
                        onClick = {
                            logEvent(AnalyticsEvent.RENAME_KEYCARD_UPDATE_TAP)
                            renameVM.editAlias(keyCard, input.value)
                        }
                    )

                    Spacer(modifier = Modifier.height(14.dp))

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Cancel logs its event and leaves without calling the view model, so
                        // nothing is sent.
                        Buttons.PrimaryOutlineButton(
                            text = StringResources.getString("cancel"),
                            modifier = Modifier.weight(1f),
                            textColor = MaterialTheme.colors.tealButtonColorSecondary,
                            borderColor = MaterialTheme.colors.tealButtonColorSecondary,
                            onClick = {
                                logEvent(AnalyticsEvent.RENAME_KEYCARD_CANCEL_TAP)
                                mainActivity.navigateUp()
                            }
                        )

                        Spacer(modifier = Modifier.width(14.dp))

                        // Passing "" as the new alias reuses the same editAlias path as Update, so
                        // loading, error and success are handled identically.
                        Buttons.PrimaryOutlineButton(
                            text = StringResources.getString("deleteNickname"),
                            modifier = Modifier.weight(1f),
                            textColor = MaterialTheme.colors.tealButtonColorSecondary,
                            borderColor = MaterialTheme.colors.tealButtonColorSecondary,
                            filled = true,
                            onClick = {
                                logEvent(AnalyticsEvent.RENAME_KEYCARD_DELETE_TAP)
                                renameVM.editAlias(keyCard, "")
                            }
                        )
                    }
                }
                // The message body is renameState.error, taken from the same state snapshot that
                // drives visibility.
                PopupDialogs.PopupDialog(
                    state = showErrorPopup,
                    headerText = "Error",
                    descriptionText = renameState.error
                )
                // The header combines keyCard.alias, the alias passed into BuildUI, with whatever
                // input.value holds at recomposition time.
                PopupDialogs.PopupDialog(
                    state = showSuccessPopup,
                    headerText = "Your Key Card ${keyCard.alias} has been successfully renamed to ${input.value}!",
                    descriptionText = "",
                    onClose = {

                        AccountState.refreshProducts()
                        mainActivity.navigateUp()
                    }
                )
            }
        }
    }
}
