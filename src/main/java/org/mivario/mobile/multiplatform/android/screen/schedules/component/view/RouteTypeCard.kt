/*
 * Draws a route-type row through a function named like its enclosing object, so callers write
 * RouteTypeCard.RouteTypeCard. An extension on the object supplies a preview using the bus icon.
 * The row applies a rounded surface background, then the caller's modifier, then inner padding, in
 * that order. It lays out an icon, a spacer, the weighted name and a chevron from left to right.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.theme.routeIcon
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

/**
 * One route type (bus, metro, regional rail) on the Schedules tab: its icon in the given colour,
 * its name and a chevron; the caller's modifier makes it clickable.
 */
object RouteTypeCard {
    @Composable
    fun RouteTypeCard(modifier: Modifier = Modifier, name: String, iconPainter: Painter, backgroundColor: Color) {
        // The caller's modifier is placed after the background but before the padding, so anything
        // it adds, such as a click handler, applies to the whole padded card. For example, the
        // 28dp icon starts 14dp inside the card edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface, RoundedCornerShape(4.dp))
                .then(modifier)
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The painter is tinted with backgroundColor, so that value colours the icon, not the
            // card behind it.
            Icon(iconPainter, contentDescription = null, modifier = Modifier.size(28.dp), tint = backgroundColor)
            Spacer(Modifier.width(12.dp))
            // Weight 1 gives the name all the space left between the icon and the chevron, which
            // pushes the chevron to the end of the row.
            Text(name, modifier = Modifier.weight(1f), style = MaterialTheme.typography.subtitle1.bold())
            Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = MaterialTheme.colors.neutralGray60)
        }
    }
}

@Composable
fun RouteTypeCard.BuildPreview() {
    RouteTypeCard.RouteTypeCard(
        name = "Bus",
        iconPainter = painterResource(R.drawable.ic_route_bus),
        backgroundColor = MaterialTheme.colors.routeIcon,
    )
}
