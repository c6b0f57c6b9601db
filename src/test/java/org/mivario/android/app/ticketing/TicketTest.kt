/*
 * Robolectric tests of mobile tickets, using `LegacyTest` helpers and `KeyServer` set to accept
 * payments. The purchase test runs the whole path. The ticket screen, empty, starts checkout.
 * Paying, with the quantity raised once and a CVC, ends with a dialog and result 27, which is
 * passed back to the ticket screen. One of the two tickets is then activated and its barcode
 * screen shows a countdown. The other tests check the barcode screen on its own: it finishes
 * without a ticket, and it restores screen brightness when paused. They also check the ticket
 * panel fragment, which lists a ticket bought and activated through the API.
 */
package org.mivario.android.app.ticketing

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.android.app.LegacyTest
import org.mivario.android.app.R
import org.mivario.android.app.septakey.authentication.SessionManager
import org.mivario.android.app.septakey.purchase.CheckoutActivity
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub
import org.mivario.android.app.ticketing.barcode.BarcodeActivity
import org.mivario.android.app.ticketing.manage.ManageTicketsActivity
import org.mivario.stubs.KeyServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Mobile tickets are bought at checkout, one is activated and its code is shown; the tickets panel lists an active one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketTest : LegacyTest() {

    /** Presses OK on the dialog the app shows after [action]. */
    private fun okOnDialog(action: () -> Unit) {
        // The dialog present before the action is remembered, so the wait accepts only a new one
        // that is showing and never an older dialog still reported as latest.
        val before = ShadowAlertDialog.getLatestAlertDialog()
        action()
        awaitUntil { ShadowAlertDialog.getLatestAlertDialog().let { it != before && it?.isShowing == true } }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun buysTwoTicketsActivatesOneAndShowsItsCode() {
        logIn(signUp())
        addPaymentCard()
        KeyServer.setPaymentAccepted(true)
        val manage = launch(ManageTicketsActivity::class.java)
        val buyIntent = shadowOf(manage).nextStartedActivity // no tickets yet: straight to buying

        val checkout = launch(CheckoutActivity::class.java, buyIntent)
        // Controls are used only once the progress view is gone.
        awaitUntil { checkout.findViewById<View>(R.id.progress_view).visibility == View.GONE }
        // One press of increase, and the purchased list then holds two tickets.
        checkout.findViewById<View>(R.id.increase).performClick()
        checkout.findViewById<View>(R.id.cvc_input).typed("123")
        assertTrue(checkout.findViewById<View>(R.id.button_pay).isEnabled)
        okOnDialog { checkout.findViewById<View>(R.id.button_pay).performClick() }
        assertEquals(27, shadowOf(checkout).resultCode)
        // The result is handed back with no data intent.
        shadowOf(manage).receiveResult(buyIntent, 27, null)

        val purchased = manage.findViewById<RecyclerView>(R.id.purchased_ticket_list_recycler)
        awaitUntil { purchased.adapter?.itemCount == 2 }
        purchased.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        okOnDialog { manage.findViewById<View>(R.id.purchased_ticket_activate_button).performClick() }
        // `active` looks the view up on every poll, since the active list may not exist until a
        // ticket is activated.
        val active = { manage.findViewById<RecyclerView>(R.id.active_ticket_list_recycler) }
        // Activation moves one ticket: the active list gains a first row and the purchased list
        // falls from 2 to 1.
        awaitUntil { active()?.findViewHolderForAdapterPosition(0) != null && purchased.adapter?.itemCount == 1 }
        active()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val barcode = launch(BarcodeActivity::class.java, shadowOf(manage).nextStartedActivity)
        val countdown = barcode.findViewById<TextView>(R.id.barcode_countdown_textview)
        // The countdown is read from the screen's text, which must begin with "Expires in 1:59".
        awaitUntil { countdown.text.startsWith("Expires in 1:59") }
    }

    @Test
    fun barcodeScreenWithNoTicketFinishes() {
        // Android neither starts nor resumes an activity finished in onCreate; it destroys it
        val barcode = Robolectric.buildActivity(BarcodeActivity::class.java).create()
        assertTrue(barcode.get().isFinishing)
        barcode.destroy()
    }

    @Test
    fun barcodeScreenPutsBackTheBrightnessOnLeaving() {
        val settings = app.contentResolver
        // Manual mode and a brightness of 100 are the values the screen must restore.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 100)
        logIn(signUp())
        // The ticket expires one hour ahead: 3,600,000 ms.
        val ticket = TicketStub("A1", System.currentTimeMillis() + 3_600_000, "CODE", null, 1)
        val barcode = Robolectric.buildActivity(BarcodeActivity::class.java, Intent(app, BarcodeActivity::class.java).putExtra("ACTIVE TICKET", ticket)).setup()
        // While the barcode is shown, brightness is 255.
        assertEquals(255, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS))
        // Pausing puts back both the manual mode and the brightness of 100.
        barcode.pause()
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE))
        assertEquals(100, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS))
    }

    @Test
    fun ticketPanelListsTheTicketActivatedInManageTickets() {
        logIn(signUp())
        val card = addPaymentCard()
        KeyServer.setPaymentAccepted(true)
        // The purchase is paid with the profile id `addPaymentCard` returned, and the same `tt_id`
        // is then activated.
        api("POST", "mobileticketing/purchase", token(), """{"data":{"purchase_no":"P1","ticketlist":[{"tt_id":"1-61IWVX","ticket_fare":"250"}]},
            "payment_profiles":[{"payment_profile_id":"$card"}]}""")
        api("POST", "mobileticketing/activateticket", token(), """{"ticketlist":[{"tt_id":"1-61IWVX"}]}""")
        // hosted as a FragmentActivity hosts a fragment, in its content (the app's main panels hold it)
        val main = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // `commitNow` adds the fragment at once, so its views can be found on the next line.
        main.get().supportFragmentManager.beginTransaction().add(android.R.id.content, TicketPanelFragment()).commitNow()
        main.get().findViewById<View>(R.id.button_buy_ticket).performClick()
        // Manage Tickets is launched from the panel's intent, and the wait lasts until the session
        // holds the active ticket list.
        launch(ManageTicketsActivity::class.java, shadowOf(main.get()).nextStartedActivity)
        awaitUntil { SessionManager.getSession().activeTicketList.isNotEmpty() }
        main.pause().resume() // back from Manage Tickets

        val stubs = main.get().findViewById<RecyclerView>(R.id.active_ticket_stub_recycler)
        awaitUntil { stubs.findViewHolderForAdapterPosition(0) != null }
        // The first active stub shows one rider.
        assertEquals("1 rider", stubs.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.barcode_number_of_riders).text)
    }
}
