/*
 * Draws a full-width activate button whose colour follows ticket.expiring and whose tap chooses
 * the activation path by ticket.quantity. The single-ticket path only sets the shared popup flag
 * to true, and the Cancel button in InactiveKTActivationPopupButtons sets it back to false. The
 * other path hands the ticket and the activate callback to a KeyTixSheetContent placed in
 * mainActivity's bottom sheet.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.theme.ExpiresAlertColor
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyTix
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Activate button for an inactive ticket. The caller owns the popup flag and the activate
 * callback; this class only decides which of the two activation paths to open.
 */
internal class InactiveKTActivateButton(
    private val ticket: KeyTix,
    private val showSingleTicketActivationPopup: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val activate: (quantity: Int?) -> Unit,
) {

    /**
     * As an operator, an instance is called like a composable function inside a composition, for
     * example InactiveKTActivateButton(ticket, flag, activity, activate)().
     */
    @Composable
    operator fun invoke() {
        // A Box with a plain Modifier only anchors the button at the top start.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Buttons.PrimaryButton(
                text = StringResources.getString("activateNow"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                icon = painterResource(R.drawable.ic_scan_barcode),
                buttonColor = if (ticket.expiring) {
                    // Expiring tickets get the alert colour so the button stands out.
                    MaterialTheme.colors.ExpiresAlertColor
                } else {
                    MaterialTheme.colors.buttonColor
                },
                onClick = {
                    // A single ticket is confirmed in a popup; several tickets open the bottom sheet
                    if (ticket.quantity == 1) {
                        // Any quantity other than 1, including 0, takes the bottom-sheet branch.
                        showSingleTicketActivationPopup.value = true
                    } else {
                        // activate is passed on unchanged; this class never calls it itself.
                        mainActivity.apply {
                            // Content is set before showing so the sheet never opens with stale
                            // content.
                            bottomSheetContent.value = KeyTixSheetContent(ticket, activate)
                            showBottomSheet()
                        }
                    }
                }
            )
        }
    }
}
