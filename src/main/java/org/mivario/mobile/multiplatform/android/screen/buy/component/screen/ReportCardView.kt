/*
 * Lets the user pick a reason for deactivating one key card and submit it, showing the card's
 * alias, explanatory text, a radio group, cancel and submit buttons and two popups. BuildUI keeps
 * the chosen reason in remembered Compose state and reads ReportKeyCardVM's state on each
 * recomposition. It maps the reason to a fixed English label that goes to analytics, to
 * reportVM.report and to the success message. While the view model reports loading, a spinner
 * replaces the buttons. Its error flag opens an error popup, and its success flag opens a popup
 * whose close refreshes account products and navigates back.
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

import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.CustomSelectorComposables
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.theme.tealButtonColorSecondary
import org.mivario.mobile.multiplatform.android.theme.MIVARIOTealTheme
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.keycard.ReportKeyCardVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Screen for reporting a MIVARIO Key Card as lost, stolen, damaged, or defective.
 */
class ReportCardView: AnalyticsLoggable {

    /**
     * Held as a field, so its state belongs to this ReportCardView instance rather than to one
     * composition of BuildUI; report() is started from the submit button and its results come back
     * through state.
     */
    private val reportVM = ReportKeyCardVM()

    /**
     * Only these three values are offered; each maps to one label in BuildUI's when expression.
     */
    enum class ReportReason {
        DAMAGED, DEFECTIVE, LOST_OR_STOLEN
    }

    /**
     * keyCard supplies the alias shown in the header and the success text, and is passed unchanged
     * to reportVM.report.
     */
    @Composable
    fun BuildUI(keyCard: KeyCardObject) {
        val mainActivity = LocalContext.current.getMainActivity()

        // Starts at DAMAGED, so submitting without touching the radio group reports "Damaged".
        val reason = remember { mutableStateOf(ReportReason.DAMAGED) }

        // Every flag used below (isLoading, showError, successfulReport, error) comes from this
        // one snapshot taken during the current recomposition.
        val reportState = reportVM.state.getState().value

        // Set from the view-model state only when that state changes, so a dismissed error popup
        // stays closed until the view model reports a new state.
        val showErrorPopup = remember(reportState) { mutableStateOf(reportState.showError) }

        val showSuccessPopup = remember { mutableStateOf(false) }
        // The success popup follows reportState.successfulReport each time the screen recomposes.
        showSuccessPopup.value = reportState.successfulReport

        // Fixed English labels rather than StringResources; the same text feeds the analytics
        // parameters, report() and the success header. For example, LOST_OR_STOLEN gives the
        // header ending "reported as Lost/Stolen!".
        val reasonText = when (reason.value) {
            ReportReason.DAMAGED -> "Damaged"
            ReportReason.DEFECTIVE -> "Defective"
            ReportReason.LOST_OR_STOLEN -> "Lost/Stolen"
        }

        MIVARIOTealTheme {

            // Called inside MIVARIOTealTheme so MaterialTheme.colors.primary is the teal theme's
            // colour. These calls repeat on every recomposition.
            mainActivity.setStatusBar(MaterialTheme.colors.primary)
            mainActivity.updateTopBar(StringResources.getString("reportLostOrDamaged"), backgroundColor = MaterialTheme.colors.primary, routeCheck = BuyNavigation.Routes.reportCard)

            PaddedColumn.PaddedColumn {

                Spacer(modifier = Modifier.height(32.dp))

                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Text(StringResources.getString("keyCard") + ":", style = MaterialTheme.typography.h3)

                    // The weighted spacer takes the leftover width, pushing the alias to the row's
                    // right edge.
                    Spacer(modifier = Modifier.weight(1f))

                    Text(keyCard.alias, style = MaterialTheme.typography.h3)
                }

                Spacer(modifier = Modifier.height(64.dp))

                Text(StringResources.getString("onceReported"), style = MaterialTheme.typography.subtitle2)

                Spacer(modifier = Modifier.height(32.dp))

                Text(StringResources.getString("reasonForDeactivation"), style = MaterialTheme.typography.h3)

                Spacer(modifier = Modifier.height(14.dp))

                // Each button is checked only when reason matches its value, and clicking sets
                // that value, so exactly one of the three is ever checked.
                CustomSelectorComposables.RadioButtonWithText(
                    checked = reason.value == ReportReason.DAMAGED,
                    onClick = { reason.value = ReportReason.DAMAGED },
                    text = StringResources.getString("damaged"),
                    textColor = MaterialTheme.colors.onSurface
                )

                Spacer(modifier = Modifier.height(14.dp))

                CustomSelectorComposables.RadioButtonWithText(
                    checked = reason.value == ReportReason.DEFECTIVE,
                    onClick = { reason.value = ReportReason.DEFECTIVE },
                    text = StringResources.getString("defective"),
                    textColor = MaterialTheme.colors.onSurface
                )

                Spacer(modifier = Modifier.height(14.dp))

                CustomSelectorComposables.RadioButtonWithText(
                    checked = reason.value == ReportReason.LOST_OR_STOLEN,
                    onClick = { reason.value = ReportReason.LOST_OR_STOLEN },
                    text = StringResources.getString("lostOrStolen"),
                    textColor = MaterialTheme.colors.onSurface
                )

                Spacer(modifier = Modifier.height(32.dp))
                Text(StringResources.getString("toTransferFunds"), style = MaterialTheme.typography.subtitle2)

                Spacer(modifier = Modifier.height(32.dp))

                // While loading, the buttons are not composed, so submit cannot be tapped again
                // until the view model clears isLoading.
                if (reportState.isLoading) {
                    Box(Modifier.fillMaxWidth().height(60.dp), contentAlignment = Alignment.TopStart) {
                        LoadingScreens.LoadingScreen()
                    }
                }
                else {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        // Cancel logs its event and navigates up without calling the view model,
                        // so nothing is reported.
                        Buttons.PrimaryOutlineButton(
                            text = StringResources.getString("cancel"),
                            modifier = Modifier.weight(1f),
                            onClick = {
                                logEvent(AnalyticsEvent.REPORT_KEYCARD_CANCEL_TAP)
                                mainActivity.navigateUp()
                            },
                            textColor = MaterialTheme.colors.tealButtonColorSecondary,
                            borderColor = MaterialTheme.colors.tealButtonColorSecondary
                        )

                        Spacer(modifier = Modifier.width(14.dp))

                        // reasonText is computed during the recomposition that built this lambda,
                        // so it matches the radio selection on screen when tapped. The button is
                        // always enabled; only the loading branch above hides it.
                        Buttons.PrimaryButton(
                            text = StringResources.getString("submit"),
                            modifier = Modifier.weight(1f),
                            onClick = {
                                logEvent(AnalyticsEvent.REPORT_KEYCARD_DEACTIVATE_TAP, AnalyticsEvent.reportKeyCardDeactivateParams(reasonText))
                                reportVM.report(keyCard, reasonText)
                            },
                            enabled = true
                        )
                    }
                }

                // Receives the remembered MutableState itself rather than a Boolean; the header is
                // a fixed English string and the description is the view model's error text.
                PopupDialogs.PopupDialog(
                    state = showErrorPopup,
                    headerText = "Error",
                    descriptionText = reportState.error
                )

                // Because showSuccessPopup is overwritten from successfulReport on every
                // recomposition, the popup shows again whenever that flag is still true. Closing
                // refreshes AccountState products and then leaves the screen. The description is
                // empty, so the header, built from the alias and reasonText, carries the whole
                // message.
                PopupDialogs.PopupDialog(
                    state = showSuccessPopup,
                    onClose = {
                        AccountState.refreshProducts()
                        mainActivity.navigateUp()
                    },
                    headerText = "Your Key Card " + keyCard.alias + " has been successfully reported as " + reasonText + "!",
                    descriptionText = ""

                )
            }
        }
    }

}
