/*
 * Robolectric tests of the three-page account creation. Each page's button is asserted enabled
 * before it is clicked, then the test waits for the pager to move. The last page needs the
 * address, a state picked from a dialog, the terms checkbox and the reCAPTCHA answer before Submit
 * is enabled. After submit, the activation screen is started with the username, and the saved
 * profile is read back from the server's API using a token from a direct login.
 */
package org.mivario.android.app.septakey.account

import android.app.Application
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.android.app.LegacyTest
import org.mivario.android.app.R
import org.mivario.android.app.septakey.account.create.CreateAccountActivity
import org.mivario.android.app.septakey.account.create.ShippingAddressFragment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** An account is created in three checked steps, then waits for activation and logs in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateAccountTest : LegacyTest() {

    /**
     * Asserting isEnabled first matters because performClick also runs on a disabled view; waiting
     * for currentItem keeps the next fields from being typed before their page is showing.
     */
    private fun CreateAccountActivity.next(button: Int, page: Int) {
        val view = findViewById<View>(button)
        assertTrue(view.isEnabled)
        view.performClick()
        awaitUntil { findViewById<androidx.viewpager.widget.ViewPager>(R.id.activity_create_account_viewpager).currentItem == page }
    }

    @Test
    fun anEmptySecurityAnswerKeepsVerifyOff() {
        val create = launch(CreateAccountActivity::class.java)
        create.findViewById<View>(R.id.create_account_username_input).typed("newrider1")
        create.findViewById<View>(R.id.create_account_password_input).typed(PASSWORD)
        // Username and password alone, with no security answer, must leave the verify button
        // disabled.
        assertFalse(create.findViewById<View>(R.id.button_verify_account_details).isEnabled)
    }

    @Test
    fun createsAnAccountInThreeStepsThatThenLogsIn() {
        // Adds up to five digits from nanoTime so repeated runs use a new name, e.g. a time ending
        // in 0123456 gives "newrider23456".
        val user = "newrider" + System.nanoTime() % 100000
        val create = launch(CreateAccountActivity::class.java)
        awaitEncryptionKey()
        create.findViewById<View>(R.id.create_account_username_input).typed(user)
        create.findViewById<View>(R.id.create_account_password_input).typed(PASSWORD)
        create.findViewById<View>(R.id.create_account_security_answer_input).typed("Blue")
        create.next(R.id.button_verify_account_details, 1)

        create.findViewById<View>(R.id.first_name_input).typed("Ada")
        create.findViewById<View>(R.id.last_name_input).typed("Rider")
        create.findViewById<View>(R.id.email_input).typed("$user@mail.example")
        create.findViewById<View>(R.id.cell_phone_number_input).typed("215-555-0100")
        create.next(R.id.button_verify_personal_info, 2)

        create.findViewById<View>(R.id.address1_input).typed("1 Main St")
        create.findViewById<View>(R.id.city_input).typed("Philadelphia")
        create.findViewById<View>(R.id.state_input).performClick()
        // Takes the item at index 38 of the state dialog; the profile check at the end confirms
        // which state was stored.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(38)
        create.findViewById<View>(R.id.zip_code_input).typed("19107")
        create.findViewById<View>(R.id.checkbox_terms_conditions).performClick()
        // single() fails unless exactly one ShippingAddressFragment is attached, so the answer
        // reaches the page whose Submit is checked next.
        create.supportFragmentManager.fragments.filterIsInstance<ShippingAddressFragment>().single()
            .reCaptchaCompleted("solved") // the reCAPTCHA widget's answer
        val submit = create.findViewById<View>(R.id.button_submit)
        assertTrue(submit.isEnabled)
        submit.performClick()
        // peekNextStartedActivity leaves the intent in the queue, so it can still be taken with
        // nextStartedActivity below.
        awaitUntil { shadowOf(create).peekNextStartedActivity() != null }

        val activate = shadowOf(create).nextStartedActivity
        assertEquals(ActivateAccountActivity::class.java.name, activate.component!!.className)
        assertEquals(user, activate.getStringExtra("USERNAME"))
        // Logs in through the API with basic credentials and an empty JSON body, takes
        // data.access_token, and uses it as the bearer token to read the account.
        val profile = api("GET", "accounts", "Bearer " + api("POST", "auth/login", basic(user), "{}").asJsonObject
            .getAsJsonObject("data").get("access_token").asString).asJsonObject
        assertEquals("PA", profile.get("state").asString)
        // The security answer typed on the first page must reach the server unchanged.
        assertEquals("Blue", profile.get("security_a").asString)
    }
}
