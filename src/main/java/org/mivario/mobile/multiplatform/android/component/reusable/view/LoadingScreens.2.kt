/*
 * Shows an endlessly looping Lottie loading animation at three sizes, for full screens, standalone
 * icons and small inline spots. Each composable does the same steps: it gets an asset path from
 * getLoadingAnimationPath, loads that composition from app assets, drives its progress with an
 * animation state set to repeat forever, and places it in a centered layout with a "Loading"
 * accessibility description. They share no state: each call remembers its own composition and
 * progress, so they differ only in outer layout, animation size and whether a caption appears.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.util.getLoadingAnimationPath
import org.mivario.mobile.multiplatform.platform.StringResources

object LoadingScreens {

    @Composable
    fun LoadingScreen() {
        val animPath = getLoadingAnimationPath()
        // The composition stays null until the asset has loaded, and LottieAnimation draws nothing
        // until then.
        val loadingAnimationComposition by rememberLottieComposition(spec = LottieCompositionSpec.Asset(animPath))
        // IterateForever keeps progress cycling from 0 to 1 for as long as this composable stays
        // in composition.
        val loadingAnimationState by animateLottieCompositionAsState(
            composition = loadingAnimationComposition,
            iterations = LottieConstants.IterateForever
        )

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Progress is passed as a lambda, so the animated value is read only at draw time,
                // and each frame redraws without recomposing this function.
                LottieAnimation(
                    modifier = Modifier
                        .padding(top = 4.dp, end = 6.dp)
                        .size(100.dp)
                        .semantics {
                            contentDescription = "Loading"
                        },
                    composition = loadingAnimationComposition,
                    progress = { loadingAnimationState },
                )

                // The Column stacks this caption below the animation, and both are centered
                // horizontally.
                Text(
                    text = StringResources.getString("loading"),
                    style = MaterialTheme.typography.body3,
                    color = MaterialTheme.colors.onSurface,
                )
            }
        }
    }

    @Composable
    fun LoadingIconOnly() {
        val animPath = getLoadingAnimationPath()
        val loadingAnimationComposition by rememberLottieComposition(spec = LottieCompositionSpec.Asset(animPath))
        val loadingAnimationState by animateLottieCompositionAsState(
            composition = loadingAnimationComposition,
            iterations = LottieConstants.IterateForever
        )

        // Unlike LoadingScreen, this Box does not fill the width and wraps its content. The inner
        // Column fills the available height, and there is no caption.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LottieAnimation(
                    modifier = Modifier
                        .padding(top = 4.dp, end = 6.dp)
                        .size(60.dp)
                        .semantics {
                            contentDescription = "Loading"
                        },
                    composition = loadingAnimationComposition,
                    progress = { loadingAnimationState }
                )
            }
        }
    }

    @Composable
    fun TinyLoadingIcon() {
        val animPath = getLoadingAnimationPath()
        val loadingAnimationComposition by rememberLottieComposition(spec = LottieCompositionSpec.Asset(animPath))
        val loadingAnimationState by animateLottieCompositionAsState(
            composition = loadingAnimationComposition,
            iterations = LottieConstants.IterateForever
        )

        // One value sets both the outer box and the animation's requested size, so changing it
        // resizes both together.
        val size = 25.dp
        Box(
            modifier = Modifier.size(size),
            contentAlignment = Alignment.Center,
        ) {
            LottieAnimation(
                modifier = Modifier
                    .padding(top = 4.dp, end = 6.dp)
                    .size(size)
                    .semantics {
                        contentDescription = "Loading"
                    },
                composition = loadingAnimationComposition,
                progress = { loadingAnimationState }
            )
        }
    }
}
