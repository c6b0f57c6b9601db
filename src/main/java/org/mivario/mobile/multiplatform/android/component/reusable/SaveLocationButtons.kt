/*
 * Builds a dialog's bottom row with a close button and a save button, returned as a lambda on
 * ColumnScope so it can fill a dialog slot. Its trailing lambda parameter is ignored. Each button
 * logs a button-tap analytics event with the header text and its own label, then hides the dialog
 * by setting the shared visibleState to false. Only the save button also runs saveButtonOnClick,
 * and only after the dialog is hidden.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * The function is not itself composable. It captures headerText, visibleState and the callback
 * when called, and the lambda it returns does the composing.
 */
@Suppress("ktlint:standard:function-naming")
fun SaveLocationButtons(
    headerText: String?,
    visibleState: MutableState<Boolean>,
    saveButtonOnClick: (() -> Unit)?,
): @Composable ColumnScope.(() -> Unit) -> Unit = {
    Row(
        modifier = Modifier.padding(10.dp, 20.dp, 10.dp, 20.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        val closeText = StringResources.getString("close")
        Buttons.PrimaryOutlineButton(
            closeText,
            Modifier.weight(1f),
            onClick = {
                val params =
                    headerText?.let {
                        // If headerText is null, params stays null and the tap event is still
                        // logged, without parameters.
                        AnalyticsEvent.alertviewButtonParams(headerText, closeText)
                    }
                PopupDialogs.logEvent(AnalyticsEvent.ALERTVIEW_BUTTON_TAP, params)
                visibleState.value = false
            },
        )
        // Both buttons have weight 1f, so they split the width left after this 10 dp gap equally.
        Spacer(Modifier.width(10.dp))
        val saveText = StringResources.getString("save")
        Buttons.PrimaryButton(
            saveText,
            Modifier.weight(1f),
            onClick = {
                val params =
                    headerText?.let {
                        AnalyticsEvent.alertviewButtonParams(headerText, saveText)
                    }
                PopupDialogs.logEvent(AnalyticsEvent.ALERTVIEW_BUTTON_TAP, params)
                visibleState.value = false
                saveButtonOnClick?.invoke()
            },
        )
    }
}
