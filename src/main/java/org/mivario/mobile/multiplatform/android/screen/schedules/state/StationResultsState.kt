package org.mivario.mobile.multiplatform.android.screen.schedules.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import org.mivario.mobile.multiplatform.api.otp.dto.NearbyStop

/**
 * Holds the nearby stop currently shown on the Station Results Screen.
 */
object StationResultsState {
    /**
     * Compose state, so screens reading it recompose when it changes; null means no stop is shown.
     */
    val currentNearbyStop: MutableState<NearbyStop?> = mutableStateOf(null)
}
