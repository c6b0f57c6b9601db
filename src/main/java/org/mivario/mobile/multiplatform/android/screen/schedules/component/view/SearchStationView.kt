/*
 * Draws one tappable card for a station search result, showing its name and then its connecting
 * route tiles. A tap asks the main activity to navigate to StationResultsNavigation with the
 * station's id and name as arguments.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.screen.schedules.StationResultsNavigation
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTiles
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity
import org.mivario.mobile.multiplatform.api.flatS3.dto.Station

/**
 * One station among the Schedules search results: its name and connecting routes; a tap opens the
 * station's departures.
 */
@Composable
fun SearchStationView(stationSearchResult: Station) {
    val mainActivity = LocalContext.current.getMainActivity()
    // A missing name becomes "", which is both the text shown and the stopName argument.
    val name = stationSearchResult.name ?: ""

    // The top padding comes before background and clickable, so the 12dp gap above each card shows
    // no surface colour and takes no taps. The inner 14dp padding is inside the tap area.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .background(MaterialTheme.colors.surface)
            .clickable {
                // Both arguments are Uri-encoded; for example, "Ocean City" is passed as
                // "Ocean%20City". A missing gtfsId is sent as an encoded empty string.
                mainActivity.performNavigation(
                    StationResultsNavigation(
                        mapOf("gtfsIds" to Uri.encode(stationSearchResult.gtfsId ?: ""), "stopName" to Uri.encode(name))
                    )
                )
            }
            .padding(14.dp)
    ) {
        Text(name, style = MaterialTheme.typography.subtitle2.bold())
        Spacer(Modifier.height(8.dp))
        // The route tiles are drawn under the name after an 8dp gap.
        stationSearchResult.connectingRoutes.GenerateTiles()
    }
}
