/*
 * Draws a tappable "cancel" label for the edit-saved-location popup. A tap logs an alert-view
 * button event, then closes the popup by writing false to the visibleState the caller passes in.
 * The Box is clickable instead of a styled button, so only the padded text area takes taps.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

@Composable
internal fun EditSavedLocationCancelButton(
    headerText: String?,
    visibleState: MutableState<Boolean>,
    cancelText: String
) {
        Box(
            modifier = Modifier.clickable {
                // Button parameters are only attached when there is a header
                PopupDialogs.logEvent(
                    AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
                    headerText?.let {
                        // For example, a header of "Home" with cancel text "Cancel" yields params
                        // built from ("Home", "Cancel"). A null header sends null params instead.
                        AnalyticsEvent.alertviewButtonParams(
                            it,
                            cancelText
                        )
                    }
                )
                // Closing comes after logging, so the event is recorded even though the popup goes
                // away on the same tap.
                visibleState.value = false
            }
        ) {
            Text(
                modifier = Modifier
                    .padding(bottom = 10.dp),
                text = cancelText,
                fontSize = 18.sp
            )
        }
}
