/*
 * Renders a route tile with an optional one-line label after it, plus a preview of several
 * variants. The caller passes the label already formatted. The two flags only change styling, and
 * showText set to false leaves just the tile.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.tile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.realtimeGreen
import org.mivario.mobile.multiplatform.android.util.CappedText
import org.mivario.mobile.multiplatform.android.util.ComposeUtils

/**
 * A route tile with the next departure's text beside it ("now", "in 11 min", "1:08 pm"): realtime
 * times get the live icon and the realtime colour, a canceled one is struck through.
 */
object TileWithTextBadge {
    /**
     * The text is shown exactly as given. showText defaults to true and isCanceled to false, so
     * callers pass only what differs. The modifier applies to the outer Row.
     */
    @Composable
    fun TileWithTextBadge(
        route: Route,
        text: String,
        isRealtime: Boolean,
        showText: Boolean = true,
        isCanceled: Boolean = false,
        modifier: Modifier = Modifier,
    ) {
        Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            // ComposeUtils.run brings the GenerateTile extension on Route into scope. The tile is
            // drawn whatever the flags are.
            ComposeUtils.run { route.GenerateTile(height = 24) }
            if (showText) {
                // The 6 dp gap comes before the optional icon, so the tile-to-content distance
                // stays the same either way. With the icon, a further 2 dp separates it from the
                // text.
                Spacer(Modifier.width(6.dp))
                if (isRealtime) {
                    // The null content description means screen readers skip the icon, so realtime
                    // is shown only by the icon and the green colour.
                    Icon(
                        painterResource(R.drawable.ic_realtime),
                        null,
                        Modifier.size(12.dp),
                        tint = MaterialTheme.colors.realtimeGreen
                    )
                    Spacer(Modifier.width(2.dp))
                }
                // The colour depends only on isRealtime, so a canceled realtime time is both green
                // and struck through. maxLines of 1 keeps the label on the tile's row.
                CappedText(
                    text,
                    color = if (isRealtime) MaterialTheme.colors.realtimeGreen else MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body3.copy(
                        textDecoration = if (isCanceled) TextDecoration.LineThrough else null
                    ),
                    maxLines = 1
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewTile() {
    // The first tile hides its text. The others pair realtime and scheduled styling with relative
    // and clock times.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TileWithTextBadge.TileWithTextBadge(
            route = Route.mockBusBlack,
            text = "now",
            isRealtime = true,
            showText = false,
        )
        TileWithTextBadge.TileWithTextBadge(
            route = Route.mockMetro,
            text = "in 11 min",
            isRealtime = true,
        )
        TileWithTextBadge.TileWithTextBadge(
            route = Route.mockBusWhite,
            text = "now",
            isRealtime = false,
        )
        TileWithTextBadge.TileWithTextBadge(
            route = Route.mockRail,
            text = "in 11 min",
            isRealtime = false,
        )
        TileWithTextBadge.TileWithTextBadge(
            route = Route.mockRail,
            text = "1:08 pm",
            isRealtime = true,
        )
    }
}
