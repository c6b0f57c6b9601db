package org.mivario.mobile.multiplatform.android.screen.account

import android.content.Intent
import com.dorrono.ecsdk.ECSDK
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.android.DorronoUserInfo
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.mobile.multiplatform.model.paymentMethods.CreditCardParams
import org.mivario.stubs.Stubs
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** C2 profile, C3 payment methods, C4 saved locations and system-wide alerts, C5 the report contact profile. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AccountScreens() {

    @Test
    fun theProfileShowsTheAccountAndEditsItOnTheWebsite() {
        val user = signUp()
        loggedIn(user)
        tap("My Profile")
        await(user)
        assertTrue(shows("Ada") && shows("$user@mail.example") && shows("Favorite color?"))
        tap("Edit Profile")
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://www.farecard.example", web.dataString)
    }

    @Test
    fun aPaymentMethodIsAddedEditedAndDeleted() {
        val user = signUp()
        loggedIn(user)
        tap("Payment Methods")
        AccountState.paymentMethodsVM.add(CreditCardParams(isPrimary = false, card_number = "4111111111111111",
            exp_year = "29", cvv = "123", cardholder_firstname = "Ada", cardholder_lastname = "Rider", address1 = "1 Main St",
            address2 = "", city = "Town", state = "PA", zip = "19100", country = "US", exp_month = "12"))
        tap("•••• 1111")
        type("First Name", "Bea")
        type("Exp. Date", "12/29")
        type("CVV", "123")
        tap("Save")
        waitUntil { savedCards()[0].asJsonObject["credit_card_info"].asJsonObject["cardholder_firstname"].asString == "Bea" }
        AccountState.paymentMethodsVM.delete(AccountState.paymentMethodsVM.state.value.paymentMethods.single())
        waitUntil { savedCards().size() == 0 && !shows("•••• 1111") }
    }

    /** The cards the Key server keeps for the signed-in rider. */
    private fun savedCards() = JsonParser.parseString(HttpClient.newHttpClient().send(
        HttpRequest.newBuilder(URI.create(Stubs.start() + "/www.farecard.example/prod/payments"))
            .header("Authorization", "Bearer " + KeyServiceCache.current.accessToken).build(),
        HttpResponse.BodyHandlers.ofString()).body()).asJsonArray

    @Test
    fun systemWideAlertsAndSavedLocationsOpenFromTheTab() {
        tap("System-Wide Alerts")
        await("Holiday service", substring = true)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        tap("Saved Locations")
        waitUntil { activity.navController.currentDestination?.route == AccountNavigation.Routes.editSavedLocations.route }
    }

    @Test
    fun theReportContactProfileReachesTheReportService() {
        waitUntil { !ECSDK.getClientToken(activity).isNullOrBlank() }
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
