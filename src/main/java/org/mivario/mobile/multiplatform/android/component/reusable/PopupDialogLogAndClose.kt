package org.mivario.mobile.multiplatform.android.component.reusable

import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.platform.StringResources

/** Logs the "close" button tap (with parameters only when there is a header), then invokes [onClick]. */
internal class PopupDialogLogAndClose(
    private val headerText: String?,
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Logging runs before onClick, so the tap is recorded even if onClick then throws.
        PopupDialogs.logEvent(
            AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
            headerText?.let { AnalyticsEvent.alertviewButtonParams(it, StringResources.getString("close")) },
        )
        onClick()
    }
}
