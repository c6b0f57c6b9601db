/*
 * Renders the close button of a success dialog: the button hides the dialog, runs the caller's
 * close action and then logs the tap as an alert-view analytics event labelled "Success".
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.platform.StringResources

@Composable
fun ColumnScope.ShowSuccessDialogContent(
    visibleState: MutableState<Boolean>, closeButtonOnClick: () -> Unit
) = Column(Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp)) {
    val closeButtonLabel = StringResources.getString("close")
    Buttons.PrimaryButton(
        closeButtonLabel, Modifier.fillMaxWidth()
    ) {
        // Clears the visibility flag before the caller's callback runs, so the dialog is already
        // marked hidden when that callback executes.
        visibleState.value = false
        closeButtonOnClick()
        // Logs the same localized label that the button shows.
        PopupDialogs.logEvent(
            AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
            AnalyticsEvent.alertviewButtonParams("Success", closeButtonLabel)
        )
    }
}
