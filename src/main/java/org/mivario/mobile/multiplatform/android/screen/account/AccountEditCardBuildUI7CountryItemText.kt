/*
 * Draws the label of one country dropdown item: the element's value in the theme's surface text
 * color and subtitle2 style. AccountEditCardBuildUI7CountryMenu creates one for each item and
 * passes in that item's row scope.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import unnamed.DataElement

class AccountEditCardBuildUI7CountryItemText(
    private val s: DataElement
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = s.value,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.subtitle2
        )
    }
}
