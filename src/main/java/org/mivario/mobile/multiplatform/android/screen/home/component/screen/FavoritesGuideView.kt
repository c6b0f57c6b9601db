/*
 * Shows a closable guide to saving favorites as a four-page carousel. BuildUI resolves the main
 * activity from the composition context, sets its top bar for the favorites guide route and builds
 * one header per page, and the header count sets the pager's page count. Each page is drawn by
 * favoriteView, which uses the page index to pick a theme-matched image and an optional caption
 * from lists kept parallel to the headers. The close icon and the carousel's final button both
 * call closeBottomSheet on the activity.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.Carousel
import org.mivario.mobile.multiplatform.android.screen.home.HomeNavigation
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class FavoritesGuideView : AnalyticsLoggable {
    @Composable
    fun BuildUI() {
        val context = LocalContext.current
        // Both click lambdas below capture this same activity instance.
        val mainActivity = context.getMainActivity()
        // This runs during composition, so it repeats each time BuildUI recomposes, not only on
        // first display.
        mainActivity.updateTopBar(routeCheck = HomeNavigation.Routes.favoriteGuide)
        // Entry i becomes page i, and favoriteView indexes its image and caption lists with the
        // same i, so all these lists must keep four entries in matching order.
        val headers =
            listOf(
                StringResources.getString("threeTypesOfFavorites"),
                StringResources.getString("saveAFavoriteTrip"),
                StringResources.getString("saveAFavoriteRoute"),
                StringResources.getString("saveAFavoriteStation"),
            )

        // The lambda reads headers.size, so there are four pages, and the same state is handed to
        // the carousel.
        val pagerState = rememberPagerState(pageCount = { headers.size })
        Column(
            modifier =
                Modifier
                    .background(MaterialTheme.colors.background),
        ) {
            // The row holds only the close icon, pushed to the right edge above the carousel.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    imageVector = Icons.Sharp.Close,
                    contentDescription = "Close",
                    modifier =
                        Modifier
                            .size(24.dp)
                            .clickable {
                                mainActivity.closeBottomSheet()
                            },
                )
            }
            // The final button gets the same dismissal as the close icon.
            Carousel.FavoritesCarousel(
                showNextButton = true,
                finalButtonOnClick = { mainActivity.closeBottomSheet() },
                items =
                    headers.map {
                        // The header comes from the mapped item, while the image and caption
                        // come from the page index passed in.
                        @Composable { page: Int ->
                            favoriteView(
                                currentPage = page,
                                header = it,
                            )
                        }
                    },
                pagerState = pagerState,
            )
            Spacer(Modifier.height(24.dp))
        }
    }

    @Composable
    fun favoriteView(
        currentPage: Int,
        header: String,
    ) {
        // This list is parallel to darkModeIcons and captions, for example page 2 uses
        // favorite_guide_three in light mode or favorite_guide_three_dark in dark mode.
        val lightModeIcons =
            listOf(
                R.drawable.favorite_guide_one,
                R.drawable.favorite_guide_two,
                R.drawable.favorite_guide_three,
                R.drawable.favorite_guide_four,
            )
        val darkModeIcons =
            listOf(
                R.drawable.favorite_guide_one_dark,
                R.drawable.favorite_guide_two_dark,
                R.drawable.favorite_guide_three_dark,
                R.drawable.favorite_guide_four_dark,
            )
        // The first entry is empty, so the opening page shows only its header, as the isNotBlank
        // check below skips it.
        val captions =
            listOf(
                "",
                StringResources.getString("idealForTrips"),
                StringResources.getString("seeUpcomingLine"),
                StringResources.getString("perfectForStations"),
            )
        // Each page Column is made as tall as the screen, so the image at the bottom fills
        // whatever height the texts leave.
        val screenHeight = LocalConfiguration.current.screenHeightDp.dp
        // Picked by the page being built, so each composed page shows its own image.
        val icon = if (MaterialTheme.colors.isLight) lightModeIcons[currentPage] else darkModeIcons[currentPage]

        Column(
            modifier =
                Modifier
                    .padding(horizontal = 32.dp)
                    .height(screenHeight),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = header,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 32.dp),
                style = MaterialTheme.typography.h2,
                textAlign = TextAlign.Center,
            )

            val caption = captions[currentPage]
            // A blank caption is skipped entirely, so page 0 also loses the 32 dp bottom padding
            // instead of showing an empty gap.
            if (caption.isNotBlank()) {
                Text(
                    text = caption,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(bottom = 32.dp),
                    style = MaterialTheme.typography.body2,
                    textAlign = TextAlign.Center,
                )
            }

            Spacer(Modifier.height(24.dp))
            // fillMaxSize takes the remaining page height, and ContentScale.Fit scales the
            // drawable to fit without cropping. The header doubles as the image's accessibility
            // description.
            Image(
                painter = painterResource(icon),
                contentDescription = header,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
