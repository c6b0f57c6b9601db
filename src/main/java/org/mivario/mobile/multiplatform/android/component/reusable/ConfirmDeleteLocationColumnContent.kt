/*
 * Shows a popup asking the user to confirm deleting a location, with an icon picked from the
 * header text and two full-width buttons. Both buttons log an alert-view tap event built from the
 * header and their own label before acting. Confirm then calls the optional delete callback. Deny
 * hides the popup by writing false to the same visibleState that PopupDialog receives. Confirm
 * does not change visibleState here, so hiding the popup after a delete is left to the callback or
 * the caller.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons.PrimaryButton
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons.PrimaryOutlineButton
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.platform.StringResources

@Composable
private fun ConfirmDeleteLocationDialog(
    headerText: String,
    deleteButtonClick: (() -> Unit)? = null,
    visibleState: MutableState<Boolean>
) {
    // The header string has two jobs: it is the visible title, and it is the key passed to
    // getLocationIcon to choose the icon's drawable.
    PopupDialogs.PopupDialog(
        visibleState = visibleState,
        header = headerText,
        headerIcon = {
            Icon(
                painter = painterResource(PopupDialogs.getLocationIcon(headerText)),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                tint = MaterialTheme.colors.onSurface
            )
        },
        column = {
            Column(
                modifier = Modifier
                    .padding(start = 10.dp, top = 20.dp, end = 10.dp, bottom = 20.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {

                // The label is read once and reused for the analytics params, so the logged button
                // text always matches the text on screen.
                val confirmText = StringResources.getString("confirmDelete")
                PrimaryButton(
                    text = confirmText,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    PopupDialogs.logEvent(
                        AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
                        AnalyticsEvent.alertviewButtonParams(
                            headerText,
                            confirmText
                        )
                    )

                    // If deleteButtonClick is null, tapping confirm only logs the event and
                    // nothing else happens.
                    deleteButtonClick?.invoke()
                }

                Spacer(
                    modifier = Modifier.height(10.dp)
                )

                // deny Button
                val denyText = StringResources.getString("denyDelete")
                PrimaryOutlineButton(
                    text = denyText,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    PopupDialogs.logEvent(
                        AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
                        AnalyticsEvent.alertviewButtonParams(
                            headerText,
                            denyText
                        )
                    )
                    // The popup and this button share visibleState, so setting it to false here is
                    // what dismisses the dialog. This happens after the event is logged.
                    visibleState.value = false
                }
            }
        }
    )
}
