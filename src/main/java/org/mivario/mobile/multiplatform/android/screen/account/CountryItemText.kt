/*
 * Composable callable that renders one DataElement's value as subtitle2 text in the onSurface
 * color, placed inside a row.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import unnamed.DataElement

class CountryItemText(private val element: DataElement) {
    @Composable
    operator fun invoke(rowScope: RowScope): Unit = with(rowScope){
        Text(
            text = element.value,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.subtitle2
        )
    }
}
