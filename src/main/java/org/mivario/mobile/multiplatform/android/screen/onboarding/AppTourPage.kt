/*
 * Describes the pages of the app tour. Each page pairs a header and subheader text, looked up from
 * StringResources by key, with a light and a dark drawable and a flag for whether the image is a
 * screen mock. The companion builds all six pages through private factory functions into one list
 * with a fixed order. Pages one and two set the flag to false, and pages three to six set it to
 * true.
 */
package org.mivario.mobile.multiplatform.android.screen.onboarding

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Holds the data for one page. lightImage and darkImage are both drawable resource ids, and the
 * class has no logic for choosing between them.
 */
class AppTourPage(
    val header: String,
    val subHeader: String,
    /**
     * R.drawable image
     */
    val lightImage: Int,
    /**
     * R.drawable image
     */
    val darkImage: Int,
    val isScreenMock: Boolean,
) {
    /**
     * The list is built when the companion is first initialized. Each header and subheader string
     * is looked up once at that point and then kept as a plain String, so later string lookups do
     * not change it.
     */
    companion object {

        /**
         * All tour pages
         */
        val all = listOf(
            getOne(),
            getTwo(),
            getThree(),
            getFour(),
            getFive(),
            getSix()
        )

        /**
         * Each factory reads its two strings by key and pairs them with the matching light and
         * dark drawables of the same page number.
         */
        private fun getOne() = AppTourPage(
            header = StringResources.getString("navigateOurSimplified"),
            subHeader = StringResources.getString("mivarioMetroNowCombines"),
            lightImage = R.drawable.onboarding_page_one,
            darkImage = R.drawable.onboarding_page_one_dark,
            isScreenMock = false
        )

        private fun getTwo() = AppTourPage(
            header = StringResources.getString("sayHello"),
            subHeader = StringResources.getString("brightColor"),
            lightImage = R.drawable.onboarding_page_two,
            darkImage = R.drawable.onboarding_page_two_dark,
            isScreenMock = false
        )

        /**
         * Trip Planner
         */
        private fun getThree() = AppTourPage(
            header = StringResources.getString("planYourTrip"),
            subHeader = StringResources.getString("easilyPlan"),
            lightImage = R.drawable.onboarding_page_three,
            darkImage = R.drawable.onboarding_page_three_dark,
            isScreenMock = true
        )

        /**
         * Save Favorite Trips
         */
        private fun getFour() = AppTourPage(
            header = StringResources.getString("saveFavoriteTrips"),
            subHeader = StringResources.getString("favoriteYourMost"),
            lightImage = R.drawable.onboarding_page_four,
            darkImage = R.drawable.onboarding_page_four_dark,
            isScreenMock = true
        )

        private fun getFive() = AppTourPage(
            header = StringResources.getString("schedulesAvailable"),
            subHeader = StringResources.getString("viewToday"),
            lightImage = R.drawable.onboarding_page_five,
            darkImage = R.drawable.onboarding_page_five_dark,
            isScreenMock = true
        )

        /**
         * Rider Safety
         */
        private fun getSix() = AppTourPage(
            header = StringResources.getString("riderSafety"),
            subHeader = StringResources.getString("quicklyContact"),
            lightImage = R.drawable.onboarding_page_six,
            darkImage = R.drawable.onboarding_page_six_dark,
            isScreenMock = true
        )
    }
}
