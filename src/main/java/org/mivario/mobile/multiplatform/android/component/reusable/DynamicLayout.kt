package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/**
 * Manager class for handling dynamic layout size
 */
object DynamicLayout {
    /**
     * Vertical layout when font size is bigger than specified limit, horizontal layout otherwise.
     * @param breakpoint Font scale limit specified when layout should be swapped
     * @param verticalContentModifier Modifier assigned to content when font size goes vertical
     * @param horizontalContentModifier Modifier assigned to content when font size goes horizontal
     * @param verticalArrangement [Arrangement.Vertical] assigned to content when font size goes vertical
     * @param horizontalArrangement [Arrangement.Horizontal] assigned to content when font size goes horizontal
     * @param content Composable element which should swap layout based on font scale.
     */
    @Composable
    fun DynamicLayoutStack(
        breakpoint: Float,
        verticalContentModifier: Modifier = Modifier,
        horizontalContentModifier: Modifier = Modifier,
        verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(14.dp),
        horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(14.dp),
        content: @Composable () -> Unit
    ) {
        // Reading the font scale through LocalConfiguration makes this recompose when the user
        // changes system font size, so the layout swaps without restarting the screen.
        val config = LocalConfiguration.current

        when {
            // The comparison is strict, so a font scale exactly equal to breakpoint keeps the
            // horizontal Row; with a breakpoint of 1.3, a scale of 1.3 stays in a row and 1.31
            // switches to a column.
            config.fontScale > breakpoint -> {
                Column(
                    modifier = verticalContentModifier,
                    verticalArrangement = verticalArrangement
                ) {
                    // The same content lambda is emitted in both branches, so children should not
                    // assume a Row or Column scope.
                    content()
                }
            }

            else -> {
                Row(
                    modifier = horizontalContentModifier,
                    horizontalArrangement = horizontalArrangement
                ) {
                    content()
                }
            }
        }
    }
}
