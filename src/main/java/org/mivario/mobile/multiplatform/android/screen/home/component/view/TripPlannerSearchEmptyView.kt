/*
 * Renders a full-screen placeholder for the trip planner search: a decorative transit-modes image
 * on top, then a bold header and a body line, both centered. The single flag chooses between blank
 * text and the localized no-results strings, while the image is drawn in both cases. Colors and
 * typography come from the current MaterialTheme, so the view follows theme changes without
 * holding state of its own.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

/**
 * Holds no fields, so each call to BuildUI composes the same layout again from its argument alone.
 */
class TripPlannerSearchEmptyView {

    @Composable
    fun BuildUI(showEmptyText: Boolean) {
        // Each child uses fillMaxWidth inside 20 dp side padding, so Alignment.Start does not
        // shift them, and the centering comes from TextAlign.Center.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null contentDescription marks the image as decorative for accessibility services,
            // and its 60 dp top padding sets the gap above the whole group.
            Image(
                painter = painterResource(id = R.drawable.image_transit_modes_decoration),
                contentDescription = null,
                modifier =
                    Modifier
                        .padding(
                            start = 20.dp,
                            top = 60.dp,
                            end = 20.dp,
                        ).fillMaxWidth(),
            )
            // With showEmptyText true this Text is still composed, only with an empty string, so
            // its 14 dp top padding stays in the layout.
            Text(
                text =
                    if (showEmptyText) {
                        ""
                    } else {
                        // Looks up the header text by key through StringResources.
                        StringResources.getString("noSearchResultsHeader")
                    },
                modifier =
                    Modifier
                        .padding(
                            start = 20.dp,
                            top = 14.dp,
                            end = 20.dp,
                        ).fillMaxWidth(),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle2.bold(),
            )
            // Uses the same flag check as the header, so both lines are blank or filled together,
            // and the 2 dp top padding keeps the body close under the header.
            Text(
                text =
                    if (showEmptyText) {
                        ""
                    } else {
                        StringResources.getString("noSearchResultsString")
                    },
                modifier =
                    Modifier
                        .padding(
                            start = 20.dp,
                            top = 2.dp,
                            end = 20.dp,
                        ).fillMaxWidth(),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body3,
            )
        }
    }
}
