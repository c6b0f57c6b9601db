/*
 * Fills a country dropdown with one item per country from the shared payment-methods view model
 * state. Each item gets its own AccountEditCardBuildUI7CountrySelect callback, bound to that
 * element and to the three caller-owned flags. Its text is drawn by
 * AccountEditCardBuildUI7CountryItemText. The caller keeps the dropdown's open state and passes in
 * the same expanded flag, so a selection can close the menu.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.util.DataUtils
import unnamed.DataElement
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState

class AccountEditCardBuildUI7CountryMenu(
    private val countryDialogVisible: MutableState<Boolean>,
    private val countryDelegate: MutableState<String>,
    private val expandedDelegate: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The list is read again on every recomposition and shown in list order; an empty list
        // produces no items.
        for (s: DataElement in AccountState.paymentMethodsVM.state.getState().value.countries) {
            DropdownMenuItem(
                onClick = AccountEditCardBuildUI7CountrySelect(s, countryDialogVisible, countryDelegate, expandedDelegate),
                content = {
                    AccountEditCardBuildUI7CountryItemText(s).invoke(this)
                }
            )
        }
    }
}
