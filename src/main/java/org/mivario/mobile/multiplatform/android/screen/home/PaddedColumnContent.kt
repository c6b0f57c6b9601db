/*
 * Lays out the trip planner results body inside a column: a header drawn under its own density,
 * then exactly one of a loading spinner, an error view, an empty-results message or the list of
 * itineraries. Being a ColumnScope extension lets each branch use weight(1f) to claim the height
 * left below the header.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import com.vanpra.composematerialdialogs.MaterialDialogState

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.ErrorView
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.screen.home.component.view.TripPlannerSchedulingViewTab
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.model.tripPlanner.TripVM
import org.mivario.mobile.multiplatform.model.tripPlanner.TripViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

@Composable
internal fun ColumnScope.PaddedColumnContent(
    displayScale: Float,
    fontScale: Float,
    loaded: Boolean,
    tripState: TripViewState,
    tripPlans: List<Itinerary>,
    headerColor: Color,
    view: TripPlannerResultsView,
    localActivity: MainActivity,
    tripVM: TripVM,
    currentViewTab: MutableState<TripPlannerSchedulingViewTab.ViewTab>,
    datePickerDialogState: MaterialDialogState,
    tripResultsHeaderString: String
) {
    // The header is laid out with the given display and font scale
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = displayScale,
            fontScale = fontScale,
        )
    ) {
        // Density(displayScale, fontScale) makes dp and sp sizes scale with these values; with
        // displayScale 2f, a 16.dp gap in the header becomes 32 pixels.
        PlannerHeaderContent(
            headerColor = headerColor,
            tripState = tripState,
            view = view,
            localActivity = localActivity,
            tripVM = tripVM,
            currentViewTab = currentViewTab,
            datePickerDialogState = datePickerDialogState
        )
    }

    // The branches are tested in order, so while loading is unfinished the spinner shows even if
    // showError is already set, and an error hides any plans.
    if (!loaded) {
        // weight(1f) gives the box all leftover height, so the spinner is centered in the free
        // area below the header.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            LoadingScreens.LoadingScreen()
        }
    } else if (tripState.showError) {
        // ErrorView is passed the localized string under the key trip as its missing argument.
        ErrorView.BuildUI(missing = StringResources.getString("trip"))
    } else if (tripPlans.isEmpty()) {
        // This spacer and the one after the texts both weigh 1f, so they split the free height
        // equally and keep the image and texts vertically centered.
        Spacer(modifier = Modifier.weight(1f))
        // Decorative only, so contentDescription is null and screen readers skip it.
        Image(
            painter = painterResource(R.drawable.image_transit_modes_decoration),
            contentDescription = null,
            alignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
        )
        Text(
            text = StringResources.getString("noTripResults"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.subtitle2.bold(),
            textAlign = TextAlign.Center
        )
        // The extra 20.dp horizontal padding narrows the description, so long text wraps inside
        // the margins.
        Text(
            text = StringResources.getString("noTripResultsDescription"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp, bottom = 20.dp)
                .padding(horizontal = 20.dp),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body3,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.weight(1f))
    } else {
        // Reached only with at least one plan; the list fills the remaining height, and
        // ResultsLazyColumnContent supplies its items from the plans, header string, view and
        // state.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(
                    1f
                )
                .padding(top = 20.dp),
            content = ResultsLazyColumnContent(
                tripPlans,
                tripResultsHeaderString,
                view,
                tripState,
                localActivity
            )
        )
    }
}
