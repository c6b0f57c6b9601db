/*
 * Renders a state picker inside a column: a heading, a clickable row showing the chosen state or a
 * placeholder, and a dropdown listing accountState.states. A local remembered flag controls
 * whether the dropdown is open. Tapping the row sets that flag, and dismissing the menu or picking
 * an entry clears it. Picking an entry writes its value into the caller's state and also hides the
 * caller's state dialog, the same steps SelectCountryAction runs for countries.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.model.account.AccountViewState
import org.mivario.mobile.multiplatform.platform.StringResources

@Composable
fun ColumnScope.StateFieldContent(
    state: MutableState<String>,
    accountState: AccountViewState,
    stateDialogVisible: MutableState<Boolean>
) {
    Text(
        text = StringResources.getString("state"),
        style = MaterialTheme.typography.h3,
        color = MaterialTheme.colors.onSurface
    )
    // Held with remember, so the open/closed flag survives recomposition; it is local, so callers
    // cannot open the menu directly.
    val expanded = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp)
            .clickable(onClick = {
                expanded.value = true
            }),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // A blank value, meaning empty or whitespace only, shows the localized "select"
        // placeholder instead.
        Text(
            text = (state.value.ifBlank { StringResources.getString("select") }),
            style = MaterialTheme.typography.subtitle2,
            color = if (state.value.isBlank()) {
                // A blank value draws onSurface through setAlpha(0.7f). The icon tint below
                // repeats the same blank test, so the text and the arrow always switch together.
                MaterialTheme.colors.onSurface.setAlpha(0.7f)
            } else {
                MaterialTheme.colors.onSurface
            },
        )
        Icon(
            imageVector = Icons.Rounded.ArrowDropDown,
            contentDescription = "Open",
            modifier = Modifier.size(24.dp),
            tint = if (state.value.isBlank()) {
                MaterialTheme.colors.onSurface.setAlpha(0.7f)
            } else {
                MaterialTheme.colors.onSurface
            },
        )
    }

    DropdownMenu(
        expanded = expanded.value, onDismissRequest = {
            expanded.value = false
        },
        modifier = Modifier.fillMaxWidth()
    ) {
        // Adds one item per entry in accountState.states, in list order; an empty list yields an
        // open menu with no items.
        for (s in accountState.states) {
            DropdownMenuItem(
                onClick = {
                    state.value = s.value
                    expanded.value = false
                    stateDialogVisible.value = false
                },
            ) {
                Text(
                    text = s.value,
                    style = MaterialTheme.typography.subtitle2,
                    color = MaterialTheme.colors.onSurface
                )
            }
        }
    }
    // Fixed gap after the picker row, before whatever the caller places next in the column.
    Spacer(modifier = Modifier.height(32.dp))
}
