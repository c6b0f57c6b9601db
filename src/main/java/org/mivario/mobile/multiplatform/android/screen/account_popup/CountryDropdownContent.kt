/*
 * Builds one dropdown menu row per entry in accountState.countries; picking a row writes its value
 * into countryDelegate, raises countryDialogVisible and closes the menu through expandedDelegate.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.model.account.AccountViewState

@Composable
internal fun ColumnScope.CountryDropdownContent(
    accountState: AccountViewState,
    countryDialogVisible: MutableState<Boolean>,
    countryDelegate: MutableState<String>,
    expandedDelegate: MutableState<Boolean>,
) {
    // Rows follow the order of the countries list, and an empty list gives a menu with no items.
    for (element in accountState.countries) {
        DropdownMenuItem(
            onClick = {
                countryDialogVisible.value = true
                countryDelegate.value = element.value
                expandedDelegate.value = false
            },
            content = {
                CountryItemText(element)
            },
        )
    }
}
