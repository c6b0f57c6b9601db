/*
 * Renders a state picker inside a column: a heading, a clickable row showing the chosen value or a
 * placeholder, and a dropdown listing the states held by the shared payment-methods view model.
 * Whether the menu is open lives in a remembered boolean that AccountEditCardBuildUI6Expand sets
 * and AccountEditCardBuildUI6Collapse clears. Picking an item writes its value into the caller's
 * string state, closes the menu and sets the caller's dialog flag to false. Both constructor
 * states belong to the caller, so these writes recompose whatever else reads them.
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
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.platform.StringResources
import unnamed.DataElement
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState

class AccountEditCardBuildUI6(
    private val stateDelegate: MutableState<String>,
    private val stateDialogVisible: MutableState<Boolean>
) {
    /**
     * Reads the flag at composition time, so the menu follows the latest value on each
     * recomposition.
     */
    private fun isExpanded(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Displays the state selector with its dropdown menu.
     * @see AccountEditCard
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(
            text = StringResources.getString("state"),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h3
        )

        // Starts false, so the menu is closed on first display; it survives recomposition but
        // resets if this composable leaves the composition.
        val expandedDelegate = remember { mutableStateOf(false) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp)
                .clickable(onClick = remember { AccountEditCardBuildUI6Expand(expandedDelegate) }),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stateDelegate.value.ifBlank { StringResources.getString("select") },
                color = if (stateDelegate.value.isBlank()) {
                    // Dimmed to 70% alpha when nothing is chosen; the icon's tint uses the same
                    // test, so the text and arrow dim together.
                    MaterialTheme.colors.onSurface.setAlpha(0.7f)
                } else {
                    MaterialTheme.colors.onSurface
                },
                style = MaterialTheme.typography.subtitle2,
            )

            Icon(
                imageVector = Icons.Rounded.ArrowDropDown,
                contentDescription = "Open",
                modifier = Modifier.size(24.dp),
                tint = if (stateDelegate.value.isBlank()) {
                    MaterialTheme.colors.onSurface.setAlpha(0.7f)
                } else {
                    MaterialTheme.colors.onSurface
                },
            )
        }

        /*
         * Dropdown menu
         */
        DropdownMenu(
            expanded = isExpanded(expandedDelegate),
            onDismissRequest = remember { AccountEditCardBuildUI6Collapse(expandedDelegate) },
            modifier = Modifier.fillMaxWidth()
        ) {
            // The list is read again on every recomposition, and its order is the display order;
            // an empty list opens a menu with no items.
            AccountState.paymentMethodsVM.state.getState().value.states.forEach { state: DataElement ->
                DropdownMenuItem(
                    onClick = {
                        stateDelegate.value = state.value
                        setExpanded(expandedDelegate, false)
                        stateDialogVisible.value = false
                    },
                    content = {
                        Text(
                            text = state.value,
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle2
                        )
                    }
                )
            }
        }

        // Leaves 32dp of vertical space below the picker before the column's next child.
        Spacer(Modifier.height(32.dp))
    }
}
