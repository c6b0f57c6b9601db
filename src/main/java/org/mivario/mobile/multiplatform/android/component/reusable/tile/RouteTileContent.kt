/*
 * Draws a colored route badge: a box that is optionally made square, clipped to the given shape,
 * filled, optionally outlined in the text color, and topped with a centered auto-sizing label. The
 * route argument only supplies the label's accessibility description, while the visible text
 * always comes from text.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.tile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.component.reusable.view.CustomTextComposables
import org.mivario.mobile.multiplatform.api.www3.dto.Route

@Composable
internal fun RouteTileContent(
    modifier: Modifier,
    squareAspectRatio: Boolean,
    shape: Shape,
    backgroundColor: Color,
    border: Boolean,
    textColor: Color,
    text: String,
    route: Route?
) {
    // Modifier order matters here: clip comes before background, so the fill follows the shape's
    // outline instead of the rectangular bounds.
    Box(
        modifier = modifier
            .let {
                // aspectRatio(1f) is applied before clipping and drawing, so the incoming width
                // alone sets the height; for example, a 40dp-wide tile becomes 40x40.
                if (squareAspectRatio) {
                    it.aspectRatio(1f)
                } else {
                    it
                }
            }
            .clip(shape = shape)
            .background(backgroundColor)
            .let {
                // The outline reuses textColor and the same shape, so it traces rounded corners
                // rather than the box edges.
                if (border) {
                    it.border(1.dp, textColor, shape = shape)
                } else {
                    it
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // A blank label leaves just the shaped box with no text. The label centers itself with
        // align(Center) even though the box's content alignment is TopStart. A null route gives a
        // null content description.
        if (text.isNotBlank()) {
            CustomTextComposables.AutosizingText(
                text = text,
                modifier = Modifier
                    .wrapContentSize(align = Alignment.Center)
                    .align(Alignment.Center)
                    .padding(horizontal = 3.dp, vertical = 0.dp),
                contentDescription = route?.accessibilityDescription,
                color = textColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.overline,
            )
        }
    }
}
