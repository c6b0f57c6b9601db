/*
 * Three Robolectric tests of the older screens, each built on LegacyTest's set-up, which starts
 * the stub servers, ends any session and sets the Key server to decline payments. Each test types
 * into plain views, then checks two things: what the screen shows (field errors, disabled buttons,
 * whether it finishes) and what the Key server holds, read back through direct API calls with the
 * signed-in token.
 */
package org.mivario.android.app.septakey

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.android.app.LegacyTest
import org.mivario.android.app.R
import org.mivario.android.app.septakey.account.AddKeycardActivity
import org.mivario.android.app.septakey.authentication.LoginActivity
import org.mivario.android.app.septakey.keycard.KeycardProductType
import org.mivario.android.app.septakey.payment.AddPaymentMethodActivity
import org.mivario.android.app.septakey.purchase.CheckoutActivity
import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The rules the older screens rest on: entries are checked before any call; declined tickets are reversed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RulesTest : LegacyTest() {

    @Test
    fun emptyOrMalformedEntriesKeepTheirButtonsOff() {
        // This login screen is opened without waiting for device registration. Only the username
        // is typed, so the empty password alone must keep the button off.
        val login = launch(LoginActivity::class.java)
        login.findViewById<View>(R.id.login_username).typed("rider")
        assertFalse(login.findViewById<View>(R.id.button_login).isEnabled)

        // signUp creates the user that logIn signs in with, after the login screen has registered
        // the device.
        logIn(signUp())
        val add = launch(AddKeycardActivity::class.java)
        // The test expects this card number to get an error as typed. The confirm PIN 1243 differs
        // from the PIN 1234 to trip the match check.
        add.findViewById<View>(R.id.add_keycard_card_number_input).typed("601234567890123")
        add.findViewById<View>(R.id.add_keycard_serial_number_input).typed("87654321")
        add.findViewById<View>(R.id.add_keycard_pin_input).typed("1234")
        add.findViewById<View>(R.id.add_keycard_confirm_pin_input).typed("1243")
        assertNotNull(add.findViewById<TextView>(R.id.add_keycard_card_number_input).error)
        assertNotNull(add.findViewById<TextView>(R.id.add_keycard_confirm_pin_input).error)
        assertFalse(add.findViewById<View>(R.id.button_register_keycard).isEnabled)
    }

    @Test
    fun aMalformedPaymentCardIsNotSent() {
        logIn(signUp())
        val add = launch(AddPaymentMethodActivity::class.java)
        add.findViewById<View>(R.id.payment_method_card_type_number).typed("4111111111111111")
        add.findViewById<View>(R.id.payment_method_exp_date).typed("13/30")
        add.findViewById<View>(R.id.payment_method_cvc).typed("12")
        add.findViewById<View>(R.id.payment_method_first_name).typed("Ada")
        // Saving goes through the menu item, not a button, so validation runs on the save attempt.
        shadowOf(add).clickMenuItem(R.id.action_save)
        // A condition that is already true still idles the main looper once for 20 ms, giving any
        // posted work one turn.
        awaitUntil { true }
        // An expiry month of 13 and a two-digit CVC are malformed, and last name, address and zip
        // were left empty.
        for (field in listOf(R.id.payment_method_exp_date, R.id.payment_method_cvc, R.id.payment_method_last_name,
                R.id.payment_method_address, R.id.payment_method_zip)) {
            assertNotNull(add.findViewById<TextView>(field).error)
        }
        assertFalse(add.isFinishing)
        // An empty payments list on the Key server shows that no request reached it.
        assertEquals(0, api("GET", "payments", token()).asJsonArray.size())
    }

    @Test
    fun aDeclinedTicketPurchaseIsReversed() {
        logIn(signUp())
        // A saved primary card gives checkout a payment method to charge.
        addPaymentCard()
        val checkout = launch(CheckoutActivity::class.java,
            Intent().putExtra("FARE_PRODUCT", FareProduct(KeycardProductType.MOBILE_TICKET)))
        // The form is usable only once the progress view is gone.
        awaitUntil { checkout.findViewById<View>(R.id.progress_view).visibility == View.GONE }
        checkout.findViewById<View>(R.id.cvc_input).typed("123")
        checkout.findViewById<View>(R.id.button_pay).performClick()
        // The reversal is seen only through the activity's log message. The decline comes from
        // set-up turning payment acceptance off.
        awaitUntil { ShadowLog.getLogsForTag("CheckoutActivity").any { it.msg == "Reversal Success" } }
        assertFalse(checkout.isFinishing)
        // No inactive ticket is left over from the declined purchase.
        assertTrue(api("POST", "mobileticketing/ticketupdates", token(), "{}").asJsonObject
            .getAsJsonArray("inactiveTickets").isEmpty)
    }
}
