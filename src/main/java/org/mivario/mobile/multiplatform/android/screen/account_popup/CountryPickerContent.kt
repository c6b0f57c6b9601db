/*
 * Shows a country heading, a tappable row with the current choice and an arrow, and a dropdown
 * listing the countries from accountState. A remembered local Boolean controls whether the menu is
 * open: tapping the row sets it, dismissing clears it, and CountryDropdownContent clears it after
 * a pick. That pick also writes the chosen value into countryDelegate and raises
 * countryDialogVisible. The row's text and tint read countryDelegate on each recomposition, so a
 * pick replaces the placeholder at once.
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
import kotlin.text.isBlank
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.model.account.AccountViewState
import org.mivario.mobile.multiplatform.platform.StringResources

@Composable
internal fun ColumnScope.CountryPickerContent(
    countryDelegate: MutableState<String>,
    accountState: AccountViewState,
    countryDialogVisible: MutableState<Boolean>,
) {
    Text(
        text = StringResources.getString("country"),
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.h3,
    )
    // The state itself is also handed to the dropdown items so they can close the menu.
    val countryMenuOpenState = remember { mutableStateOf(false) }
    // The delegated var and countryMenuOpenState share one state object, so writes through either
    // one reach the DropdownMenu's expanded flag.
    var countryMenuOpen by countryMenuOpenState

    // The whole padded, full-width row is the click target, and it only opens the menu, never
    // closes it.
    Row(
        modifier = Modifier.Companion.fillMaxWidth().padding(32.dp)
            .clickable { countryMenuOpen = true },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Companion.Top,
    ) {
        // A blank value, including whitespace only, shows the string resource keyed select instead
        // of the raw text; for example "  " shows the prompt.
        Text(
            text = if (countryDelegate.value.isBlank()) {
                StringResources.getString("select")
            } else {
                countryDelegate.value
            },
            color = if (countryDelegate.value.isBlank()) {
                // A blank selection dims the text and the arrow to 0.7 alpha to mark the
                // placeholder state, and the same test repeats for the icon tint.
                MaterialTheme.colors.onSurface.setAlpha(0.7f)
            } else {
                MaterialTheme.colors.onSurface
            },
            style = MaterialTheme.typography.subtitle2,
        )
        Icon(imageVector = Icons.Rounded.ArrowDropDown,
            contentDescription = "Open",
            modifier = Modifier.Companion.size(24.dp),
            tint = if (countryDelegate.value.isBlank()) {
                MaterialTheme.colors.onSurface.setAlpha(0.7f)
            } else {
                MaterialTheme.colors.onSurface
            }
        )
    }
    DropdownMenu(expanded = countryMenuOpen,
        onDismissRequest = { countryMenuOpen = false },
        modifier = Modifier.Companion.fillMaxWidth(),
        content = {
            CountryDropdownContent(
                accountState = accountState,
                countryDialogVisible = countryDialogVisible,
                countryDelegate = countryDelegate,
                expandedDelegate = countryMenuOpenState,
            )
        }
    )
    Spacer(modifier = Modifier.Companion.height(32.dp))
}
