/*
 * Holds the top bar's display settings as Compose MutableState fields that other code writes, and
 * renders them in BuildUI. BuildUI reads those states and draws nothing while hidden. Otherwise it
 * picks an extra top padding when a subtitle button is set, then passes the states, the density
 * and the TopBar itself to topBarContent inside the app theme. The height state stays private and
 * is exposed read-only through heightDp.
 */
package org.mivario.mobile.multiplatform.android.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.google.accompanist.systemuicontroller.SystemUiController

import org.mivario.mobile.multiplatform.android.actions.ActionItem
import org.mivario.mobile.multiplatform.android.component.reusable.tile.Tiles
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.android.theme.MivarioBlue
import org.mivario.mobile.multiplatform.android.theme.MivarioBlueDark
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

/**
 * View model for the top bar component.
 *
 * Includes a back button (which navigates using navController), a text label, and optional
 * icons or a tile.
 *
 * @param isDarkMode True if the theme is dark mode.
 */
class TopBar(isDarkMode: Boolean) : AnalyticsLoggable {
    /**
     * Starts as an empty string rather than null; BackButtonContent skips analytics parameters
     * only when this is null.
     */
    val textState: MutableState<String?> = mutableStateOf("")
    val subtitleState: MutableState<String> = mutableStateOf("")
    val topIconState: MutableState<Int?> = mutableStateOf(null)
    val subtitleButtonState: MutableState<@Composable ((Buttons) -> Unit)?> =
        mutableStateOf(null)
    val leftTileState: MutableState<(@Composable ((Tiles) -> Unit))?> =
        mutableStateOf(null)
    val rightIconState: MutableState<Int?> = mutableStateOf(null)
    /**
     * The isDarkMode flag is read once at construction, so it sets only the initial colour; later
     * changes need a write to this state.
     */
    val backgroundColorState: MutableState<Color> =
        mutableStateOf(if (isDarkMode) MivarioBlueDark else MivarioBlue)
    val textColorState: MutableState<Color> = mutableStateOf(Color.White)
    val lowerPaddingState: MutableState<Boolean> = mutableStateOf(false)
    val hiddenState: MutableState<Boolean> = mutableStateOf(false)
    val actionsState: MutableState<List<ActionItem>> = mutableStateOf(emptyList())
    val hideBackState = mutableStateOf(false)
    val debugState = mutableStateOf(false)
    val hideTopBarSubViewState: MutableState<Boolean> = mutableStateOf(false)

    /** Height of the top bar container. */
    private val heightState: MutableState<Dp> = mutableStateOf(0.dp)
    /**
     * Reading this inside a composable subscribes it to heightState, and it reports 0.dp until
     * that state is written.
     */
    val heightDp: Dp
        get() = heightState.value

    @Composable
    fun BuildUI(
        navController: NavController,
        systemUiController: SystemUiController
    ) {
        // Each remember caches the state object from the first composition at this call site;
        // because the fields never change identity, value writes from outside still trigger
        // recomposition.
        val text = remember { textState }
        val subtitle = remember { subtitleState }
        val subtitleButton = remember { subtitleButtonState }
        val topIcon = remember { topIconState }
        val leftTile = remember { leftTileState }
        val rightIcon = remember { rightIconState }
        val textColor = remember { textColorState }
        val backgroundColor = remember { backgroundColorState }
        val lowerPadding = remember { lowerPaddingState }
        val hidden = remember { hiddenState }
        val actions = remember { actionsState }
        val height = remember { heightState }
        val debug = remember { debugState }

        // The remember calls come before this early return, so the remembered slots stay in the
        // same order whether the bar is hidden or shown. Reading hidden.value here means that
        // setting it back to false recomposes and draws the bar.
        if (hidden.value) {
            return
        }

        val localDensity = LocalDensity.current
        // For example, any non-null subtitle button gives 10.dp, while null gives 0.dp.
        val topPadding = if (subtitleButton.value == null) 0.dp else 10.dp

        // The theme always receives false, independent of the constructor's isDarkMode flag.
        MIVARIOApplicationTheme(false) {
            // Arguments are positional, so this order must match topBarContent's parameter list
            // exactly; passing this gives it access to the TopBar as a whole.
            topBarContent(
                systemUiController,
                backgroundColor,
                localDensity,
                height,
                debug,
                this,
                navController,
                textColor,
                lowerPadding,
                topIcon,
                text,
                actions,
                topPadding,
                leftTile,
                rightIcon,
                subtitle,
                subtitleButton
            )
        }
    }
}
