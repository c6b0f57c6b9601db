/*
 * Composable body for the registered dialog, drawn inside a column: an outline button that resends
 * the link and a primary button that closes the dialog. Both handlers share the dialog's
 * visibility flag, so either one can hide the dialog.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.platform.StringResources

class AccountRegisteredDialogContent(
    private val registeredDialogVisible: MutableState<Boolean>,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
        it: () -> Unit
    ) {
        // Leaves a 40 dp gap above the buttons and 10 dp between them.
        Spacer(modifier = Modifier.height(40.dp))
        // remember keeps one resend handler across recompositions, while the close handler below
        // is created anew on each recomposition.
        Buttons.PrimaryOutlineButton(
            text = StringResources.getString("resendLink"),
            modifier = Modifier.fillMaxWidth(),
            onClick = remember { AccountRegisteredResendLink(registeredDialogVisible) }
        )
        Spacer(modifier = Modifier.height(10.dp))
        Buttons.PrimaryButton(
            text = StringResources.getString("close"),
            modifier = Modifier.fillMaxWidth(),
            onClick = AccountRegisteredClose(registeredDialogVisible, activity)
        )
    }
}
