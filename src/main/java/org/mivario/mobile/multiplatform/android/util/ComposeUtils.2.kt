/*
 * Theme-aware Compose helpers choose a route's colors, its border flag and animation asset paths
 * from MaterialTheme.colors.isLight, picking the light field or asset when it is true and the dark
 * one otherwise. DebugLogView reads the current DebugVM state, lists its log strings in a
 * height-capped panel and scrolls to the newest entry whenever the list changes. BuildUIPreview
 * stacks sample route and itinerary views from ComposeUtils for previewing.
 */
package org.mivario.mobile.multiplatform.android.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.toColor
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.debug.DebugVM
import org.mivario.mobile.multiplatform.model.debug.DebugViewState

@Composable
fun Route.color(): Color =
    if (MaterialTheme.colors.isLight) this.route_color.toColor() else this.route_color_dark.toColor()

/**
 * The dark branch reads route_color_text_dark, whose naming differs from the light field
 * route_text_color.
 */
@Composable
fun Route.textColor(): Color =
    if (MaterialTheme.colors.isLight) this.route_text_color.toColor() else this.route_color_text_dark.toColor()

@Composable
fun Route.strokeColorLightDark(): Color =
    if (MaterialTheme.colors.isLight) this.strokeColor.toColor() else this.strokeColorDark.toColor()

/**
 * Only exact equality with Color.White maps to black; a near-white such as Color(0xFFFEFEFE) is
 * returned unchanged.
 */
fun Color.blackIfWhite(): Color {
    return if(this == Color.White){
        Color.Black
    }else{
        this
    }
}

@Composable
fun Route.showBorder(): Boolean {
    return if (MaterialTheme.colors.isLight) this.showBorder else this.showBorderDark

}

/**
 * Dark-theme assets use the same path with a _dark suffix before the extension.
 */
@Composable
fun getRealtimeAnimationPath(): String {
    return if (MaterialTheme.colors.isLight) "animation/realtime_animation.lottie" else "animation/realtime_animation_dark.lottie"
}

@Composable
fun getLoadingAnimationPath(): String {
    return if (MaterialTheme.colors.isLight) "animation/loadingAnimation.lottie" else "animation/loadingAnimation_dark.lottie"
}

@Composable
fun DebugLogView() {

    // getState() is read on every recomposition, so the panel shows whatever logs DebugVM holds at
    // that moment.
    val debugState =
        DebugVM.instance.state.getState().value

    Column(
        modifier = Modifier.background(MaterialTheme.colors.surface).wrapContentHeight()
            .sizeIn(maxHeight = 250.dp).fillMaxWidth().padding(16.dp)
    ) {
        val listState = rememberLazyListState()
        // Keep the newest log entry in view
        LaunchedEffect(debugState.logs){
            // The empty check avoids scrolling to index -1; with 5 logs the target is index 4.
            if(!debugState.logs.isEmpty()){
                listState.scrollToItem(debugState.logs.size - 1)
            }
        }

        Text(
            "Logs",
            modifier = Modifier.padding(bottom = 8.dp),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h6
        )

        // weight(1f) gives the list only the height left under the header, so long logs scroll
        // inside the 250dp cap instead of pushing the panel taller.
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = listState
        ) {
            items(debugState.logs) { item ->
                Text(
                    item,
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}

@Composable
fun BuildUIPreview() {
    Column(modifier = Modifier.background(MaterialTheme.colors.background).padding(10.dp)) {
        // with(ComposeUtils) brings GenerateTile and TripLegView into scope for the calls below.
        with(ComposeUtils) {
            val mockRoute = Route.mockMetro
            mockRoute.GenerateTile()
            Spacer(Modifier.height(10.dp))
            TripLegView(
                itinerary = Itinerary.mock,
                modifier = Modifier
            )
            Spacer(Modifier.height(10.dp))
            // This call differs from the one above only by the positional true argument.
            TripLegView(
                itinerary = Itinerary.mock,
                true,
                modifier = Modifier
            )
        }
    }
}

/**
 * These paths do not depend on the theme; callers choose black or white explicitly.
 */
fun getLaunchScreenPath(): String {
    return "animation/launchAnimation.lottie"
}


fun getRealtimeAnimationBlackPath(): String {
    return "animation/rtAnimationBlack.lottie"
}

fun getRealtimeAnimationWhitePath(): String {
    return "animation/rtAnimationWhite.lottie"
}
