/*
 * Composable body for the resend-error dialog, drawn inside a column: an outline button that
 * retries sending the link and a primary button that closes the dialog. Both handlers share the
 * error dialog's visibility flag.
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

class ResendLinkErrorDialogContent(
    private val resentErrorVisible: MutableState<Boolean>,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
        it: () -> Unit
    ) {
        // Starts directly with the retry button, with no top gap. remember keeps one retry handler
        // across recompositions, while the close handler is recreated each time.
        Buttons.PrimaryOutlineButton(
            text = StringResources.getString("resendLink"),
            modifier = Modifier.fillMaxWidth(),
            onClick = remember { ResendLinkRetry(resentErrorVisible) }
        )
        // Leaves a 10 dp gap between the two buttons.
        Spacer(modifier = Modifier.height(10.dp))
        Buttons.PrimaryButton(
            text = StringResources.getString("close"),
            modifier = Modifier.fillMaxWidth(),
            onClick = ResendLinkErrorClose(resentErrorVisible, activity)
        )
    }
}
