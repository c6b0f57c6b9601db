/*
 * Renders one row of a stop list inside a lazy list as a callable object that Compose invokes with
 * the item scope. The row's modifier is built in stages: base sizing, then either a click handler
 * or a starting-stop highlight, then stopCircleView with the row's index and the list's last
 * index. Clicking a row passes the id of the stop at index to selectStop and closes the activity's
 * bottom sheet through stopClickAction. The stop name is dimmed for rows that are neither
 * clickable nor the starting stop, and bold otherwise.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.stopCircleView
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.theme.subheadingText
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

/**
 * Holds everything one row needs, so an instance can be passed wherever a composable taking
 * LazyItemScope is expected. index must be a valid position in stopsToDisplay, because both the
 * click action and the name lookup read stopsToDisplay[index] and would throw an
 * IndexOutOfBoundsException otherwise.
 */
class StopItemLazyItem(
    private val isClickable: Boolean,
    private val isStartingStop: Boolean,
    private val route: Route,
    private val index: Int,
    private val routeColor: Color,
    private val stopsToDisplay: List<Stop>,
    private val selectStop: (selectedId: Int) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val localActivity: MainActivity,
    private val content: StopSelectBottomSheetContent,
    private val startingStopId: MutableState<Int?>,
    private val endingStopId: MutableState<Int?>,
    private val direction: MutableState<Direction?>
) : @Composable (LazyItemScope) -> Unit {

    /**
     * The scope argument is not read; the row lays itself out from the constructor values alone.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Minimum row height: a row with a short name is still at least 50dp tall, while a long,
        // wrapped name lets the row grow past it.
        val size = 50.dp
        var modifier = Modifier
            .padding(horizontal = 24.dp, vertical = 0.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(min = size)

        // Clickability takes precedence over the starting-stop look: a row that is both clickable
        // and the starting stop gets only the click handler and no border.
        modifier = if (isClickable) {
            modifier.clickable(
                onClick = stopClickAction(
                    selectStop = selectStop,
                    stopsToDisplay = stopsToDisplay,
                    index = index,
                    coroutineScope = coroutineScope,
                    localActivity = localActivity
                )
            )
        } else if (isStartingStop) {
            // When the route sorts stops alphabetically, the starting stop keeps the plain
            // modifier and gets no border; it still stands out through its bold text below.
            if (!route.sortStopsAlphabetically) {
                // Fills the row with the theme background and draws a 2dp secondary-colored border
                // with 4dp rounded corners.
                modifier.background(color = MaterialTheme.colors.background)
                    .border(
                        width = 2.dp,
                        color = MaterialTheme.colors.secondary,
                        shape = RoundedCornerShape(4.dp)
                    )
            } else {
                modifier
            }
        } else {
            modifier
        }

        // listSize is the last valid index, not the count. For example, with five stops, index
        // runs from 0 to 4 and listSize is 4.
        modifier = modifier.stopCircleView(
            index = index,
            route = route,
            routeColor = routeColor,
            listSize = stopsToDisplay.size - 1
        )

        Box(modifier) {
            // Insets the name 46dp from the row's left edge and 16dp at the top and bottom. Within
            // the 50dp minimum height, this leaves 18dp for the text before the row has to grow.
            Box (
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 46.dp, end = 0.dp, top = 16.dp, bottom = 16.dp)
                    .align(Alignment.CenterStart)
            ){
                // Stop Name
                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .fillMaxHeight()
                        .align(Alignment.CenterStart)
                        .padding(end = if (isStartingStop) 67.dp else 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ){
                    // A starting stop's row also gets 67dp of end padding, so its name wraps
                    // earlier than other names.
                    Text(
                        text = stopsToDisplay[index].stop_name,
                        color = if (!isClickable && !isStartingStop) {
                            // Dims the text only for rows that are neither clickable nor the
                            // starting stop. The same condition picks the regular-weight style
                            // below, so color and weight always change together.
                            MaterialTheme.colors.neutralGray60
                        } else {
                            MaterialTheme.colors.subheadingText
                        },
                        style = if (!isClickable && !isStartingStop) {
                            MaterialTheme.typography.subtitle1
                        } else {
                            MaterialTheme.typography.subtitle1.bold()
                        }
                    )
                }
            }
        }

    }

}

/**
 * Selecting a row's stop hands its id to selectStop and closes the sheet, so one opening of the
 * sheet picks one stop.
 */
internal fun stopClickAction(
    selectStop: (selectedId: Int) -> Unit,
    stopsToDisplay: List<Stop>,
    index: Int,
    coroutineScope: CoroutineScope,
    localActivity: MainActivity
): () -> Unit = {
    selectStop(stopsToDisplay[index].stop_id)
    localActivity.closeBottomSheet()
}
