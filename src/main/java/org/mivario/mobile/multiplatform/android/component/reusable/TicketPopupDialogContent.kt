/*
 * Lays out a ticket popup with a close icon at the top right, the ticket shown through
 * KeyTixDisplay, and a full-width outline close button. Both the icon and the button dismiss
 * through TicketPopupDialogDismiss, which only sets the shared visibility state to false. Hiding
 * the popup is left to whatever reads that state.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.KeyTixDisplay
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyTix
import org.mivario.mobile.multiplatform.platform.StringResources

@Composable
public fun TicketPopupDialogContent(
    ticket: KeyTix,
    visibleState: MutableState<Boolean>
) {
    Column(
        Modifier.padding(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // close button row
        Row(Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            // The weighted spacer takes all free width and pushes the icon to the right edge.
            Spacer(Modifier.weight(1f))
            // This dismiss handler is built during composition and passed directly as onClick. The
            // button below builds and invokes a new handler on each tap instead.
            Icon(
                Icons.Sharp.Close,
                contentDescription = "Close",
                modifier = Modifier.size(24.dp)
                    .clickable(onClick = TicketPopupDialogDismiss(visibleState)),
                tint = MaterialTheme.colors.neutralGray60
            )
        }
        // ticket display
        KeyTixDisplay.KeyTixDisplay(ticket, false) {}
        // padding
        Spacer(Modifier.height(40.dp))
        // close button
        val closeButtonLabel = StringResources.getString("close")
        Buttons.PrimaryOutlineButton(
            closeButtonLabel, Modifier.fillMaxWidth()
        ) {
            // The trailing () invokes the returned lambda; without it the tap would only create a
            // handler and the dialog would stay open.
            TicketPopupDialogDismiss(visibleState)()
        }

    }
}
