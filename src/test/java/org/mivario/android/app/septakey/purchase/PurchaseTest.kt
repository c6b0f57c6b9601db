/*
 * Robolectric tests of buying and autoload for a card added to a new user's account. The purchase
 * runs from the expanded card through pass selection to checkout. A new payment card is added on
 * its own screen, and that screen's result is fed back to checkout with receiveResult. After
 * entering the CVC and paying, the card's products on the server must include the pass. The
 * autoload test adds a primary payment profile through the API first, opens autoload settings from
 * the card, turns it on with an amount, and reads the wallet product back from the server.
 */
package org.mivario.android.app.septakey.purchase

import android.app.AlertDialog
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.android.app.LegacyTest
import org.mivario.android.app.R
import org.mivario.android.app.septakey.keycard.ManageKeycardsActivity
import org.mivario.android.app.septakey.keycard.autoload.AutoloadSettingsActivity
import org.mivario.android.app.septakey.payment.AddPaymentMethodActivity
import org.mivario.stubs.KeyServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** A pass is bought at checkout with a newly entered card; the Travel Wallet is set to autoload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseTest : LegacyTest() {

    /** The keycard panel with the account's one card expanded. */
    private fun openCard(): ManageKeycardsActivity {
        val manage = launch(ManageKeycardsActivity::class.java)
        // The keycard row appears only after the account's cards have loaded.
        awaitUntil { manage.findViewById<View>(R.id.item_keycard_name) != null }
        // Tapping the name expands the card, so its action buttons exist for the caller.
        manage.findViewById<View>(R.id.item_keycard_name).performClick()
        return manage
    }

    @Test
    fun buysAWeeklyPassWithANewCard() {
        logIn(signUp())
        addCard(6020000000000001)
        // Set before checkout so that the payment is accepted.
        KeyServer.setPaymentAccepted(true)
        val manage = openCard()
        manage.findViewById<View>(R.id.item_keycard_add_product).performClick()
        manage.findViewById<View>(R.id.purchase_weekly_pass).performClick()

        val passes = launch(PassSelectionActivity::class.java, shadowOf(manage).nextStartedActivity)
        // Waits until the pass list shows the Weekly TransPass before Buy is pressed.
        awaitUntil { passes.findViewById<TextView>(R.id.item_pass_name)?.text?.toString() == "Weekly TransPass" }
        passes.findViewById<View>(R.id.button_buy).performClick()

        val checkout = launch(CheckoutActivity::class.java, shadowOf(passes).nextStartedActivity)
        // Checkout shows a progress view while it loads; the card button is used only once it is
        // gone.
        awaitUntil { checkout.findViewById<View>(R.id.progress_view).visibility == View.GONE }
        checkout.findViewById<View>(R.id.checkout_another_card).performClick()
        val addIntent = shadowOf(checkout).nextStartedActivity
        val add = launch(AddPaymentMethodActivity::class.java, addIntent)
        add.findViewById<View>(R.id.payment_method_card_type_number).typed("4111111111111111")
        add.findViewById<View>(R.id.payment_method_exp_date).typed("12/30")
        add.findViewById<View>(R.id.payment_method_cvc).typed("123")
        add.findViewById<View>(R.id.payment_method_first_name).typed("Ada")
        add.findViewById<View>(R.id.payment_method_last_name).typed("Rider")
        add.findViewById<View>(R.id.payment_method_address).typed("1 Main St")
        add.findViewById<View>(R.id.payment_method_city).typed("Philadelphia")
        add.findViewById<View>(R.id.payment_method_state).typed("PA")
        add.findViewById<View>(R.id.payment_method_zip).typed("19107")
        shadowOf(add).clickMenuItem(R.id.action_save)
        awaitUntil { add.isFinishing }
        // Returns the new card to checkout with the add screen's own result code and intent.
        shadowOf(checkout).receiveResult(addIntent, shadowOf(add).resultCode, shadowOf(add).resultIntent)

        val cvc = checkout.findViewById<TextView>(R.id.cvc_input)
        // The CVC field must be visible and still empty before it is typed, so the text cannot
        // merge with a leftover value.
        awaitUntil { checkout.findViewById<View>(R.id.checkout_cvc_container).visibility == View.VISIBLE && cvc.text.isEmpty() }
        cvc.typed("123")
        assertTrue(checkout.findViewById<View>(R.id.button_pay).isEnabled)
        checkout.findViewById<View>(R.id.button_pay).performClick()
        // Payment ends when the progress view is hidden again, and the result code is read only
        // after that.
        awaitUntil { checkout.findViewById<View>(R.id.progress_view).visibility == View.GONE }
        assertEquals(27, shadowOf(checkout).resultCode)
        val products = api("GET", "keycards", token()).asJsonArray[0].asJsonObject.getAsJsonArray("products")
        // The bought product's id must be among the first keycard's products on the server.
        assertTrue(products.any { it.asJsonObject.get("product_id").asString == "GDFcSQM4fBxm" })
    }

    @Test
    fun setsTheTravelWalletToAutoload() {
        logIn(signUp())
        addCard(6020000000000002)
        // A primary payment profile made through the API gives the autoload settings a payment
        // method to use.
        api("POST", "payments", token(), """{"payment_profile_info":{"payment_method":"Credit Card","primary":true,
            "credit_card_info":{"card_number":"4111111111111111","exp_month":"12","exp_year":"2030","cvv":"123"}}}""")
        val manage = openCard()
        manage.findViewById<View>(R.id.item_keycard_autoload_settings).performClick()
        // The autoload submenu appears only after its section is opened.
        awaitUntil { manage.findViewById<View>(R.id.item_submenu_autoload_settings_container) != null }
        manage.findViewById<View>(R.id.item_submenu_autoload_settings_container).performClick()

        val autoload = launch(AutoloadSettingsActivity::class.java, shadowOf(manage).nextStartedActivity)
        awaitUntil { autoload.findViewById<View>(R.id.progress_view).visibility == View.GONE }
        // The switch is set directly instead of clicked.
        autoload.findViewById<SwitchCompat>(R.id.autoload_settings_switch).isChecked = true
        autoload.findViewById<View>(R.id.autoload_settings_amount_input).typed("20")
        autoload.findViewById<View>(R.id.button_save).performClick()
        awaitUntil { autoload.isFinishing }
        // Reads the first product of the first keycard, which is taken to be the Travel Wallet.
        val wallet = api("GET", "keycards", token()).asJsonArray[0].asJsonObject.getAsJsonArray("products")[0].asJsonObject
        assertTrue(wallet.get("is_autoload_enabled").asBoolean)
        // The typed "20" must be stored as an autoload amount of 20.0.
        assertEquals(20.0, wallet.get("autoload_amount").asDouble, 0.001)
    }
}
