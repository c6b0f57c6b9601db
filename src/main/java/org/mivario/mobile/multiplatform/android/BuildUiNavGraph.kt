package org.mivario.mobile.multiplatform.android

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import org.mivario.mobile.multiplatform.android.OnboardingNavigation.onboardNavigation

/**
 * The graph shown on first launch: the onboarding pages and the bottom sheet they open (the Key
 * account login).
 */
internal class BuildUiNavGraph(private val activity: MainActivity) : (NavGraphBuilder) -> Unit {
    @OptIn(ExperimentalMaterialNavigationApi::class)
    override fun invoke(builder: NavGraphBuilder) {
        // This uses the same controller as the main graph, so both graphs share one back stack.
        builder.onboardNavigation(activity.navController as NavHostController)
        // This is the same sheet mechanism as the main graph; the content comes from
        // bottomSheetContent when this route opens.
        builder.bottomSheet(OnboardingNavigation.Routes.sheet.route) { activity.bottomSheetContent.value(it) }
    }
}
