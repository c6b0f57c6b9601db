/*
 * Holds a composable lazy-list item that renders SearchStationView for a single mock station
 * object taken from Station.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.api.flatS3.dto.Station

internal val scheduleStationLambda: @Composable LazyItemScope.() -> Unit =
    @Composable {
        SearchStationView(Station.mockFrankfordTransportationCenter)
    }
