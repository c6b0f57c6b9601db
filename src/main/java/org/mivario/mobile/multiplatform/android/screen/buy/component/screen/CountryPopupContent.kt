/*
 * Draws a country picker inside a dialog column: a heading, a tappable row and a dropdown of
 * countries. The row shows the current country, or a placeholder dimmed to 70% alpha while none is
 * chosen. The list comes from the state of AccountState.paymentMethodsVM. Choosing an entry writes
 * its value into country, sets countryDialogVisible to false so the caller can close the dialog,
 * and collapses the menu. The open/closed flag is local remembered state, so the menu starts
 * collapsed each time this content enters composition.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.screen.account_popup.CountryItemText

@Composable
internal fun ColumnScope.CountryPopupContent(
    country: MutableState<String>,
    countryDialogVisible: MutableState<Boolean>
) {
    Text(
        text = StringResources.getString("country"),
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.h3
    )

    // Only this composable owns the menu's open/closed state; callers see just the chosen country.
    var expanded by remember { mutableStateOf(false) }

    // Tapping the row toggles the menu, so a second tap closes it again.
    Row(
        Modifier.fillMaxWidth().padding(32.dp)
            .clickable { expanded = !expanded },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // A blank value, including one made only of spaces, counts as no selection and shows the
        // "select" text.
        var textValue = if (country.value.isBlank())
            StringResources.getString("select")
        else
            country.value

        Text(
            text = textValue,
            color = if (country.value.isBlank()) MaterialTheme.colors.onSurface.setAlpha(0.7F) else MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.subtitle2,
        )

        Icon(
            Icons.Rounded.ArrowDropDown,
            contentDescription = "Open",
            modifier = Modifier.size(size = 24.dp),
            tint = if (country.value.isBlank()) MaterialTheme.colors.onSurface.setAlpha(0.7F) else MaterialTheme.colors.onSurface
        )
    }

    // A dismiss request, such as a tap outside the menu, collapses it and leaves country
    // unchanged.
    DropdownMenu(
        expanded = expanded, onDismissRequest = { expanded = false },
        modifier = Modifier.fillMaxWidth()
    ) {
        val countries by AccountState.paymentMethodsVM.state.getState()
        // The trailing underscore keeps each list entry apart from the country parameter, which
        // the click handler still has to write to.
        countries.countries.forEach { country_ ->
            DropdownMenuItem(onClick = {
                country.value = country_.value
                countryDialogVisible.value = false
                expanded = false
            }) {
                CountryItemText(country_)

            }
        }
    }

    Spacer(Modifier.height(32.dp))
}
