/*
 * Renders one trip itinerary as a clickable card and marks it with a looping animation when a
 * tracked vehicle is running that trip. BuildUI first passes the itinerary's route ids to the
 * tile's RealtimeVM, then reads the vehicles held in its state. It then takes the first
 * non-walking leg to find the boarding stop, the matching vehicle and the start text. The preview
 * builds the same card for mock itineraries with preview set, so the animation is left out.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.getRealtimeAnimationPath
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.realtime.RealtimeVM
import org.mivario.mobile.type.Mode
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState

class TripPlannerResultTile: AnalyticsLoggable {
    /**
     * One view model per tile instance, so every BuildUI call on this object, including each one
     * in the preview, updates and reads the same state.
     */
    private val rtVM = RealtimeVM()

    @Composable
    fun BuildUI(tripPlan: Itinerary, preview: Boolean = false, onClick: () -> Unit = { }) {
        // Runs every time BuildUI composes, before the state is read. Legs without a route, such
        // as walking legs, add no id.
        rtVM.update(tripPlan.legs.mapNotNull { it.route?.route_id })
        val realtimeVehicles = rtVM.state.getState().value.realtimeVehicles

        // With no legs, both display strings fall back to "", so the header reads " - ".
        val firstLeg    = tripPlan.legs.firstOrNull()
        val startDisplay = firstLeg?.startDisplay ?: ""

        val lastLeg     = tripPlan.legs.lastOrNull()
        val endDisplay  = lastLeg?.endDisplay ?: ""

        // Only the first non-walking leg drives the stop, realtime and time rows. If every leg
        // walks, all three values end up null and those rows are not drawn.
        val transitLeg  = tripPlan.legs.firstOrNull { it.mode != Mode.WALK }
        // A name with no " -" is kept whole; "Main St - Bay 2" becomes "Main St".
        val fromStop    = transitLeg?.from?.name?.substringBefore(" -")
        // Null when the state has no vehicles for this route; untracked vehicles never count
        // toward the match below.
        val tripVehicles = realtimeVehicles[transitLeg?.route?.route_id]?.filter { !it.untracked }
        // This value is null, not false, when there is no vehicle list, hence the == true test
        // further down.
        val isRealtime  = tripVehicles?.any { vehicle -> vehicle.trip_id == transitLeg?.tripId }
        val tripValue   = transitLeg?.realtimeStartDisplay(tripVehicles)

        // Realtime indicator animation
        val composition         by rememberLottieComposition(
                                    spec = LottieCompositionSpec.Asset(
                                        getRealtimeAnimationPath()
                                    )
                                )
        // Loops forever and is set up even when the animation is hidden.
        val progress            by animateLottieCompositionAsState(
                                    composition = composition,
                                    iterations  = LottieConstants.IterateForever
                                )

        Card(
            backgroundColor = MaterialTheme.colors.surface,
            modifier        = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, end = 20.dp, top = 0.dp, bottom = 14.dp)
                                .clickable(onClick = {
                                    onClick()
                                }
        )   ) {
                                Column(modifier = Modifier.padding(12.dp)) {
                                    Text(text = "$startDisplay - $endDisplay")
                                    // Routes "10" then "22" show as "10 > 22".
                                    Text(text = tripPlan.legs.mapNotNull { it.route?.route_id }.joinToString(" > "))
                                    fromStop?.let { Text(text = it) }
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // The animation is only shown for vehicles tracked in realtime
                                        if (isRealtime == true && !preview) {
                                            LottieAnimation(
                                                composition = composition,
                                                progress    = { progress },
                                                modifier    = Modifier.size(20.dp)
                                            )
                                        }
                                        tripValue?.let { Text(text = it) }
                                    }
                                }
        }
    }

    @Preview
    @Composable
    fun BuildUIPreview() {
        Column (
            modifier                = Modifier,
            verticalArrangement     = Arrangement.Top,
            horizontalAlignment     = Alignment.Start
        ) {
            // Each mock itinerary and then Itinerary.mock gets its own card, stacked from the top.
            Itinerary.tripPlanMock.forEach { tripPlan ->
                BuildUI (
                    tripPlan    = tripPlan,
                    preview     = true
                )
            }
            BuildUI (
                tripPlan    = Itinerary.mock,
                preview     = true
            )
        }
    }
}
