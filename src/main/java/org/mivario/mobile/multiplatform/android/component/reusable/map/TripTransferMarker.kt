/*
 * Draws the trip transfer marker as one drawable centered in a Box, called as
 * TripTransferMarker.TripTransferMarker().
 */
package org.mivario.mobile.multiplatform.android.component.reusable.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R

object TripTransferMarker {

    @Composable
    fun TripTransferMarker() {
        Box(
            contentAlignment = Alignment.Center
        ) {
            // size fixes both width and height at 24 dp. That is half the end marker's 48 dp, and
            // unlike that marker, the height does not follow the drawable.
            Image(
                painter            = painterResource(id = R.drawable.ic_trip_transfer_marker),
                contentDescription = "Trip Transfer",
                modifier           = Modifier.size(24.dp)
            )
        }
    }

}
