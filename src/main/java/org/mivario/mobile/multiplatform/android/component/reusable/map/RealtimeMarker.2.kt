/*
 * Draws a realtime marker as a vector image tinted with the caller's color, in two forms.
 * UpcomingRealtimeMarker shows the 48 marker drawable with the caller's modifier and sets no size
 * of its own. RealtimeMarker chooses between the triangle indicator and that same marker drawable,
 * both fixed at 20x20 dp by the object's constants. The content description includes the color's
 * string form, so it differs per tint. A private composable stacks sample markers in a column.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.MIVARIORed
import org.mivario.mobile.multiplatform.android.theme.MIVARIOTealDarkGradientTop
import org.mivario.mobile.multiplatform.android.theme.MivarioBlue

object RealtimeMarker {

    /**
     * Sizes are stored as plain Int counts of dp and are turned into Dp with .dp only where the
     * modifiers are built.
     */
    private val dpi20Height: Int = 20
    private val dpi20Width: Int = 20
    private val dpi10MarginHorizontal: Int = 10


    /**
     * The default argument is a non-null Modifier, so the 180-degree rotation applies only when a
     * caller passes null explicitly; leaving the argument out draws the marker unrotated.
     */
    @Composable
    fun UpcomingRealtimeMarker(color: Color, modifier: Modifier? = Modifier) {
        val mod = when (modifier) {
            null -> Modifier.rotate(180.0f)
            else -> modifier
        }
        // No size is set here, so the image takes the drawable's intrinsic size unless the passed
        // modifier constrains it.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.img_realtime_marker_48),
            contentDescription = "Realtime marker in $color",
            colorFilter = ColorFilter.tint(color),
            modifier = mod
        )
    }

    @Composable
    fun RealtimeMarker(color: Color, triangle: Boolean) {
        // With triangle true, the 10 dp margin on each side makes the layout 10 + 20 + 10 = 40 dp
        // wide and 20 dp high; otherwise it is 20x20 dp.
        when (triangle) {
            // The margin comes before the 20x20 size in the chain, so it lies outside the image
            // instead of insetting it to nothing.
            true -> Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.img_realtime_indicator_triangle),
                contentDescription = "Realtime marker in $color",
                colorFilter = ColorFilter.tint(color),
                modifier = Modifier
                    .padding(horizontal = dpi10MarginHorizontal.dp)
                    .height(dpi20Height.dp)
                    .width(dpi20Width.dp)
            )

            else -> Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.img_realtime_marker_48),
                contentDescription = "Realtime marker in $color",
                colorFilter = ColorFilter.tint(color),
                modifier = Modifier
                    .height(dpi20Height.dp)
                    .width(dpi20Width.dp)
                )
        }
    }
}

@Composable
private fun PreviewRealtimeMarkerView() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        RealtimeMarker.RealtimeMarker(color = MIVARIORed, triangle = false)
        RealtimeMarker.RealtimeMarker(color = MivarioBlue, triangle = false)
        // Passing the rotation explicitly gives the same result that passing null would.
        RealtimeMarker.UpcomingRealtimeMarker(color = MIVARIOTealDarkGradientTop, modifier = Modifier.rotate(180.0f))
    }
}
