package org.mivario.mobile.multiplatform.android.screen.help

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

/**
 * Each destination's content is created once and reused, so recomposition of the navigation graph
 * receives the same lambda instance every time instead of allocating a new one.
 */
internal object ComposableSingletons {

    // Shared composable lambdas for the help navigation destinations, each registered under its group key.
    object HelpNavigationKt {
        /**
         * The Int passed to composableLambdaInstance is the group key Compose uses to match this
         * lambda's slot across recompositions; two entries sharing a key could have their
         * remembered state mixed up.
         */
        internal val lambda_1: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
            composableLambdaInstance(113096503, false, `ComposableSingletons$HelpNavigationKt$1`.INSTANCE)
                as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

        internal val lambda_2: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
            composableLambdaInstance(819948896, false, `ComposableSingletons$HelpNavigationKt$5`.INSTANCE)
                as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

        internal val lambda_3: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
            composableLambdaInstance(1413437567, false, `ComposableSingletons$HelpNavigationKt$6`.INSTANCE)
                as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

        internal val lambda_4: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
            composableLambdaInstance(2006926238, false, `ComposableSingletons$HelpNavigationKt$7`.INSTANCE)
                as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

        internal val lambda_5: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
            composableLambdaInstance(-1694552387, false, `ComposableSingletons$HelpNavigationKt$8`.INSTANCE)
                as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

        internal val lambda_6: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
            composableLambdaInstance(-1101063716, false, `ComposableSingletons$HelpNavigationKt$9`.INSTANCE)
                as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

        internal val lambda_7: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
            composableLambdaInstance(-507575045, false, `ComposableSingletons$HelpNavigationKt$10`.INSTANCE)
                as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

        internal val lambda_8: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
            composableLambdaInstance(85913626, false, `ComposableSingletons$HelpNavigationKt$11`.INSTANCE)
                as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

        internal val lambda_9: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
            composableLambdaInstance(679402297, false, `ComposableSingletons$HelpNavigationKt$12`.INSTANCE)
                as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

        /**
         * The numbering of these fields does not follow the suffixes of the backing classes: this
         * one wraps the class ending in 2, while lambda_2 wraps the one ending in 5.
         */
        internal val lambda_10: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
            composableLambdaInstance(1272890968, false, `ComposableSingletons$HelpNavigationKt$2`.INSTANCE)
                as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

        internal val lambda_11: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
            composableLambdaInstance(1247256266, false, `ComposableSingletons$HelpNavigationKt$3`.INSTANCE)
                as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>

        internal val lambda_12: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> =
            composableLambdaInstance(1840744937, false, `ComposableSingletons$HelpNavigationKt$4`.INSTANCE)
                as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
    }
}
