/*
 * Provides small Compose pieces for route badges, an info icon and trip alert banners through the
 * Tiles object, and ends with a sample layout that places those tiles in rows. RouteTile and
 * TripAlertView fill in defaults and pass their arguments on to content composables, while
 * InfoTile draws an Icon directly. No state is kept here, so each call draws only from its
 * arguments and the current MaterialTheme.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.tile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.api.www3.dto.AlertInfo
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.android.theme.BrightBlue
import org.mivario.mobile.multiplatform.android.theme.OffBlack

/**
 * Small tiles: a route badge (RouteTileContent), the info icon, and the alert banner of a trip
 * (TripAlertViewContent).
 */
object Tiles {
    /**
     * Only text and backgroundColor lack defaults, so callers must name them. The arguments go to
     * RouteTileContent by position and in a different order. Because centerText and border are
     * both Boolean, and backgroundColor and textColor are both Color, a change to that order would
     * still compile but swap their meanings.
     */
    @Composable
    fun RouteTile(
        modifier: Modifier = Modifier,
        text: String,
        shape: Shape = RectangleShape,
        backgroundColor: Color,
        textColor: Color = Color.White,
        border: Boolean = false,
        centerText: Boolean = true,
        route: Route? = null,
    ) = RouteTileContent(modifier, centerText, shape, backgroundColor, border, textColor, text, route)

    /**
     * The content description is null, so accessibility services treat the icon as decorative. The
     * default tint comes from the theme's onSurface color at composition, so it follows the
     * current theme unless a color is given.
     */
    @Composable
    fun InfoTile(modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.onSurface) =
        Icon(painterResource(R.drawable.ic_info), null, modifier, tint = color)

    /**
     * onClick is passed ahead of alerts. Since it is the last parameter here, callers can give it
     * as a trailing lambda.
     */
    @Composable
    fun TripAlertView(modifier: Modifier = Modifier, alerts: List<AlertInfo>, onClick: () -> Unit) =
        TripAlertViewContent(modifier, onClick, alerts)
}

/**
 * Lays out fixed sample tiles in three rows on a black background with 5dp padding. It takes no
 * arguments and reads no data.
 */
@Composable
fun BuildUIPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(Color.Black)
            .padding(5.dp)
    ) {

        // This 32dp row shows a circle, a square and a wide route tile, all in BrightBlue.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .height(32.dp)
                .fillMaxWidth()
        ) {
            Tiles.RouteTile(modifier = Modifier, backgroundColor = BrightBlue, text = "M1", shape = CircleShape)
            // The 5dp spacers keep neighbouring tiles apart, because Arrangement.Start adds no gap
            // between them.
            Spacer(modifier=Modifier.width(5.dp))
            Tiles.RouteTile(modifier = Modifier, backgroundColor = BrightBlue, text = "M1", shape = RectangleShape)
            Spacer(modifier=Modifier.width(5.dp))
            // centerText = false only on the wider text tiles, so they keep their own width
            // instead of a square box.
            Tiles.RouteTile(modifier = Modifier, backgroundColor = BrightBlue, text = "TRE", shape = RectangleShape, centerText = false)
        }
        Spacer(modifier=Modifier.height(5.dp))
        // Shows the same three shapes at 64dp height, with the last two in yellow and black text,
        // so textColor replaces the white default.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .height(64.dp)
                .fillMaxWidth()
        ) {
            Tiles.RouteTile(modifier = Modifier, backgroundColor = BrightBlue, text = "M1", shape = CircleShape)
            Spacer(modifier=Modifier.width(5.dp))
            Tiles.RouteTile(modifier = Modifier, backgroundColor = Color.Yellow, textColor = Color.Black, text = "M1", shape = RectangleShape)
            Spacer(modifier=Modifier.width(5.dp))
            Tiles.RouteTile(modifier = Modifier, backgroundColor = Color.Yellow, textColor = Color.Black, text = "TRE", shape = RectangleShape, centerText = false)
        }
        Spacer(modifier=Modifier.height(5.dp))
        // Pairs plain text with InfoTile, both in OffBlack, so an explicit color replaces the
        // onSurface default.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .height(64.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = "Something",
                color = OffBlack,
                style = MaterialTheme.typography.subtitle2
            )
            Spacer(modifier=Modifier.width(5.dp))
            Tiles.InfoTile(modifier = Modifier, color = OffBlack)
        }
    }
}
