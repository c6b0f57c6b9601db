/*
 * Supplies shared composable lambdas for a horizontal ticket box: two 50 dp squares, one red and
 * one blue, and a third lambda that passes them in as the box's left and right content.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ComposableSingletonsTicketBoxes {
    @JvmField
    var lambda_1: @Composable () -> Unit =
        {
            Box(
                modifier =
                    Modifier
                        .size(50.dp)
                        .background(Color.Red),
            )
        }

    @JvmField
    var lambda_2: @Composable () -> Unit =
        {
            Box(
                modifier =
                    Modifier
                        .size(50.dp)
                        .background(Color.Blue),
            )
        }

    /**
     * Reads lambda_1 and lambda_2 each time it runs, not when it is created, so reassigning either
     * field changes what this lambda draws.
     */
    @JvmField
    var lambda_3: @Composable () -> Unit =
        {
            TicketBoxes.HorizontalTicketBox(
                left = lambda_1,
                right = lambda_2,
            )
        }
}
