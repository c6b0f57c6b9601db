/*
 * Builds the close handler for a success dialog. It logs a button tap under the fixed header
 * "Success", hides the dialog through visibleState, then runs the optional callback.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.runtime.MutableState

import org.mivario.mobile.multiplatform.model.AnalyticsEvent

@Suppress("ktlint:standard:function-naming")
fun SuccessCloseAction(
    closeText: String,
    visibleState: MutableState<Boolean>,
    closeButtonOnClick: (() -> Unit)?,
) = {
    PopupDialogs.logEvent(
        AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
        AnalyticsEvent.alertviewButtonParams("Success", closeText),
    )
    visibleState.value = false
    closeButtonOnClick?.invoke()
}
