/*
 * Draws the trip endpoint marker as one drawable centered in a Box. The object only namespaces the
 * composable, so callers write TripEndMarker.TripEndMarker().
 */
package org.mivario.mobile.multiplatform.android.component.reusable.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R

object TripEndMarker {

    @Composable
    fun TripEndMarker() {
        Box(
            contentAlignment = Alignment.Center
        ) {
            // Only the width is fixed at 48 dp, so the drawn height comes from the drawable's own
            // size.
            Image(
                painter            = painterResource(id = R.drawable.ic_trip_end_marker),
                contentDescription = "Trip Endpoint",
                modifier           = Modifier.width(48.dp)
            )
        }
    }

}
