/*
 * Holds twelve fixed composable lambdas with the signature navigation-compose uses for destination
 * content, each given the current NavBackStackEntry inside an AnimatedContentScope. One builds the
 * main help view directly, and the other eleven each pass the entry to the invoke of a separate
 * object. As vals of a singleton object, each lambda is created once and shared by every caller.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object ComposableSingletonsHelpNavigation {
    /**
     * Ignores the back-stack entry and constructs a new HelpMainView each time it runs, then
     * renders it with BuildUI.
     */
    internal val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { HelpMainView().BuildUI() }

    /**
     * The with block makes the object the receiver, so invoke(it) forwards the entry unchanged to
     * that object's invoke.
     */
    internal val lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { with(ComposableSingletonsHelpNavigationKt5) { invoke(it) } }

    internal val lambda_3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { with(ComposableSingletonsHelpNavigationKt6) { invoke(it) } }

    internal val lambda_4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { with(ComposableSingletonsHelpNavigationKt7) { invoke(it) } }

    internal val lambda_5: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { with(ComposableSingletonsHelpNavigationKt8) { invoke(it) } }

    internal val lambda_6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { with(ComposableSingletonsHelpNavigationKt9) { invoke(it) } }

    internal val lambda_7: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { with(ComposableSingletonsHelpNavigationKt10) { invoke(it) } }

    internal val lambda_8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { with(ComposableSingletonsHelpNavigationKt11) { invoke(it) } }

    internal val lambda_9: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { with(ComposableSingletonsHelpNavigationKt12) { invoke(it) } }

    /**
     * The numbering of these fields does not follow the suffixes of the objects they call:
     * this one calls the object ending in 2, while lambda_2 calls the one ending in 5.
     */
    internal val lambda_10: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { with(ComposableSingletonsHelpNavigationKt2) { invoke(it) } }

    internal val lambda_11: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { with(ComposableSingletonsHelpNavigationKt3) { invoke(it) } }

    /**
     * lambda_10 to lambda_12 reach the objects ending in 2, 3 and 4, and lambda_2 to lambda_9
     * reach 5 to 12, so each suffix from 2 to 12 is called exactly once.
     */
    internal val lambda_12: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { with(ComposableSingletonsHelpNavigationKt4) { invoke(it) } }
}
