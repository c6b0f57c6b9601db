/*
 * Builds the entries of a dropdown menu from the states list held in the payment methods view
 * model's current state. Each entry shows a state's value and, when clicked, stores that value in
 * selectedState and sets both expandedState and stateDialogVisible to false, so the menu and its
 * dialog close together.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState

// One dropdown entry per available state; picking one stores it and closes the dropdown and dialog.
internal class DropdownItems(
    private val stateDialogVisible: MutableState<Boolean>,
    private val selectedState: MutableState<String>,
    private val expandedState: MutableState<Boolean>
) {
    /**
     * Extension operator on ColumnScope, so it is invoked inside column-scoped content such as a
     * dropdown menu's content lambda.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // An empty states list renders no entries at all.
        AccountState.paymentMethodsVM.state
            .getState()
            .value
            .states
            .forEach { item ->
                DropdownMenuItem(
                    onClick = {
                        selectedState.value = item.value
                        expandedState.value = false
                        stateDialogVisible.value = false
                    },

                    content = {
                        Text(
                            text = item.value,
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle2,
                        )
                    }
                )
            }
    }
}
