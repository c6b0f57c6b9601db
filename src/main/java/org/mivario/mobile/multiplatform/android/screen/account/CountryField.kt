/*
 * Renders a country label, a clickable row showing the current choice, and a dropdown that lists
 * the countries held in the payment-methods view model's state. The caller owns both states passed
 * in: country holds the chosen value and countryDialogVisible controls the enclosing dialog.
 * Tapping the row sets the local expanded flag, which opens the menu. Picking an item writes the
 * country, collapses the menu and hides the dialog, all in the same click handler.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState

// Country picker shown inside the bottom popup dialog; a blank country shows a dimmed "select" hint.
@Composable
internal fun ColumnScope.CountryField(
    country: MutableState<String>,
    countryDialogVisible: MutableState<Boolean>
) {
    Text(
        text = StringResources.getString("country"),
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.h3
    )

    // Local open/closed flag for the menu; remember keeps it across recompositions, but it starts
    // again as false whenever the field re-enters composition.
    var expanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp)
            .clickable { expanded = true },
        horizontalArrangement = Arrangement.Center
    ) {
        // isBlank also treats whitespace-only text as blank, so a value such as " " still shows
        // the select hint.
        Text(
            text = if (country.value.isBlank()) StringResources.getString("select") else country.value,
            color = if (country.value.isBlank()) {
                MaterialTheme.colors.onSurface.setAlpha(0.7f)
            } else {
                MaterialTheme.colors.onSurface
            },
            style = MaterialTheme.typography.subtitle2
        )
        Icon(
            imageVector = Icons.Rounded.ArrowDropDown,
            contentDescription = "Open",
            modifier = Modifier.size(24.dp),
            tint = if (country.value.isBlank()) {
                MaterialTheme.colors.onSurface.setAlpha(0.7f)
            } else {
                MaterialTheme.colors.onSurface
            }
        )
    }

    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { expanded = false },
        modifier = Modifier.fillMaxWidth()
    ) {
        // The countries are read through getState only when the menu content composes, so the list
        // reflects the view model's state at that moment; an empty list gives an empty menu.
        val countries = AccountState.paymentMethodsVM.state.getState().value.countries
        // Each item stores element.value as the country, so the saved value is exactly the text
        // the menu displays.
        countries.forEach { element ->
            DropdownMenuItem(
                onClick = {
                    country.value = element.value
                    expanded = false
                    countryDialogVisible.value = false
                }
            ) {
                Text(text = element.value)
            }
        }
    }

    Spacer(Modifier.height(32.dp))
}
