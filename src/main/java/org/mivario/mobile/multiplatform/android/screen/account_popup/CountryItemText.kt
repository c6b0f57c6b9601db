/*
 * Renders a country entry's value as one subtitle2 text in the theme's onSurface color, used as
 * the content of each dropdown row.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import unnamed.DataElement

@Composable
internal fun RowScope.CountryItemText(
    element: DataElement,
) {
    Text(
        text = element.value,
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.subtitle2,
    )
}
