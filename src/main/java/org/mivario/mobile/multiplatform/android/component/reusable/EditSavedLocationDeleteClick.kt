/*
 * Renders the outlined, full-width delete button for editing a saved location. A tap logs an
 * alert-view event, with params only when a header exists, then runs the optional delete callback.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons.PrimaryOutlineButton
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

@Composable
internal fun EditSavedLocationDeleteButton(
    headerText: String?,
    deleteButtonClick: (() -> Unit)?,
    deleteText: String
) {
        PrimaryOutlineButton(
            text = deleteText,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Button parameters are only attached when there is a header
            PopupDialogs.logEvent(
                AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
                headerText?.let {
                    AnalyticsEvent.alertviewButtonParams(
                        it,
                        deleteText
                    )
                }
            )
            // This button does not touch any visibility state. If deleteButtonClick is null, a tap
            // only logs.
            deleteButtonClick?.invoke()
        }
}
