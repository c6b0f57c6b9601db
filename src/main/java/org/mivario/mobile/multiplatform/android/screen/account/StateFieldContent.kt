/*
 * Composable section for picking a state: a heading, a clickable row showing the current choice or
 * a prompt, a dropdown menu, and a spacer. The caller owns the selected value and the dialog
 * visibility, which are passed on to the menu items. Only the menu's expanded flag is local.
 * Invoke it inside a Column, because it emits these children one after another.
 */
package org.mivario.mobile.multiplatform.android.screen.account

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
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.platform.StringResources

/*
 * Represents the content for choosing a state from a dropdown list.
 */
class StateFieldContent (

    private val selectedState: MutableState<String>,
    private val stateDialogVisible: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(colScope: ColumnScope): Unit = with(colScope) {

        Text(
            text = StringResources.getString("state"),
            style = MaterialTheme.typography.h3,
            color = MaterialTheme.colors.onSurface
        )

        // Remembered so the flag survives recomposition. It starts false, so the menu is closed on
        // first display. The same state object goes to OpenDropdown, CloseDropdown and
        // DropdownItems.
        val expandedDataSelect = remember { mutableStateOf(false) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp)
                .clickable(onClick = OpenDropdown(expandedDataSelect)),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Center
        ) {

            // A blank or whitespace-only selection shows the localized "select" prompt, colored
            // with onSurface passed through setAlpha(0.7f).
            Text(
                text = selectedState.value.ifBlank { StringResources.getString("select") },
                color = if (selectedState.value.isBlank())
                    MaterialTheme.colors.onSurface.setAlpha(0.7f) else
                    MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle2
            )

            // The tint uses the same blank test as the text, so both change together.
            Icon(
                modifier = Modifier.size(24.dp),
                tint = if (selectedState.value.isBlank())
                    MaterialTheme.colors.onSurface.setAlpha(0.7f) else
                    MaterialTheme.colors.onSurface,
                imageVector = Icons.Rounded.ArrowDropDown,
                contentDescription = "Open",
            )
        }
        // The menu's visibility is read from the local flag, and outside dismissal is routed to
        // CloseDropdown with that same state.
        DropdownMenu(
            modifier = Modifier
                .fillMaxWidth(),
            expanded = expandedDataSelect.value,
            onDismissRequest = CloseDropdown(expandedDataSelect)
        ) {

            // One item per state from the payment methods view model, in its order; a click stores
            // the value, closes the menu and hides the state dialog.
            with(DropdownItems(stateDialogVisible, selectedState, expandedDataSelect)) { invoke() }
        }

        // Fixed 32dp gap after the whole section.
        Spacer(modifier = Modifier.height(32.dp))
    }
}
