/*
 * Renders the body of a saved-location dialog as a full-width column of three stacked buttons:
 * edit, delete, then an outlined cancel. The class itself is the composable lambda, taking a
 * column scope and a close callback, so a dialog host can call it like a function. Each click
 * handler is wrapped in an action object that receives the header text and that button's localized
 * label. The edit and delete actions also get the callbacks passed to the constructor, while the
 * cancel action gets the shared visibility state instead.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * The visibility state is held here only to be passed to the cancel action.
 */
class EditSavedLocationDialogContent(
    private val headerText: String,
    private val editButtonOnClick: () -> Unit,
    private val deleteButtonClick: () -> Unit,
    private val visibleState: MutableState<Boolean>,
) : @Composable (ColumnScope, () -> Unit) -> Unit {
    @Suppress("DEPRECATION")
    @Composable
    override fun invoke(
        scope: ColumnScope,
        onClose: () -> Unit,
    ) {
        // The 10dp side and 20dp top and bottom padding inset the buttons from the dialog edges,
        // and fillMaxWidth lets each button span that inner width.
        Column (
            modifier = Modifier
                .padding(start = 10.dp, top = 20.dp, end = 10.dp, bottom = 20.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {

            // The label is looked up once and used for both the button text and its action, so the
            // two always match.
            val editButtonText = StringResources.getString("editAddress")
            val onEditButtonClick = EditSavedLocationEditAction(headerText, editButtonOnClick, editButtonText)
            Buttons.PrimaryButton(
                text = editButtonText,
                modifier = Modifier.fillMaxWidth(),
                onClick = onEditButtonClick
            )
            // The 10dp spacers keep the three buttons evenly apart.
            Spacer(modifier = Modifier.height(10.dp))

            val deleteButtonText = StringResources.getString("delete")
            val onDeleteButtonClick = EditSavedLocationDeleteAction(headerText, deleteButtonClick, deleteButtonText)
            Buttons.PrimaryButton(
                text = deleteButtonText,
                modifier = Modifier.fillMaxWidth(),
                onClick = onDeleteButtonClick
            )
            Spacer(modifier = Modifier.height(10.dp))

            val cancelButtonText = StringResources.getString("cancel")
            // The action receives the visibility state rather than a callback, so closing depends
            // on that shared state.
            val onCancelButtonClick = EditSavedLocationCancelAction(headerText, visibleState, cancelButtonText)
            Buttons.PrimaryOutlineButton(
                text = cancelButtonText,
                modifier = Modifier.fillMaxWidth(),
                onClick = onCancelButtonClick
            )
        }
    }
}
