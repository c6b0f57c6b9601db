/*
 * Lays out the two buttons of the single-ticket activation popup, Yes above Cancel with a 12 dp
 * gap. Each tap first logs an ALERTVIEW_BUTTON_TAP event titled with headerText and the button's
 * label, then acts: Yes calls activate with 1, and Cancel sets the shared popup flag to false.
 * This is the same flag InactiveKTActivateButton sets to true when a ticket of quantity 1 is
 * tapped.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Buttons for the single-ticket activation popup. headerText names the alert in the analytics
 * events, and the popup's visibility is the caller's shared state.
 */
internal class InactiveKTActivationPopupButtons(
    private val headerText: String,
    private val activate: (activate: Int) -> Unit,
    private val showSingleTicketActivationPopup: MutableState<Boolean>,
) {

    /**
     * An extension on ColumnScope, so it can only be called from inside a Column's content; it
     * places its own Column within that content.
     */
    @Composable
    operator fun ColumnScope.invoke(
        it: () -> Unit
    ) {
        // Padding on the sides and bottom only, leaving the top to whatever sits above the
        // buttons.
        Column(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The label is kept in a val so the shown text and the logged selection always match.
            val yesText = StringResources.getString("yesActivate")
            // Yes logs the tap first, then activates exactly one ticket, matching the popup only
            // opening when quantity is 1.
            Buttons.PrimaryButton(
                text = yesText,
                modifier = Modifier.fillMaxWidth(),
                buttonColor = MaterialTheme.colors.buttonColor,
                onClick = {
                    KeyTixDisplay.logEvent(
                        event = AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
                        parameters = AnalyticsEvent.alertviewButtonParams(
                            title = headerText,
                            buttonTitle = yesText
                        )
                    )
                    activate(1)
                }
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Kept in a val for the same reason as yesText.
            val cancelText = StringResources.getString("cancel")
            // Cancel logs the tap and hides the popup by resetting the shared flag; nothing is
            // activated.
            Buttons.PrimaryOutlineButton(
                text = cancelText,
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    KeyTixDisplay.logEvent(
                        event = AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
                        parameters = AnalyticsEvent.alertviewButtonParams(
                            title = headerText,
                            buttonTitle = cancelText
                        )
                    )
                    showSingleTicketActivationPopup.value = false
                }
            )
        }
    }
}
