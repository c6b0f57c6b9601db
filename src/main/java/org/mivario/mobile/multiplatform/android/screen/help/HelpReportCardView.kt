/*
 * Renders a Compose screen where the user picks one of the given key cards and a reason, then
 * submits a report through a ReportKeyCardVM owned by the view instance. BuildUI reads the view
 * model's state on each recomposition. While a report is loading, a loading view replaces the
 * Cancel/Submit row. An error flag opens an error popup. A successful report opens a success
 * popup, and closing it refreshes account products and navigates up. The chosen reason becomes a
 * display string that is both sent to the view model and shown in the success header.
 */
package org.mivario.mobile.multiplatform.android.screen.help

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.CustomSelectorComposables
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.keycard.ReportKeyCardVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class HelpReportCardView : AnalyticsLoggable {
    /**
     * Created once per HelpReportCardView instance rather than remembered in composition, so
     * report state lasts as long as the caller keeps the same instance.
     */
    private val reportVM = ReportKeyCardVM()

    /**
     * Reasons offered as radio buttons; BuildUI maps each to the text passed to reportVM.report.
     */
    enum class ReportReason {
        DAMAGED,
        DEFECTIVE,
        LOST_OR_STOLEN,
    }

    @Composable
    fun BuildUI(keyCards: List<KeyCardObject>) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()

        // Defaults to DAMAGED; remembered without keys, so the choice survives recomposition but
        // resets when the screen leaves composition.
        val selectedReason = remember { mutableStateOf(ReportReason.DAMAGED) }
        // The loading spinner, the error popup and the success popup below are all driven by this
        // one snapshot of the view model's state.
        val reportState = reportVM.state.getState().value
        // Starts on the first card, or null when keyCards is empty, which keeps Submit disabled.
        val selectedKeyCard = remember { mutableStateOf(keyCards.firstOrNull()) }
        // Reset from the view-model state only when that state changes, so a dismissed error popup
        // stays closed while the user changes selections.
        val showErrorPopup = remember(reportState) { mutableStateOf(reportState.showError) }

        // Holds the success popup's visibility, which the next line overwrites from the view model
        // on every recomposition.
        val showSuccessPopup = remember { mutableStateOf(false) }
        // The success popup follows reportState.successfulReport on every recomposition.
        showSuccessPopup.value = reportState.successfulReport

        // These literals, not the StringResources labels on the radio buttons, are what the view
        // model receives; for example, LOST_OR_STOLEN sends "Lost/Stolen" and the success header
        // reads "...reported as Lost/Stolen!".
        val selectedReasonText = when (selectedReason.value) {
            ReportReason.DAMAGED -> "Damaged"
            ReportReason.DEFECTIVE -> "Defective"
            ReportReason.LOST_OR_STOLEN -> "Lost/Stolen"
        }

        MIVARIOApplicationTheme {
            // Runs inside composition, so the status bar and top bar are set again on each
            // recomposition of this block.
            mainActivity.setStatusBar(MaterialTheme.colors.primary)
            mainActivity.updateTopBar(
                StringResources.getString("reportLostOrDamaged"),
                backgroundColor = MaterialTheme.colors.primary,
                routeCheck = HelpNavigation.Routes.helpReportCard,
            )
            PaddedColumn.PaddedColumn {
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = StringResources.getString("selectKeyCard"),
                    style = MaterialTheme.typography.h3,
                )
                Spacer(modifier = Modifier.height(14.dp))
                // One radio button per card, labelled with cardDisplayAlias; a card shows as
                // selected when it equals the remembered selection.
                keyCards.forEach { kc ->
                    CustomSelectorComposables.RadioButtonWithText(
                        selectedKeyCard.value == kc,
                        text = kc.cardDisplayAlias,
                        onClick = { selectedKeyCard.value = kc },
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                }
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = StringResources.getString("onceReported"),
                    style = MaterialTheme.typography.subtitle2,
                )
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = StringResources.getString("reasonForDeactivation"),
                    style = MaterialTheme.typography.h3,
                )
                Spacer(modifier = Modifier.height(14.dp))
                CustomSelectorComposables.RadioButtonWithText(
                    selectedReason.value == ReportReason.DAMAGED,
                    text = StringResources.getString("damaged"),
                    onClick = { selectedReason.value = ReportReason.DAMAGED },
                )
                Spacer(modifier = Modifier.height(14.dp))
                CustomSelectorComposables.RadioButtonWithText(
                    selectedReason.value == ReportReason.DEFECTIVE,
                    text = StringResources.getString("defective"),
                    onClick = { selectedReason.value = ReportReason.DEFECTIVE },
                )
                Spacer(modifier = Modifier.height(14.dp))
                CustomSelectorComposables.RadioButtonWithText(
                    selectedReason.value == ReportReason.LOST_OR_STOLEN,
                    text = StringResources.getString("lostOrStolen"),
                    onClick = { selectedReason.value = ReportReason.LOST_OR_STOLEN },
                )
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = StringResources.getString("toTransferFunds"),
                    style = MaterialTheme.typography.subtitle2,
                )
                Spacer(modifier = Modifier.height(32.dp))
                // While isLoading is true, the buttons are not shown, so another submit can't
                // start until the view model clears the flag.
                if (reportState.isLoading) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                    ) {
                        LoadingScreens.LoadingScreen()
                    }
                } else {
                    Row {
                        Buttons.PrimaryOutlineButton(
                            text = StringResources.getString("cancel"),
                            modifier = Modifier.weight(1f),
                            onClick = { mainActivity.navigateUp() },
                        )
                        Spacer(modifier = Modifier.width(14.dp))
                        // Enabled only when a card is selected; the null-safe also in onClick
                        // repeats that check before calling report.
                        Buttons.PrimaryButton(
                            StringResources.getString("submit"),
                            modifier = Modifier.weight(1f),
                            buttonColor = MaterialTheme.colors.buttonColor,
                            enabled = selectedKeyCard.value != null,
                            onClick = {
                                // Report card
                                selectedKeyCard.value?.also { reportVM.report(it, selectedReasonText) }
                            },
                        )
                    }
                }
                Spacer(modifier = Modifier.height(22.dp))
                // Visibility comes from showErrorPopup, which is rebuilt from
                // reportState.showError whenever reportState changes, and the description is the
                // view model's error text.
                PopupDialogs.PopupDialog(
                    state = showErrorPopup,
                    headerText = "Error",
                    descriptionText = reportState.error,
                )
                // Closing refreshes the account's products first and then leaves the screen.
                PopupDialogs.PopupDialog(
                    state = showSuccessPopup,
                    onClose = {
                        AccountState.refreshProducts()
                        mainActivity.navigateUp()
                    },
                    headerText = "Your Key Card has been successfully reported as $selectedReasonText!",
                    descriptionText = "",
                )
            }
        }
    }
}
