/*
 * Robolectric tests of the order and trip history screens and their filters. Fixtures come from
 * `LegacyTest` helpers: a new rider is logged in and given a card, and orders are placed by
 * posting straight to the API while `KeyServer` accepts payments. Filtering follows one path each
 * time. The history's `onFilterClicked` starts a filter activity, the test launches that activity
 * from the started intent, types a value and applies it, then hands the result back to the history
 * with `receiveResult`. The fixed screen qualifier sets how many trip rows fit, which the last
 * test counts.
 */
package org.mivario.android.app.septakey.history

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.android.app.LegacyTest
import org.mivario.android.app.R
import org.mivario.android.app.septakey.keycard.ManageKeycardsActivity
import org.mivario.android.app.septakey.order.OrderFilterActivity
import org.mivario.android.app.septakey.order.OrderHistoryActivity
import org.mivario.android.app.septakey.trip.TripFilterActivity
import org.mivario.android.app.septakey.trip.TripHistoryActivity
import org.mivario.stubs.KeyServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The order and trip histories list a card's orders and trips, and filters narrow them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp") // a phone's screen, as the start's
class HistoryTest : LegacyTest() {

    /**
     * Posts a quick order for one product on the given card, paid by credit card. The same price
     * is written as both the product price and the payment amount.
     */
    private fun buy(card: String, product: String, price: Double) = api("POST", "orders/quick-order", token(),
        """{"order_info":{"fare_media_id":"$card","products":[{"product_id":"$product","product_price":$price}],
        "payment_profiles":[{"payment_method":"Credit Card","payment_amount":$price,
        "credit_card_info":{"card_number":"4111111111111111","cvv":"123"}}]}}""")

    /** Opens the order filter, types an order total (empty for none) and applies it. */
    private fun filterOrders(history: OrderHistoryActivity, total: String) {
        // The filter handler is called directly, with no view.
        history.onFilterClicked(null)
        val filterIntent = shadowOf(history).nextStartedActivity
        val filter = launch(OrderFilterActivity::class.java, filterIntent)
        filter.findViewById<View>(R.id.trip_filter_fare).typed(total)
        filter.findViewById<View>(R.id.button_apply_filters).performClick()
        // Returns the filter's code and intent under the history's own launching intent, so the
        // history takes them as the answer to its request.
        shadowOf(history).receiveResult(filterIntent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
    }

    /** A new rider, logged in, with a card and two paid orders of 25.50 and 96.00. */
    private fun twoOrders(cardNumber: Long) {
        // Afterwards the card holds two orders, with totals 25.5 and 96.0. Each test in this file
        // adds a different card number.
        logIn(signUp())
        val card = addCard(cardNumber)
        KeyServer.setPaymentAccepted(true)
        buy(card, "GDFcSQM4fBxm", 25.5)
        buy(card, "AABcSQM4YngG", 96.0)
    }

    @Test
    fun ordersAreListedAndNarrowedByTheirTotal() {
        twoOrders(6030000000000001)

        val history = launch(OrderHistoryActivity::class.java)
        // the pages take the lists once they exist
        awaitUntil { history.findViewById<View>(R.id.recyclerview_order_history) != null }
        filterOrders(history, "25.50")
        // Filtering on 25.50 leaves exactly the 25.5 order, compared to within 0.001.
        awaitUntil { history.deepCopyOfKeycardOrders.size == 1 }
        assertEquals(25.5, history.deepCopyOfKeycardOrders[0].totalPrice, 0.001)
        // An empty total removes the filter, so both orders return.
        filterOrders(history, "")
        awaitUntil { history.deepCopyOfKeycardOrders.size == 2 }
    }

    @Test
    fun ordersAreListedAndFilteredAfterTheScreenIsRecreated() {
        twoOrders(6030000000000003)

        val controller = Robolectric.buildActivity(OrderHistoryActivity::class.java, Intent(app, OrderHistoryActivity::class.java)).setup()
        awaitUntil { controller.get().findViewById<View>(R.id.recyclerview_order_history) != null }
        // `recreate` destroys the activity and builds a new one. The rebuilt screen must reload
        // both orders and still apply a filter.
        val history = controller.recreate().get() // as turning the phone does
        awaitUntil { history.deepCopyOfKeycardOrders.size == 2 }
        filterOrders(history, "25.50")
        awaitUntil { history.deepCopyOfKeycardOrders.size == 1 }
    }

    @Test
    fun aLonePointAsTheTotalOrFareFiltersNothing() {
        logIn(signUp())
        val orders = launch(OrderFilterActivity::class.java)
        orders.findViewById<View>(R.id.trip_filter_fare).typed(".")
        orders.findViewById<View>(R.id.button_apply_filters).performClick()
        // A lone "." gives -1.0 under FILTER_TOTAL. The default 0.0 differs from -1.0, so a
        // missing extra fails the assertion too.
        assertEquals(-1.0, shadowOf(orders).resultIntent.getDoubleExtra("FILTER_TOTAL", 0.0), 0.0)
        val trips = launch(TripFilterActivity::class.java)
        trips.findViewById<View>(R.id.trip_filter_amount).typed(".")
        trips.findViewById<View>(R.id.button_apply_filters).performClick()
        // The trip filter treats "." the same way under FILTER_FARE.
        assertEquals(-1.0, shadowOf(trips).resultIntent.getDoubleExtra("FILTER_FARE", 0.0), 0.0)
    }

    @Test
    fun tripsAreListedAndNarrowedByMode() {
        logIn(signUp())
        addCard(6030000000000002)
        val manage = launch(ManageKeycardsActivity::class.java) // loads the account's cards
        // Trip history is opened only once a keycard row has appeared.
        awaitUntil { manage.findViewById<View>(R.id.item_keycard_name) != null }

        val history = launch(TripHistoryActivity::class.java)
        val shown = history.findViewById<TextView>(R.id.trip_history_filters_applied)
        // Before any filter the label reads 5 of 5 trips.
        awaitUntil { shown.text.toString() == "Showing 5 of 5 trips" }
        history.onFilterClicked(null)
        val filterIntent = shadowOf(history).nextStartedActivity
        val filter = launch(TripFilterActivity::class.java, filterIntent)
        filter.findViewById<View>(R.id.trip_filter_mode).performClick()
        // Picks the item at index 3 in the mode dialog. The label awaited below then names Subway
        // trips.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
        filter.findViewById<View>(R.id.button_apply_filters).performClick()
        shadowOf(history).receiveResult(filterIntent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        val trips = history.findViewById<RecyclerView>(R.id.recyclerview_trip_history)
        // Also waits for `isLayoutRequested` to clear, so the row count below reads a finished
        // layout.
        awaitUntil { shown.text.toString() == "Showing 2 of 2 Subway trips from all dates" && !trips.isLayoutRequested }
        assertEquals("both trips on the screen at once", 2, trips.layoutManager!!.childCount) // a row is as high as its trip
    }
}
