/*
 * Shows a station's fare zone as one subtitle-styled line by formatting the localized "fareZone"
 * string with the zone value, drawn in the color the caller passes.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import org.mivario.mobile.multiplatform.api.flatS3.dto.Station
import org.mivario.mobile.multiplatform.platform.StringResources

internal class FareZoneRowContent(
    private val station: Station,
    private val coloring: Color
) {
    @Composable
    operator fun invoke() {
        Text(
            text = StringResources.getString(
                "fareZone",
                station.fareZone ?: ""
            ),
            color = coloring,
            style = MaterialTheme.typography.subtitle2
        )
    }
}
