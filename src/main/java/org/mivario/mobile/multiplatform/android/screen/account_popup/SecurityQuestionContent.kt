/*
 * Renders the security-question picker inside a Column: a heading, a clickable row showing the
 * current choice, a dropdown of the account state's questions, and trailing spacing. The chosen
 * question lives in the caller-owned securityQuestion state, so the selection outlasts this
 * composable and the row shows it on recomposition. Whether the dropdown is open is kept in local
 * remembered state. Picking an item writes the question, closes the menu and sets the caller's
 * securityQuestionsDialogVisible flag to false.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.model.account.AccountViewState
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Holds caller-owned state; it only reads accountState and writes to the two MutableStates.
 */
internal class SecurityQuestionContent(
    private val securityQuestion: MutableState<String>,
    private val accountState: AccountViewState,
    private val securityQuestionsDialogVisible: MutableState<Boolean>
) {

    @Composable
    fun ColumnScope.Content() {
        Text(
            StringResources.getString("securityQuestions"),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h3
        )


        // The open flag is local to this composition and starts closed; only a click on the row
        // opens it.
        var expanded by remember { mutableStateOf(false) }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(32.dp)
                .clickable { expanded = true },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Read once so the label and both tints agree; a blank value such as "" or "  " shows
            // the localized select placeholder, with text and arrow at 0.7 alpha.
            val question = securityQuestion.value
            Text(
                question.ifBlank { StringResources.getString("select") },
                color = if (question.isBlank()) MaterialTheme.colors.onSurface.setAlpha(0.7f) else MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle2
            )
            Icon(
                Icons.Rounded.ArrowDropDown,
                modifier = Modifier.size(24.dp),
                tint = if (question.isBlank()) MaterialTheme.colors.onSurface.setAlpha(0.7f) else MaterialTheme.colors.onSurface,
                contentDescription = "Open"
            )
        }

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            Modifier.fillMaxWidth()
        ) {
            accountState.securityQuestions.forEach {
                // A selection stores the item's value, closes the menu and hides the
                // security-questions dialog in one step.
                DropdownMenuItem(
                    onClick = {
                        securityQuestion.value = it.value
                        expanded = false
                        securityQuestionsDialogVisible.value = false
                    }
                ) {
                    Text(
                        it.value,
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle2
                    )
                }
            }
        }  // :: DropdownMenu

        Spacer(modifier = Modifier.height(32.dp))
    }
}
