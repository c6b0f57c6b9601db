/*
 * Draws the inner content of a favorite trip tile, picking one layout from the tile's state. A
 * loading state shows only a spinner. Error and empty states each show a bold heading over a
 * smaller hint line, both looked up from string keys. A results state shows the trip summary, an
 * optional duration banner and an alert line. The composable keeps no state of its own: the caller
 * passes in every string, the itinerary and the alert count already prepared, and the tile redraws
 * whenever those inputs change.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.theme.alertRed
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.brightBlueLightDark
import org.mivario.mobile.multiplatform.android.util.CappedText
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTileState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

/**
 * Renders the specific UI content for a Favorite Trip tile based on its current state.
 *
 * This composable acts as a unified view manager, determining whether to show a loading spinner,
 * error message, empty state, or the full results (summary, duration, and alerts).
 *
 * @param tileState The current data state of the tile (e.g., [FavoriteTileState.LOADING], [FavoriteTileState.RESULTS]).
 * @param tripSummaryDisplay Summary text of the favorite trip.
 * @param shortestTripPlan The [Itinerary] whose duration is shown, if any.
 * @param numberOfPlansWithAlerts The total count of trip plans that have active service alerts.
 * @param alertDisplayText Text showing the alert status.
 */
@Composable
fun FavoriteTripTileBuildUIContent(
    tileState: FavoriteTileState,
    tripSummaryDisplay: String,
    shortestTripPlan: Itinerary?,
    numberOfPlansWithAlerts: Int,
    alertDisplayText: String
) {
    // Each state draws its own layout, and any state that none of the branches below names falls
    // to the final else, which draws nothing and leaves this part of the tile blank.
    when (tileState) {
        FavoriteTileState.LOADING -> {
            // The spinner has no text, so no caller-supplied values are used while loading.
            LoadingScreens.LoadingIconOnly()
        }

        FavoriteTileState.ERROR -> {
            // Alignment.End right-aligns both lines to match the results layout, but this column
            // has no fillMaxHeight, so it sits at the top instead of being centered vertically.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // Strings are fetched by key through StringResources, so the wording comes from
                // the shared resources and not from this file.
                CappedText(
                    text = StringResources.getString("unavailable"),
                    style = MaterialTheme.typography.body3.bold(),
                    modifier = Modifier.padding(bottom = 6.dp),
                    color = MaterialTheme.colors.onSurface
                )

                // This 4dp spacer adds to the heading's 6dp bottom padding, so the gap between the
                // two lines is 10dp.
                Spacer(modifier = Modifier.height(4.dp))

                CappedText(
                    text = StringResources.getString("tryAgainLater"),
                    style = MaterialTheme.typography.body4,
                    modifier = Modifier.padding(bottom = 6.dp),
                    color = MaterialTheme.colors.onSurface
                )
            }
        }

        // The column fills the tile's height and centers its children, so the results sit in the
        // middle even when the banner is absent.
        FavoriteTileState.RESULTS -> {
            // Render Results
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(top = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                // Trip summary
                CappedText(
                    text = tripSummaryDisplay,
                    style = MaterialTheme.typography.body3.bold(),
                    modifier = Modifier.padding(bottom = 6.dp),
                    color = MaterialTheme.colors.onSurface
                )

                // Trip duration banner
                shortestTripPlan?.let { plan ->
                    Row(
                        modifier = Modifier
                            .background(
                                MaterialTheme.colors.brightBlueLightDark,
                                RoundedCornerShape(4.dp)
                            )
                            .width(IntrinsicSize.Max)
                            .padding(6.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // maxLines = 1 keeps the duration on one line, and the Row's
                        // width(IntrinsicSize.Max) sizes the blue background to the text, so the
                        // banner fits the duration instead of stretching across the column.
                        CappedText(
                            text = plan.durationString,
                            maxLines = 1,
                            style = MaterialTheme.typography.h3,
                            color = MaterialTheme.colors.onPrimary
                        )
                    }
                }

                // The alert row is drawn in every results state, even with zero alerts, so
                // alertDisplayText always shows and only its icon and color change.
                Row(
                    modifier = Modifier.padding(top = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Render Alert Icon only when alerts exist
                    if (numberOfPlansWithAlerts > 0) {
                        // The 6dp end padding sits inside the 20dp size, so the icon is drawn in a
                        // 14dp-wide area and the padding becomes the gap before the text.
                        Image(
                            painter = painterResource(R.drawable.ic_alert),
                            contentDescription = "Alert Icon",
                            modifier = Modifier
                                .size(20.dp)
                                .padding(end = 6.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.alertRed)
                        )
                    }

                    // This uses the same test as the icon, so the icon and the red text always
                    // appear together; for example, a count of 3 gives alertRed, while 0 or any
                    // negative count gives onSurface.
                    val color = if (numberOfPlansWithAlerts > 0) {
                        MaterialTheme.colors.alertRed
                    } else {
                        MaterialTheme.colors.onSurface
                    }

                    CappedText(
                        text = alertDisplayText,
                        style = MaterialTheme.typography.body4,
                        color = color
                    )
                }
            }
        }

        FavoriteTileState.EMPTY -> {
            // The empty state reuses the error layout with different strings: top-aligned,
            // right-aligned, with no height fill.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                CappedText(
                    text = StringResources.getString("noMoreTrips"),
                    style = MaterialTheme.typography.body3.bold(),
                    modifier = Modifier.padding(bottom = 6.dp),
                    color = MaterialTheme.colors.onSurface
                )

                // As in the error state, this 4dp spacer plus the 6dp padding above gives a 10dp
                // gap between the heading and the hint.
                Spacer(modifier = Modifier.height(4.dp))

                CappedText(
                    text = StringResources.getString("checkAgain"),
                    style = MaterialTheme.typography.body4,
                    modifier = Modifier.padding(bottom = 6.dp),
                    color = MaterialTheme.colors.onSurface
                )
            }
        }

        else -> { /* Do Nothing */
        }
    }
}
