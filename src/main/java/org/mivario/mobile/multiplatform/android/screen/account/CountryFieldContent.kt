/*
 * Draws a country field into a caller's column: a heading, a tappable row showing the chosen
 * country or a dimmed prompt, and a dropdown menu. The caller owns both the country text and the
 * dialog visibility flag. Both states go unchanged into the menu content, so anything written
 * there is read back here on the next recomposition. Tapping the row only sets a locally
 * remembered expanded flag, which drives the menu's expanded parameter.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Body of the country picker dialog: a label, a clickable row showing the selected country
 * (or a "select" hint), and a dropdown menu listing the countries.
 */
internal class CountryFieldContent(
    private val country: MutableState<String>,
    private val countryDialogVisible: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // Runs the body with the ColumnScope as receiver, so the children go into the caller's
        // column in order: heading, row, menu, spacer.
        scope.run {
            Text(
                text = StringResources.getString("country"),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.h3
            )

            // remember keeps this flag across recompositions. It starts false, so the menu is
            // closed when first shown and closed again if this content leaves and re-enters the
            // composition.
            val countryDialogExpanded = remember { mutableStateOf(false) }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp)
                    .clickable {
                        // Only opens the menu; the dismiss action and the menu items close it.
                        countryDialogExpanded.value = true
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // ifBlank treats empty and whitespace-only values as unset: "" or "  " shows the
                // select prompt at 0.7 alpha, while "Peru" is shown as is at full colour.
                Text(
                    text = country.value.ifBlank { StringResources.getString("select") },
                    color = if (country.value.isBlank())
                        MaterialTheme.colors.onSurface.setAlpha(0.7f)
                    else
                        MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.subtitle2
                )

                // The icon uses the same blank test as the text, so the arrow and the label dim
                // together.
                Icon(
                    imageVector = Icons.Rounded.ArrowDropDown,
                    contentDescription = "Open",
                    modifier = Modifier
                        .size(24.dp),
                    tint = if (country.value.isBlank())
                        MaterialTheme.colors.onSurface.setAlpha(0.7f)
                    else
                        MaterialTheme.colors.onSurface
                )
            }

            // The state itself is passed, so the menu classes can write this local state.
            DropdownMenu(
                expanded = countryDialogExpanded.value,
                onDismissRequest = AccountEditCardBuildUI7Collapse(countryDialogExpanded),
                modifier = Modifier
                    .fillMaxWidth(),
                content = {
                    AccountEditCardBuildUI7CountryMenu(
                        countryDialogVisible = countryDialogVisible,
                        countryDelegate = country,
                        expandedDelegate = countryDialogExpanded
                    )(this)
                }
            )

            // A fixed 32 dp gap below the field separates it from what the column places next.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
