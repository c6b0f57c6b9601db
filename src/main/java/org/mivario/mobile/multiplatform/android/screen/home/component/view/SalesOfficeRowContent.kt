/*
 * Draws one availability window as a label text followed by a value text, both in the caller's
 * color. How the two are sized depends on the current font scale compared with a breakpoint, using
 * weights taken from the column scope the caller passes in.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.mivario.mobile.multiplatform.api.flatS3.dto.AvailabilityWindow

internal class SalesOfficeWindowContent(
    private val fontScale: Float,
    private val breakpoint: Float,
    private val thisColumn: ColumnScope,
    private val window: AvailabilityWindow,
    private val coloring: Color
) {
    /**
     * The weights come from ColumnScope, so they split the column's leftover height. For example,
     * a font scale of 1.0 against a breakpoint of 1.3 gives the label one third and the value two
     * thirds. At or above the breakpoint, both texts keep their natural size.
     */
    @Composable
    operator fun invoke() {
        // Below the font-scale breakpoint, label and value share the width 1:2
        val modifier =
            if (fontScale < breakpoint) with(thisColumn) { Modifier.weight(1.0f) } else Modifier
        val modifier2 =
            if (fontScale < breakpoint) with(thisColumn) { Modifier.weight(2.0f) } else Modifier
        Text(
            text = window.label,
            modifier = modifier,
            color = coloring,
            style = MaterialTheme.typography.subtitle2
        )
        Text(
            text = window.value,
            modifier = modifier2,
            color = coloring,
            style = MaterialTheme.typography.subtitle2
        )
    }
}
