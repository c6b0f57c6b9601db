/*
 * A Robolectric test that logs in a new user, edits the city on the profile screen, and polls the
 * server until the save shows up. It then opens the account screen, checks the displayed name, and
 * logs out, after which the session must no longer be logged in.
 */
package org.mivario.android.app.septakey.account

import android.app.Application
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.android.app.LegacyTest
import org.mivario.android.app.R
import org.mivario.android.app.septakey.authentication.SessionManager
import org.mivario.android.app.septakey.profile.MyProfileActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The signed-in account shows its name and profile, saves a profile edit and logs out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyAccountTest : LegacyTest() {

    @Test
    fun editsTheProfileThenLogsOut() {
        logIn(signUp())
        val token = token()
        val profile = launch(MyProfileActivity::class.java)
        val city = profile.findViewById<TextView>(R.id.profile_city)
        // Waits until the profile has loaded from the server; typing earlier would be overwritten
        // by the load.
        awaitUntil { city.text.toString() == "Town" }
        city.typed("Norristown")
        shadowOf(profile).clickMenuItem(R.id.action_save)
        // The save is confirmed on the server through the API, not only on screen.
        awaitUntil { api("GET", "accounts", token).asJsonObject.get("city").asString == "Norristown" }

        val account = launch(MyAccountActivity::class.java)
        assertEquals("Ada Rider", account.findViewById<TextView>(R.id.my_account_name).text.toString())
        account.findViewById<View>(R.id.button_logout).performClick()
        awaitUntil { account.isFinishing }
        assertEquals(5, shadowOf(account).resultCode)
        assertFalse(SessionManager.getSession().isLoggedIn)
    }
}
