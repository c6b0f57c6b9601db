/*
 * Renders the header block of a trip-exploration screen in Compose. It shows a route tile beside a
 * title, an optional long route name, an optional realtime vehicle label with a refresh icon, and
 * a tab row whose right-hand column title follows the selected tab. The caller owns the selected
 * tab as a MutableState and passes it in. The tab composable gets that same state, so changing it
 * recomposes the header and switches the column title between the arrival and departure strings. A
 * private preview renders the header with mock data, then one TripArrivalRow per mock arrival.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.android.theme.subtitle3
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.api.flatS3.dto.AdjustedTripScheduleArrival
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.arrivals.TripScheduleViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile

/**
 * Emits several sibling composables with no wrapping layout, so the caller's parent decides how
 * they stack; the preview puts them in a Column.
 */
@Composable
fun ExploreTripHeader(
  route: Route,
  displayHeader: String,
  vehicleDisplayLabel: String?,
  currentViewTab: MutableState<ExploreTripViewTab.ViewTab>,
  onRefresh: () -> Unit
) {
  Row(
    modifier = Modifier.padding(bottom = 12.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The fixed 37dp box holds a 28dp tile, leaving about 9dp of space before the title.
    Box(modifier = Modifier.width(37.dp), contentAlignment = Alignment.CenterStart) {
      route.GenerateTile(height = 28, width = 28)
    }

    // Weight gives the title all width left after the tile box; long headsigns wrap to two lines,
    // then end with an ellipsis.
    Text(
      modifier = Modifier.weight(1f),
      text = displayHeader,
      maxLines = 2,
      style = MaterialTheme.typography.h2,
      overflow = TextOverflow.Ellipsis
    )
  }

  // Long Name
  if (route.showSupportingLongName) {
    // Shown only when the route's showSupportingLongName flag is true.
    Text(
      modifier = Modifier.padding(bottom = 12.dp),
      text = route.route_long_name,
      maxLines = 2,
      style = MaterialTheme.typography.h3
    )
  }
  // Realtime Vehicle Info
  vehicleDisplayLabel?.let { label ->
    // Container
    Row(
      modifier = Modifier
        .background(MaterialTheme.colors.background, RoundedCornerShape(4.dp))
        .padding(8.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      // Weight lets the label fill the space beside the icon, keeping the 16dp icon pinned at the
      // row's end.
      Text(
        modifier = Modifier.weight(1f),
        text = label,
        maxLines = 2,
        style = MaterialTheme.typography.subtitle3,
      )

      // Only the 16dp icon is clickable, not the whole container; a tap calls onRefresh.
      Icon(
        painter = painterResource(id = R.drawable.ic_refresh),
        contentDescription = StringResources.getString("refreshRealtimeData"),
        modifier = Modifier
          .size(16.dp)
          .clickable { onRefresh() }
      )
    }
  }

  Row(
    modifier = with(ComposeUtils) {
      // accessibleContainer is reached inside with(ComposeUtils), so it needs ComposeUtils as a
      // receiver to be in scope.
      Modifier
        .padding(horizontal = 0.dp, vertical = 10.dp)
        .accessibleContainer
    },
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Only the upcoming tab item is placed here, and it reads and writes the shared
    // currentViewTab.
    ExploreTripViewTab.ExploreTripViewTab(
      item = ExploreTripViewTab.ExploreTripViewTabItem.upcoming,
      currentViewTab = currentViewTab
    )

    // The filling spacer pushes the column title to the row's right edge.
    Spacer(Modifier.weight(1f, fill = true))

    // Used as an expression, this when must cover every ViewTab value, so adding a value requires
    // a new branch here.
    val columnHeaderTitle = when (currentViewTab.value) {
      ExploreTripViewTab.ViewTab.UPCOMING -> StringResources.getString("arrival")
      ExploreTripViewTab.ViewTab.PREVIOUS -> StringResources.getString("departure")
    }

    Text(
      text = columnHeaderTitle,
      textAlign = TextAlign.End,
      style = MaterialTheme.typography.subtitle2,
    )
  }
}

@Composable
private fun PreviewTripArrivalRow() {
  // rememberSaveable keeps the selected tab across configuration changes.
  val currentViewTab = rememberSaveable { mutableStateOf(ExploreTripViewTab.ViewTab.UPCOMING) }

  MIVARIOApplicationTheme {
    Column(
      modifier = Modifier
        .background(color = MaterialTheme.colors.surface)
        .padding(20.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      val trainArrivals = listOf(
        AdjustedTripScheduleArrival.mockArrival1,
        AdjustedTripScheduleArrival.mockArrival2,
        AdjustedTripScheduleArrival.mockArrival3,
      )

      ExploreTripHeader(
        route = Route.mockMetro,
        displayHeader = AdjustedTripScheduleArrival.mockArrival1.trip_headsign,
        vehicleDisplayLabel = RealtimeVehicle.mock23.vehicleLabel,
        currentViewTab = currentViewTab,
        onRefresh = {}
      )

      // TripArrivalRow is a member of ScheduleExploreTripView, so an instance is created for each
      // row. Each row receives its index and the full list along with its own arrival.
      trainArrivals.indices.forEach { i ->

        ScheduleExploreTripView().TripArrivalRow(
          currentArrival = trainArrivals[i],
          arrivalIsAStop = false,
          index = i,
          route = Route.mockBusBlack,
          filteredArrivals = trainArrivals,
          isEndStop = false,
          tripViewState = TripScheduleViewState()
        )
      }
    }
  }
}
