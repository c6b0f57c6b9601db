package org.mivario.mobile.multiplatform.android.component.reusable.tile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import org.mivario.mobile.multiplatform.api.www3.dto.Route

@Preview
@Composable
private fun PreviewTile() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only this tile sets showText = false; the rest keep its default for side-by-side
        // comparison.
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
        // Rail again but realtime with a clock time, contrasting the non-realtime relative time
        // above.
        TileWithTextBadge.TileWithTextBadge(
            route = Route.mockRail,
            text = "1:08 pm",
            isRealtime = true,
        )
    }
}
