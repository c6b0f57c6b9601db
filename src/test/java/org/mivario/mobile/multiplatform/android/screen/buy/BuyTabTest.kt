/*
 * Drives the Buy tab with new riders made on the stub Key server. Each test builds a rider and
 * gives it cards, payment methods or tickets through Rider's helpers, then logs in, walks the
 * screens and checks the server's record of the card. KeyServer.setPaymentAccepted decides whether
 * payments succeed, so each test that must pay sets it before paying. A remote-config flag changed
 * by a test is restored in finally and awaited, so the rest of the class sees the usual config.
 * The fixed qualifiers give every test the same screen size.
 */
package org.mivario.mobile.multiplatform.android.screen.buy

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.android.RootNavigation
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.stubs.FlatServer
import org.mivario.stubs.KeyServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Buy tab: Key cards, card actions, funds and passes, history, Key Tix, fares and parking. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BuyTabTest : BuyTest() {

    @Test
    fun b1_signsInAndListsTheCardsWithTheirBalance() {
        val rider = newRider()
        rider.addCard("Commute")
        tap("Buy")
        await("Log in to access your Key Cards")
        logIn(rider)
        await("Commute")
        // $10.00 matches the 10.0 balance that the add-funds tests assert for a card added this
        // way.
        assertTrue(shows("$10.00"))
        // The card number is shown masked, so only its hidden-digit prefix is matched as a
        // substring.
        assertTrue(shows("•••• •••• •••• ", substring = true))
    }

    @Test
    fun b2_addsACardThenRenamesAndReportsIt() {
        val rider = newRider()
        logIn(rider)
        tap("Add")
        // newCardNumber gives a fresh number, so the activation does not collide with a card
        // another test has added.
        type("Key Card Number", newCardNumber())
        type("Serial Number", "12345678")
        type("Optional Key Card Nickname", "Commute")
        type("PIN", "1234")
        type("Confirm PIN", "1234")
        tap("Done")
        await("Successful Key Card Activation")
        tap("Close")
        await("Commute")
        // single() requires exactly one card on the server; its fare_media_id is used to read that
        // card's record afterwards.
        val id = rider.cards().single().get("fare_media_id").asString
        tap("Manage")
        tap("Additional Actions & Settings")
        tap("Rename Key Card")
        type("New Key Card Nickname", "Work")
        tap("Update")
        await("Your Key Card Commute has been successfully renamed to Work!")
        assertEquals("Work", rider.card(id).get("alias").asString)
        tap("Close")
        tap("Report Lost or Damaged Key Card")
        tap("Lost or Stolen")
        tap("Submit")
        // Reporting the card as lost must set is_hotlisted on the server's record.
        waitUntil("the card reported") { rider.card(id).get("is_hotlisted").asBoolean }
    }

    @Test
    fun b2_autoloadTurnsOnWithTheSavedPaymentMethod() {
        val rider = newRider()
        val id = rider.addCard()
        rider.addPaymentMethod()
        logIn(rider)
        tap("Manage")
        tap("Autoload Settings")
        // The amount field reads its digits as cents: "2000" becomes the 20.0 asserted below.
        type("Autoload Amount", "2000")
        tap("Save")
        await("Autoload has been turned on for", substring = true)
        // The card's first product is the wallet, which carries the autoload settings.
        val wallet = rider.card(id).getAsJsonArray("products")[0].asJsonObject
        assertTrue(wallet.get("is_autoload_enabled").asBoolean)
        assertEquals(20.0, wallet.get("autoload_amount").asDouble, 0.001)
    }

    /** Adding funds and its rule: a declined payment shows its error and adds nothing; an accepted one adds the funds. */
    @Test
    fun b3_addFundsIsDeclinedUntilPaymentIsAccepted() {
        val (rider, id) = addFundsDeclined()
        // The declined payment left the card's balance at its starting 10.0.
        assertEquals(10.0, balance(rider, id), 0.001)
        tap("Close")
        // Back leaves the add-funds screen, so the accepted payment is made from a fresh start.
        back()
        KeyServer.setPaymentAccepted(true)
        tap("Add Funds")
        type("Amount to Add", "1500")
        type("Card CVV", "123")
        tap("Pay")
        // "1500" typed as cents is the $15.00 in the message, and 10.0 + 15.0 gives the 25.0
        // below.
        await("has been successfully added with $15.00 in funds!", substring = true)
        assertEquals(25.0, balance(rider, id), 0.001)
    }

    /** A declined payment keeps the card: paying again on the same screen adds the funds. */
    @Test
    fun b3_addFundsCanBeRetriedAfterADecline() {
        // After the decline this test stays on the same screen: the amount and CVV are still
        // filled, so only Pay is pressed again.
        val (rider, id) = addFundsDeclined()
        tap("Close")
        KeyServer.setPaymentAccepted(true)
        tap("Pay")
        await("has been successfully added with $15.00 in funds!", substring = true)
        assertEquals(25.0, balance(rider, id), 0.001)
    }

    /** Signs a new rider with a card and a payment method in, and has Add Funds declined; gives the rider and the card's id. */
    private fun addFundsDeclined(): Pair<Rider, String> {
        // setPaymentAccepted is not called here, and the await for the error confirms that the
        // payment was in fact declined.
        val rider = newRider()
        val id = rider.addCard()
        rider.addPaymentMethod()
        logIn(rider)
        tap("Add Funds")
        type("Amount to Add", "1500")
        type("Card CVV", "123")
        tap("Pay")
        await("Add Funds Error")
        return rider to id
    }

    /**
     * Reads travel_wallet_balance from the server's copy of the card, not from the screen.
     */
    private fun balance(rider: Rider, id: String) =
        rider.card(id).getAsJsonObject("balances").get("travel_wallet_balance").asDouble

    @Test
    fun b3_buysAWeeklyPass() {
        val rider = newRider()
        val id = rider.addCard()
        rider.addPaymentMethod()
        KeyServer.setPaymentAccepted(true)
        logIn(rider)
        tap("Manage")
        tap("Buy Passes")
        tap("Weekly Passes")
        tap("Weekly TransPass")
        // The saved payment card is chosen by its masked number ending in 1111.
        tap("•••• •••• •••• 1111")
        type("CVV", "123")
        tap("Pay")
        await("Your Weekly TransPass has been added to your Key Card Commute!")
        // The card held one product, its wallet, so a count of 2 means the pass was added.
        waitUntil("the pass on the card") { rider.card(id).getAsJsonArray("products").size() == 2 }
    }

    @Test
    fun b4_transactionHistoryShowsTheCardsTrips() {
        val rider = newRider()
        rider.addCard()
        logIn(rider)
        tap("Manage")
        tap("Recent Key Transactions")
        await("Recent Trips: Commute")
        await("69th St Transportation Center", substring = true)
    }

    /**
     * Key Tix is reached by navigating straight to its route, not by tapping.
     */
    private fun openKeyTix() = activity.performNavigation { it.navigate(RootNavigation.Routes.keyTix.route) }

    @Test
    fun b5_buysAKeyTixWithTheSavedCard() {
        val rider = newRider()
        rider.addPaymentMethod()
        logIn(rider)
        openKeyTix()
        tap("Buy Key Tix")
        type("CVV", "123")
        // Payment is accepted only from here on, just before Pay.
        KeyServer.setPaymentAccepted(true)
        tap("Pay")
        await("1 Transit Key Tix is purchased and ready to use!")
        // The rider's orders on the server must now include an order.
        assertTrue(api("GET", "mobileticketing/ordersmt", rider.token).toString().contains("order_number"))
    }

    /** A paid ticket activated on the Key Tix screen shows its QR code and its countdown. */
    @Test
    fun b5_activatesAPaidKeyTixAndShowsItsQrCode() {
        // the Key Tix screen's pull-to-refresh loader loops for ever (and an active ticket ticks):
        // Compose is never idle there, so frames advance by hand
        compose.mainClock.autoAdvance = false
        val rider = newRider()
        KeyServer.setPaymentAccepted(true)
        // The ticket is bought on the server before login, so the Key Tix screen opens with a paid
        // ticket ready to activate.
        rider.buyKeyTix()
        logIn(rider)
        openKeyTix()
        tap("Activate Now")
        tap("Yes, Activate")
        await("qr code")
        assertTrue(shows("(1) Adult Mobile Ticket"))
        assertTrue(shows("Expires in:"))
    }

    @Test
    fun b6_fareInfoShowsTheFaresPageAndParkingFollowsItsFlag() {
        tap("Buy")
        tap("Fare Info")
        // The fares page must load with hideNav=true, which is read from the first WebView the
        // search finds.
        waitUntil("the fares page loads") { webView()?.let { shadowOf(it).lastLoadedUrl } == "https://www.transit.example/fares/?hideNav=true" }
        tap("Parking")
        try {
            // After the flag is switched off, the test waits until RemoteConfigVM reports it off.
            FlatServer.setFeatureFlag("showParking", false)
            BaseKMPViewModel.refreshAll(RemoteConfigVM.instance)
            waitUntil("parking switched off") { RemoteConfigVM.currentState.config?.featureFlags?.showParking == false }
            // Going to Home and back rebuilds the Buy tab, so it renders with the new flag.
            tap("Home")
            tap("Buy")
            await("Fare Info")
            assertFalse(shows("Parking"))
        } finally {
            // Restored in finally and awaited, so later tests see Parking again even if this one
            // fails.
            FlatServer.setFeatureFlag("showParking", true)
            BaseKMPViewModel.refreshAll(RemoteConfigVM.instance)
            waitUntil("parking switched on") { RemoteConfigVM.currentState.config?.featureFlags?.showParking == true }
        }
    }

    /**
     * A depth-first search of the window's views returns the first WebView found, or null if there
     * is none.
     */
    private fun webView(): WebView? {
        fun find(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) }
        }
        return find(activity.window.decorView)
    }
}
