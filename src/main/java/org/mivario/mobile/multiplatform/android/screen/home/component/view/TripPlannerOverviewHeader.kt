/*
 * Provides an IDE preview of TripPlannerOverviewHeader's BuildUI, filled with the first mock
 * itinerary and mock search parameters, with an empty callback and with background and system UI
 * shown.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.model.tripPlanner.TripSearchParams

@Composable
@Preview(showBackground = true, name = "Trip Planner Overview Preview", showSystemUi = true)
private fun TPOverviewPreview() {
	TripPlannerOverviewHeader().BuildUI(trip = Itinerary.tripPlanMock.first(),
		params = TripSearchParams.getMockSearchParam()) { }
}
