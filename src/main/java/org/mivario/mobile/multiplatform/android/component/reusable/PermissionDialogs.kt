/*
 * Two composables that show a centered alert dialog asking the user either to grant a permission
 * or to enable something in settings, with a confirm button above a cancel button. Each one holds
 * its own visibility flag, keyed to requestKey. The dialog starts visible and hides on dismiss,
 * cancel or confirm, but only confirm calls the caller's callback, so the caller is never told
 * about a cancel. To show the dialog again, the caller passes a new requestKey. The two differ
 * only in the confirm button's label, its style and the callback's name.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.platform.StringResources

object PermissionDialogs {

    /**
     * Shows the permission prompt until the user acts. The confirm button uses the outline style,
     * the same as cancel.
     */
    @Composable
    fun PermissionRequestDialog(
        requestHeader: String,
        requestBody: String,
        requestKey: Int,
        onRequest: () -> Unit
    ) {
        // Keying remember on requestKey resets the flag to true when the key changes. For example,
        // after a cancel with key 1, recomposing with key 1 keeps the dialog hidden, while passing
        // key 2 creates fresh state and shows it again.
        var dialogVisible by remember(requestKey) { mutableStateOf(true) }
        if (dialogVisible) {
            // A back press or a tap outside the dialog hides it the same way cancel does, without
            // calling onRequest.
            AlertDialog(
                onDismissRequest = { dialogVisible = false },
                confirmButton = {
                    Column(
                        modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The dialog hides before onRequest runs, so the prompt is already gone by
                        // the next recomposition even if onRequest launches a system permission
                        // dialog.
                        Buttons.PrimaryOutlineButton(
                            StringResources.getString("requestPermissions"),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                dialogVisible = false
                                onRequest()
                            })
                        // The 12 dp spacer separates the two full-width buttons stacked in the
                        // column.
                        Spacer(Modifier.height(12.dp))
                        // Cancel only clears the local flag and has no callback, so nothing
                        // outside this composable learns that the user declined.
                        Buttons.PrimaryOutlineButton(StringResources.getString("cancel"), Modifier.fillMaxWidth(), onClick = { dialogVisible = false })
                    }
                },
                title = {
                    Text(
                        text = requestHeader,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.h3,
                        textAlign = TextAlign.Center
                    )
                },
                text = {
                    Text(
                        text = requestBody,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body3,
                        textAlign = TextAlign.Center
                    )
                },
                backgroundColor = MaterialTheme.colors.surface,
                shape = RoundedCornerShape(4.dp),
            )
        }
    }

    /**
     * Has the same flow as PermissionRequestDialog, but confirm is a filled PrimaryButton labelled
     * by the "enable" string key, which sets it apart from the outlined cancel button.
     */
    @Composable
    fun SettingsRequestDialog(
        requestHeader: String,
        requestBody: String,
        requestKey: Int,
        onAccept: () -> Unit
    ) {
        // Uses the same requestKey reset rule: a changed key creates a new flag that starts at
        // true, and an unchanged key keeps a dismissed dialog hidden.
        var dialogVisible by remember(requestKey) { mutableStateOf(true) }
        if (dialogVisible) {
            AlertDialog(
                onDismissRequest = { dialogVisible = false },
                confirmButton = {
                    Column(
                        modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Hides the dialog first and then calls onAccept, so a repeated tap cannot
                        // call onAccept twice from the same shown dialog.
                        Buttons.PrimaryButton(
                            StringResources.getString("enable"),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                dialogVisible = false
                                onAccept()
                            })
                        Spacer(Modifier.height(12.dp))
                        // Cancel matches the dismiss behaviour: the dialog hides and onAccept is
                        // not called.
                        Buttons.PrimaryOutlineButton(StringResources.getString("cancel"), Modifier.fillMaxWidth(), onClick = { dialogVisible = false })
                    }
                },
                title = {
                    Text(
                        text = requestHeader,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.h3,
                        textAlign = TextAlign.Center
                    )
                },
                text = {
                    Text(
                        text = requestBody,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body3,
                        textAlign = TextAlign.Center
                    )
                },
                backgroundColor = MaterialTheme.colors.surface,
                shape = RoundedCornerShape(4.dp),
            )
        }
    }

}
