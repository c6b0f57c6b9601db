/*
 * Drives account screens against the stub Key server and checks the results both on screen and,
 * through KeyApi, on the server. The activity and the tap, type, await and settle helpers come
 * from AccountScreens, and each tap relies on the screen the previous one opened. Sign-up and
 * login happen only in the tests that need a rider; the alerts and report-profile tests run
 * without them.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import android.content.Intent
import com.dorrono.ecsdk.ECSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.android.DorronoUserInfo
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.stubs.KeyApi
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile, payment methods, saved locations and system-wide alerts, and the report contact profile. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AccountScreens() {

    @Test
    fun theProfileShowsTheAccountAndEditsItOnTheWebsite() {
        val user = signUp()
        loggedIn(user)
        tap("My Profile")
        // The username is awaited first, so the profile has loaded before the other fields are
        // checked together.
        await(user)
        assertTrue(shows("Ada") && shows("$user@mail.example") && shows("Favorite color?"))
        tap("Edit Profile")
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        // Edit Profile leaves the app: it starts ACTION_VIEW on the account website.
        assertEquals("https://www.farecard.example", web.dataString)
    }

    @Test
    fun aPaymentMethodIsAddedEditedAndDeleted() {
        val user = signUp()
        loggedIn(user)
        tap("Payment Methods")
        tap("Add Payment Method")
        // The number ends in 1111, which is how the saved card appears, masked as "•••• 1111",
        // later in this test.
        type("Card Number", "4111111111111111")
        type("Exp Date", "12/29")
        type("CVV/CID", "123")
        type("Cardholder’s Name", "Ada Rider")
        type("Billing Address Line 1", "1 Main St")
        type("Billing Address Line 2", "Apt 2")
        type("Billing City", "Town")
        type("State", "PA")
        type("Zip Code", "19100")
        // the country and payment-upon-request fields take no typing: their sheets fill them
        tap("MD")
        tap("Select Your Country")
        tap("USA")
        tap("Payment Upon Request")
        tap("Address")
        tap("Add Card")
        await("Card Added Successfully")
        tap("Close")
        tap("•••• 1111")
        // The edit changes the first name to Bea, and a CVV is required before Proceed.
        type("First Name", "Bea")
        type("CVV", "123")
        tap("Proceed")
        // The server's first saved card must carry the new first name; index 0 is the only card
        // this rider has.
        waitUntil { savedCards()[0].asJsonObject["credit_card_info"].asJsonObject["cardholder_firstname"].asString == "Bea" }
        tap("Close")
        tap("•••• 1111")
        tap("Delete Card?")
        // the card leaves the list, and the edit screen with it
        tap("Yes, Delete")
        // Both the server's card list and the on-screen entry must be gone.
        waitUntil { savedCards().size() == 0 && !shows("•••• 1111") }
    }

    /** The cards the Key server keeps for the signed-in rider. */
    private fun savedCards() = KeyApi.call("GET", "payments", "Bearer " + KeyServiceCache.current.accessToken).asJsonArray

    @Test
    fun systemWideAlertsAndSavedLocationsOpenFromTheTab() {
        // No rider signs in here: both items open from the tab as it starts.
        tap("System-Wide Alerts")
        await("Holiday service", substring = true)
        // Back returns from the alerts to the tab, and settle lets that navigation finish before
        // the next tap.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        tap("Saved Locations")
        waitUntil { activity.navController.currentDestination?.route == AccountNavigation.Routes.editSavedLocations.route }
    }

    @Test
    fun theReportContactProfileReachesTheReportService() {
        // The profile view is opened only once the SDK has a client token.
        waitUntil { !ECSDK.getClientToken(activity).isNullOrBlank() }
        // The view is opened directly through AccountNavigation, not by taps.
        AccountNavigation.dorronoProfileView(activity)
        settle()
        type("First Name", "Ada")
        type("Last Name", "Rider")
        type("Email", "ada@mail.example")
        type("Cell Phone", "2155550100")
        tap("Save Changes")
        // the SDK keeps the profile once the report service has taken it
        waitUntil { activity.getDorronoClientProfile() == DorronoUserInfo("Ada", "Rider", "ada@mail.example", "2155550100") }
    }
}
