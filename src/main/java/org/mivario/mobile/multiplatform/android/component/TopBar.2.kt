/*
 * Compose previews that render the app's top bar in a home-style and a plain-colour configuration,
 * plus a standalone icon button with a numeric badge. Each top-bar preview creates a TopBar from
 * the system dark-theme flag, passes title, icons or actions and a route through the activity
 * returned by getMainActivity, and then calls BuildUI with freshly remembered navigation and
 * system UI controllers. The badge preview does not use TopBar and only lays out an
 * ActionItemButton's icon and count.
 */
package org.mivario.mobile.multiplatform.android.component

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.actions.ActionItemButton
import org.mivario.mobile.multiplatform.android.screen.home.HomeNavigation
import org.mivario.mobile.multiplatform.android.theme.alertRed
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.util.FontUtils.size
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Build home u i preview.
 *
 */
@Preview
@Composable
fun BuildHomeUIPreview() {
    // Read during composition, so the preview follows the system or preview dark-mode setting.
    val isDarkTheme = isSystemInDarkTheme()
    val topBar = TopBar(isDarkTheme)

    // The top bar settings are passed before BuildUI runs in the same composition, with the icon
    // pair used for the greeting layout.
    LocalContext.current.getMainActivity().updateTopBar(
            mainText = "Good Morning",
            topIcon = R.drawable.ic_mivario,
            rightIcon = R.drawable.ic_night,
            routeCheck = HomeNavigation.Routes.map
    )

    // Both controllers are remembered only for this preview and have no navigation graph behind
    // them.
    topBar.BuildUI(rememberNavController(), rememberSystemUiController())
}

/**
 * Build sample top bar u i.
 *
 */
@Preview
@Composable
fun BuildSampleScheduleUIPreview() {
    val isDarkTheme = isSystemInDarkTheme()
    val topBar = TopBar(isDarkTheme)

    // An empty actions list and a color show the non-home layout.
    LocalContext.current.getMainActivity().updateTopBar(
            mainText = "Some Line",
            actions = emptyList(),
            backgroundColor = Color.Magenta,
            routeCheck = HomeNavigation.Routes.map
    )

    topBar.BuildUI(rememberNavController(), rememberSystemUiController())
}

/**
 * Build sample button with badge u i.
 *
 */
@Preview
@Composable
fun BuildSampleButtonWithBadgeUIPreview() {
    // A count of 11 is used so that a two-digit number has to fit inside the 12dp badge circle.
    val item = ActionItemButton(
            baseText = "messages",
            baseIcon = painterResource(id = R.drawable.icon_tray),
            badgeNumber = 11,
            onClick = { }
    )

    // With a 32dp height and a 1:1 aspect ratio, the button is a 32dp square that is inset 16dp
    // from the start.
    IconButton(
            onClick = item.onClick,
            modifier = Modifier
                    .padding(start = 16.dp)
                    .height(32.dp)
                    .aspectRatio(1f),
            content = {
                Icon(
                        item.baseIcon,
                        item.baseText,
                        Modifier
                                .fillMaxSize()
                                .aspectRatio(1f),
                        tint = Color.White
                )

                item.badgeNumber?.let {
                    // Drawn only when badgeNumber is not null, as a 12dp circle shifted 9.5dp
                    // right and 5dp up so it overlaps the icon's corner, with 8sp text to fit.
                    Text(
                            it.toString(),
                            Modifier
                                    .size(12.dp)
                                    .offset(x = 9.5.dp, y = (-5).dp)
                                    .background(color = MaterialTheme.colors.alertRed, shape = CircleShape),
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body4.size(8.sp)
                    )
                }
            }
    )
}
