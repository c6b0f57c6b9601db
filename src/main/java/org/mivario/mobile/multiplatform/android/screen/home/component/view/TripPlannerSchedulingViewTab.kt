/*
 * Defines the three trip scheduling tabs and draws one of them as an outline button tied to a
 * MutableState holding the selected ViewTab. Each tab item pairs its ViewTab with a localized
 * label and an analytics event. The composable compares the shared state with its own tab to
 * choose the label and background. A tap logs the event, writes the tab into the state and then
 * calls onClick, so every button reading that state recomposes with the new selection.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.theme.tealButtonColor
import org.mivario.mobile.multiplatform.android.theme.isTeal
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

object TripPlannerSchedulingViewTab : AnalyticsLoggable {

	enum class ViewTab {
		LEAVENOW, DEPARTAT, ARRIVEBY
	}

	sealed class TripPlannerSchedulingViewTabItem(
		val tab: ViewTab,
		val name: String,
		val analyticsEvent: AnalyticsEvent
	) {

		/**
		 * Each label is read from StringResources once, when its object is first accessed.
		 */
		object Leavenow : TripPlannerSchedulingViewTabItem(ViewTab.LEAVENOW,
			StringResources.getString("leaveNow"),
			AnalyticsEvent.TRIP_RESULTS_LEAVE_NOW_TAP)

		object Departat : TripPlannerSchedulingViewTabItem(ViewTab.DEPARTAT,
			StringResources.getString("departAt"),
			AnalyticsEvent.TRIP_RESULTS_DEPART_AT_TAP)

		object Arriveby : TripPlannerSchedulingViewTabItem(ViewTab.ARRIVEBY,
			StringResources.getString("arriveBy"),
			AnalyticsEvent.TRIP_RESULTS_ARRIVE_BY_TAP)
	}

	@Composable
	fun TripPlannerSchedulingViewTab(
		tab: TripPlannerSchedulingViewTabItem,
		currentState: MutableState<ViewTab>,
		onClick: () -> Unit = {}
	) {

		val isActive = currentState.value == tab.tab

		// An active tab shows its name, a space and the activeMarker string; an inactive tab shows
		// just the name.
		val text = buildString {
			append(tab.name)
			if (isActive) {
				append(" ")
				append(StringResources.getString("activeMarker"))
			}
		}

		val selectedTextColor = MaterialTheme.colors.onSecondary
		// Only the active tab gets a fill: teal themes use tealButtonColor, others buttonColor,
		// and inactive tabs are transparent.
		val activeButtonColor = if (isActive) {
			if (MaterialTheme.isTeal()) {
				MaterialTheme.colors.tealButtonColor
			} else {
				MaterialTheme.colors.buttonColor
			}
		} else {
			Color.Transparent
		}

		// The state is written before onClick runs, so the callback already sees the new tab in
		// currentState.value.
		val onTabClick = {
			logEvent(tab.analyticsEvent)
			currentState.value = tab.tab
			onClick()
		}

		Buttons.SecondaryOutlineAltButton(text = text,
			onClick = onTabClick,
			textColor = selectedTextColor,
			backgroundColor = activeButtonColor)
	}
}
