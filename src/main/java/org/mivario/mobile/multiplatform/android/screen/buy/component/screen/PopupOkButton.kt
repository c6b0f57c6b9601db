/*
 * Draws an OK button for a popup: a 10 dp spacer, then a full-width outline button labelled with
 * the localized "ok" string. Tapping the button does three things in order. It logs an alert-view
 * button analytics event carrying the popup's header text and the button text. It then asks
 * AccountState.keytixVM to update, and finally navigates up from the current screen.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.platform.StringResources

internal class PopupOkButton(
    private val view: BuyKeyTixView,
    private val headerText: String,
    private val mainActivity: MainActivity,
) {
    @Composable
    operator fun invoke(popupDialog: ColumnScope, onDismiss: () -> Unit) {
        Spacer(Modifier.height(10.dp))
        // Fetched once, so the button label and the button text sent in the analytics event always
        // match.
        val string = StringResources.getString("ok")
        Buttons.PrimaryOutlineButton(string, Modifier.fillMaxWidth()) {
            view.logEvent(AnalyticsEvent.ALERTVIEW_BUTTON_TAP, AnalyticsEvent.alertviewButtonParams(headerText, string))
            AccountState.keytixVM.update()
            mainActivity.navigateUp()
        }
    }
}
