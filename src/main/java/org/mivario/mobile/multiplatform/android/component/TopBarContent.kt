/*
 * Draws the top bar from the mutable states that TopBar holds. The status bar is tinted the same
 * color as the bar. The bar's laid-out height is reported through a HeightTracker into the height
 * state. The first row holds the back button or an inset, an optional left tile and logo, the
 * title, which takes all spare width, then the optional right icon and the actions. A second row
 * appears only when there is a subtitle or a subtitle button. The debug log view sits under
 * everything while the debug state is on. Each value is read through .value, so changing any state
 * recomposes the bar.
 */
package org.mivario.mobile.multiplatform.android.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.SystemUiController
import org.mivario.mobile.multiplatform.android.actions.ActionItem
import org.mivario.mobile.multiplatform.android.component.reusable.tile.Tiles
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.util.DebugLogView

/**
 * The top bar as TopBar's states describe it: back button (unless hidden or there is nowhere to
 * go back to), left tile, logo, title, right icon and actions in one row; the subtitle and its
 * button below; the debug log under all when debug logs are on.
 */
@Composable
internal fun topBarContent(
    systemUiController: SystemUiController,
    backgroundColor: MutableState<Color>,
    localDensity: Density,
    height: MutableState<Dp>,
    debug: MutableState<Boolean>,
    bar: TopBar,
    navController: NavController,
    textColor: MutableState<Color>,
    lowerPadding: MutableState<Boolean>,
    topIcon: MutableState<Int?>,
    text: MutableState<String?>,
    actions: MutableState<List<ActionItem>>,
    topPadding: Dp,
    leftTile: MutableState<(@Composable (Tiles) -> Unit)?>,
    rightIcon: MutableState<Int?>,
    subtitle: MutableState<String>,
    subtitleButton: MutableState<(@Composable (Buttons) -> Unit)?>
) {
    // Runs on every composition, so the status bar follows each background color change.
    systemUiController.setStatusBarColor(backgroundColor.value)

    // The tracker comes before padding, so the reported height includes the top and bottom
    // padding. With a 24.dp top padding and lowerPadding on, the height is at least 56 + 24 + 16 =
    // 96.dp.
    Column(
        Modifier
            .fillMaxWidth()
            .background(backgroundColor.value)
            .onGloballyPositioned(HeightTracker(height, localDensity))
            .padding(top = topPadding, bottom = if (lowerPadding.value) 16.dp else 0.dp)
    ) {
        // The 56.dp minimum keeps the row's height steady whether or not the back button or icons
        // are present.
        Row(
            Modifier.fillMaxWidth().heightIn(min = 56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back button is hidden on the first screen of the stack as well as when TopBar
            // asks for it.
            if (!bar.hideBackState.value && navController.previousBackStackEntry != null) {
                // BackButtonContent returns a composable lambda, which the trailing () invokes
                // here.
                BackButtonContent(bar, text, navController, textColor)()
            } else {
                // Keeps the title at the same left inset when there is no back button.
                Spacer(Modifier.width(16.dp))
            }
            leftTile.value?.let {
                // The Tiles object is handed in so the stored lambda can call its tile
                // composables.
                it(Tiles)
                Spacer(Modifier.width(8.dp))
            }
            topIcon.value?.let {
                // An unspecified tint keeps the logo's own colors. The right icon, in contrast, is
                // tinted with the text color.
                Icon(painterResource(it), null, Modifier.height(32.dp), tint = Color.Unspecified)
                Spacer(Modifier.width(8.dp))
            }
            // A null title shows as empty text, so the weighted slot still pushes the right icon
            // and actions to the end.
            Text(
                text.value ?: "",
                Modifier.weight(1f),
                color = textColor.value,
                style = MaterialTheme.typography.h3
            )
            rightIcon.value?.let {
                Icon(painterResource(it), null, Modifier.height(24.dp), tint = textColor.value)
            }
            // Actions are drawn last, at the far right of the first row.
            TopBarActions(textColor, actions).run { Content() }
        }
        // With an empty subtitle and no button, the second row and its padding are left out
        // entirely.
        if (subtitle.value.isNotEmpty() || subtitleButton.value != null) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight pushes the subtitle button to the row's end.
                Text(
                    subtitle.value,
                    Modifier.weight(1f),
                    color = textColor.value,
                    style = MaterialTheme.typography.body3
                )
                // The Buttons object is handed in so the stored lambda can use its button
                // composables.
                subtitleButton.value?.invoke(Buttons)
            }
        }
        // Sits inside the same Column, so the debug log adds to the height that is reported.
        if (debug.value) {
            DebugLogView()
        }
    }
}
