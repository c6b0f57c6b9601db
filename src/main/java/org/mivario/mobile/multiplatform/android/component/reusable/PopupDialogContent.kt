/*
 * Supplies a default popup dialog body: a 40dp gap followed by one full-width close button.
 * Tapping it runs PopupDialogLogAndClose, which logs an analytics tap and then calls the onClose
 * callback from the dialog host.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * When headerText is null, the tap is still logged but without event parameters.
 */
class PopupDialogContent(private val headerText: String?) : @Composable (ColumnScope, () -> Unit) -> Unit {
    @Suppress("DEPRECATION")
    @Composable
    override fun invoke(
        scope: ColumnScope,
        onClose: () -> Unit,
    ) {
        Spacer(Modifier.height(40.dp))
        // This label is shown on the button and also logged by the action.
        val closeLabel = StringResources.getString("close")
        Buttons.PrimaryButton(
            text = closeLabel,
            modifier = Modifier.fillMaxWidth(),
            onClick = PopupDialogLogAndClose(headerText, onClose)
        )
    }
}
