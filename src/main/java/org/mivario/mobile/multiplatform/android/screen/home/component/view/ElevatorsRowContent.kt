/*
 * Renders every elevator outage of a station as a bold name line followed by a plain message line,
 * both tinted by the same color that StationView derives from the active flag; invoking the
 * instance inside a composable draws the lines in place.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Station
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

internal class ElevatorsRowContent(
    private val station: Station,
    private val isActive: Boolean
) {
    @Composable
    operator fun invoke() {
        // An empty outage list draws nothing at all.
        for (data in station.elevatorOutages) {
            Text(
                text = data.displayElevatorName,
                color = with(StationView) { isActive.coloring() },
                style = MaterialTheme.typography.subtitle2.bold()
            )
            Text(
                text = data.displayMessage,
                color = with(StationView) { isActive.coloring() },
                style = MaterialTheme.typography.subtitle2
            )
        }
    }
}
