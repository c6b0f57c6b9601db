/*
 * Renders the Favorites empty state: a theme-dependent illustration, a centred title and detail
 * text, and a button that opens the bottom sheet on the favourites guide. Everything scrolls
 * vertically within 20dp side margins. The button works through the hosting main activity. It
 * first replaces the sheet's content with a composable wrapping FavoritesGuideView, then asks the
 * activity to show the sheet.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.FavoritesGuideView
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Holds no state of its own; every value comes from the theme, the string resources and the
 * activity at composition time.
 */
class FavoritesEmptyView : AnalyticsLoggable {
    @Composable
    fun BuildUI() {
        val context = LocalContext.current
        // Resolved on each composition from the local context and captured by the button's click
        // handler below, which uses it to reach bottomSheetContent and showBottomSheet.
        val mainActivity = context.getMainActivity()

        with(Modifier) {
            // this is the bare Modifier from the surrounding with block. Vertical scrolling keeps
            // the button reachable when the image and texts are taller than the screen.
            Column(
                this
                    .padding(start = 20.dp, end = 20.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                /************************************
                Empty view image.
                 *************************************/
                Image(
                    painterResource(
                        id =
                            if (MaterialTheme.colors.isLight) {
                                // Chosen from the Material theme's isLight flag, so the
                                // illustration follows the app theme: light colours pick
                                // empty_favorites_lm, and anything else picks empty_favorites_dm.
                                R.drawable.empty_favorites_lm
                            } else {
                                R.drawable.empty_favorites_dm
                            }
                    ),
                    contentDescription = null,
                    modifier = with(Modifier) { fillMaxWidth() },
                    alignment = Alignment.Center
                )

                /************************************
                Title for view.
                 *************************************/
                Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // weight(1f) stretches the text across the row's full width. That is what lets
                    // TextAlign.Center centre it, even though the column aligns its children to
                    // the start.
                    Text(
                        text = StringResources.getString("noFavoritesSaved"),
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 24.dp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h2
                    )
                }

                /************************************
                Detail for view.
                 *************************************/
                Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // Uses the same full-width centring as the title. The 32dp bottom padding is
                    // the only gap between this text and the action button.
                    Text(
                        text = StringResources.getString("noFavoritesSavedDetail"),
                        modifier = Modifier
                            .weight(1f)
                            .padding(top = 8.dp, bottom = 32.dp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2
                    )
                }

                /************************************
                Action button for empty favorites.
                 *************************************/
                Buttons.PrimaryButton(
                    text = StringResources.getString("noFavoritesSavedAction"),
                    modifier = with(Modifier) {
                        // The button spans the column's width inside the 20dp margins. Its click
                        // assigns a new composable to mainActivity.bottomSheetContent before
                        // calling showBottomSheet. The rememberScrollState inside that lambda is
                        // therefore remembered wherever the sheet composes it, not in this view.
                        fillMaxWidth()
                    },
                    icon = rememberVectorPainter(Icons.Rounded.Favorite),
                    buttonColor = MaterialTheme.colors.buttonColor,
                    onClick = {
                        mainActivity.bottomSheetContent.value = {
                            Column(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .fillMaxWidth()
                                    .padding(horizontal = 20.dp)
                                    .verticalScroll(state = rememberScrollState()),
                                verticalArrangement = Arrangement.Top
                            ) {
                                // The guide closes the sheet itself.
                                FavoritesGuideView().BuildUI()
                            }
                        }
                        mainActivity.showBottomSheet()
                    }
                )
            }
        }
    }
}
