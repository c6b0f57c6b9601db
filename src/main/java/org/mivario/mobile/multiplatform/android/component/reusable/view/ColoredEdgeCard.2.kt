/*
 * Draws a card with a vertical band of route colours down its left edge, a main left content, a
 * right content and an optional bottom content. ColoredEdgeCard reads the current
 * FavoriteViewState from the shared favorites view model in HomeState and passes it to
 * coloredEdgeCardContent. While that state is in editing mode, coloredEdgeCardContent hides the
 * right content and shows EditFavorites, a two-by-two grid of edit, delete and reorder buttons for
 * the card's favorite. The edit button puts a sheet chosen by the favorite's subtype into
 * MainActivity's bottom sheet and then opens it.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.android.theme.GrayBackgroundColor
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.favorites.FavoriteSchedule
import org.mivario.mobile.multiplatform.model.favorites.FavoriteStation
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams
import org.mivario.mobile.multiplatform.model.favorites.FavoriteViewState
import org.mivario.mobile.multiplatform.model.favorites.FavoritesVM
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

object ColoredEdgeCard : AnalyticsLoggable {
    /**
     * Read once, when the object is first accessed; ColoredEdgeCard itself reads
     * HomeState.favoritesVM again on each composition rather than using this field.
     */
    internal val favoritesVM: FavoritesVM = HomeState.favoritesVM

    /**
     * With isChild true the card gets square corners, otherwise 4dp rounded ones. The same shape
     * is passed down to clip the inner row, so the colour band follows the card's corners.
     */
    @Composable
    fun ColoredEdgeCard(
        colors: List<Color>,
        isChild: Boolean = false,
        savedFavorite: SavedFavorite? = null,
        modifier: Modifier = Modifier,
        leftContent: @Composable () -> Unit,
        rightContent: @Composable () -> Unit,
        bottomContent: (@Composable () -> Unit)? = null
    ) {
        val shape: Shape = if (isChild) RectangleShape else RoundedCornerShape(4.dp)

        val favoritesVM = HomeState.favoritesVM
        // The state is read during composition, so the editing flag passed down reflects the view
        // model's state at this composition.
        val state: FavoriteViewState = favoritesVM.state.getState().value
        Card(
            modifier = modifier,
            shape = shape,
            backgroundColor = MaterialTheme.colors.surface
        ) {
            coloredEdgeCardContent(
                shape = shape,
                colors = colors,
                bottomContent = bottomContent,
                state = state,
                savedFavorite = savedFavorite,
                leftContent = leftContent,
                rightContent = rightContent
            )
        }
    }

    /**
     * A 40dp square, 4dp-rounded tile on the surface colour, with the whole tile clickable and the
     * icon centred at iconSize, for example 20dp for edit and delete and 16dp for the chevrons.
     */
    @Composable
    fun FavoritesButton(
        painterResource: Painter,
        contentDescription: String,
        iconSize: Dp,
        clickable: () -> Unit
    ) {
        Box(
            modifier = Modifier
                .size(40.dp) // Ensure it's square
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.colors.surface)
                .clickable(onClick = clickable)
        ) {
            Icon(
                painter = painterResource,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(iconSize)
                    .align(Alignment.Center), // Center the icon
                tint = MaterialTheme.colors.secondary
            )
        }
    }

    /**
     * Lays out two rows, edit with move up and delete with move down, each button 6dp apart.
     * favorite may be null; the edit button then does nothing, and the other three handlers
     * receive the null as is.
     */
    @Composable
    fun EditFavorites(favorite: SavedFavorite? = null) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        // Remembered with this composition and handed to the edit sheet it opens.
        val coroutineScope = rememberCoroutineScope()

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .background(MaterialTheme.colors.GrayBackgroundColor)
                .padding(12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Top Row with Pencil and Up Chevron
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                FavoritesButton(
                    painterResource(R.drawable.ic_pencil_edit),
                    "Edit favorite",
                    20.dp,
                    {
                        // getMainActivity can yield null, so both the activity and the favorite
                        // must be present before a sheet is opened.
                        if (mainActivity != null && favorite != null) {
                            editFavorite(mainActivity, coroutineScope, favorite)
                        }
                    }
                )

                Spacer(modifier = Modifier.width(6.dp)) // Space between buttons

                // MoveFavoriteUpAction(favorite) is used directly as the () -> Unit click handler.
                FavoritesButton(
                    painterResource(R.drawable.ic_chevron_up),
                    "Order Up",
                    16.dp,
                    MoveFavoriteUpAction(favorite)
                )
            }

            Spacer(modifier = Modifier.height(6.dp)) // Space between rows

            // Bottom Row with Trash and Down Chevron
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                FavoritesButton(
                    painterResource(R.drawable.ic_trash),
                    "Delete Favorite",
                    20.dp,
                    DeleteFavoriteAction(favorite, mainActivity)
                )

                Spacer(modifier = Modifier.width(6.dp)) // Space between buttons

                FavoritesButton(
                    painterResource(R.drawable.ic_chevron_down),
                    "Order Down",
                    16.dp,
                    MoveFavoriteDownAction(favorite)
                )
            }
        }
    }

    /**
     * Sets the bottom sheet's content for the favorite's subtype, then shows the sheet; the
     * content is assigned first so the sheet opens with this favorite's editor. A favorite that is
     * none of the three subtypes sets no content before the sheet is shown.
     */
    private fun editFavorite(
        localActivity: MainActivity,
        coroutineScope: CoroutineScope,
        savedFavorite: SavedFavorite
    ) {
        if (savedFavorite is FavoriteTripParams) {
            // The sheet builder returns a composable that takes the sheet's argument; the wrapping
            // lambda passes that argument it on.
            localActivity.bottomSheetContent.value = {
                EditFavoriteTripSheet(
                    savedFavorite = savedFavorite,
                    coroutineScope = coroutineScope,
                    localActivity = localActivity
                )(it)
            }
        } else if (savedFavorite is FavoriteSchedule) {
            localActivity.bottomSheetContent.value = {
                EditFavoriteScheduleSheet(
                    savedFavorite = savedFavorite,
                    coroutineScope = coroutineScope,
                    localActivity = localActivity
                )(it)
            }
        } else if (savedFavorite is FavoriteStation) {
            localActivity.bottomSheetContent.value = {
                EditFavoriteStationSheet(
                    savedFavorite = savedFavorite,
                    coroutineScope = coroutineScope,
                    localActivity = localActivity
                )(it)
            }
        }
        // Called after whichever branch ran, including when no branch matched.
        localActivity.showBottomSheet()
    }
}

/**
 * The card's body: a strip of the route colours down the left edge, the left content taking the
 * free width and the right content at the end; while favorites are being edited, the edit,
 * delete and order buttons of this favorite take the right content's place. The bottom content,
 * if any, runs under both.
 */
@Composable
private fun coloredEdgeCardContent(
    shape: Shape,
    colors: List<Color>,
    bottomContent: (@Composable () -> Unit)?,
    state: FavoriteViewState,
    savedFavorite: SavedFavorite?,
    leftContent: @Composable () -> Unit,
    rightContent: @Composable () -> Unit,
) {
    // IntrinsicSize.Min gives the row the height of its tallest child, so the colour band's
    // fillMaxHeight stretches to the content's height instead of the incoming maximum; the clip
    // keeps the band inside the card's corners.
    Row(modifier = Modifier.height(IntrinsicSize.Min).clip(shape)) {
        // The colour band is a fixed 8dp wide.
        Column(modifier = Modifier.width(8.dp).fillMaxHeight()) {
            // Each colour gets an equal weight, so two colours each fill half the band's height
            // and three colours a third each. An empty list falls back to one band in the theme's
            // secondary colour.
            colors.ifEmpty { listOf(MaterialTheme.colors.secondary) }.forEach { color ->
                Box(modifier = Modifier.weight(1f).fillMaxWidth().background(color))
            }
        }
        // Weight 1 gives this column all the width left after the 8dp band and, while editing, the
        // edit button column.
        Column(modifier = Modifier.weight(1f)) {
            Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.Top) {
                // The left content takes the free width of the padded row, pushing the right
                // content to the end.
                Column(modifier = Modifier.weight(1f)) { leftContent() }
                // While editing, the right content is left out; the edit buttons added below take
                // its place at the row's end.
                if (!state.isEditing) {
                    Column(horizontalAlignment = Alignment.End) { rightContent() }
                }
            }
            // Placed outside the 16dp padded row, so the bottom content spans the full width of
            // the content column and sits under both left and right content.
            bottomContent?.invoke()
        }
        // Shown for the same state flag that hides the right content, so exactly one of the two
        // appears on the card.
        if (state.isEditing) {
            ColoredEdgeCard.EditFavorites(savedFavorite)
        }
    }
}
