/*
 * A Robolectric test that registers a card through the add screen and waits for it to finish. It
 * then checks the card's row text on the keycard panel, expands that row and opens rename through
 * card options. The rename screen is launched from the intent the panel started, saved, and the
 * new alias is checked on the server.
 */
package org.mivario.android.app.septakey.keycard

import android.app.Application
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.android.app.LegacyTest
import org.mivario.android.app.R
import org.mivario.android.app.septakey.account.AddKeycardActivity
import org.mivario.android.app.septakey.keycard.cardoptions.RenameKeycardActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A Key Card is registered, listed on the keycard panel and renamed from its card options. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeycardTest : LegacyTest() {

    @Test
    fun registersListsAndRenamesACard() {
        logIn(signUp())
        val add = launch(AddKeycardActivity::class.java)
        // The encryption key is awaited before the card details are typed.
        awaitEncryptionKey()
        add.findViewById<View>(R.id.add_keycard_card_number_input).typed("6012345678901234")
        add.findViewById<View>(R.id.add_keycard_serial_number_input).typed("87654321")
        add.findViewById<View>(R.id.add_keycard_card_alias_input).typed("Commute")
        add.findViewById<View>(R.id.add_keycard_pin_input).typed("1234")
        add.findViewById<View>(R.id.add_keycard_confirm_pin_input).typed("1234")
        // The register button must be enabled once all fields, including the matching PIN
        // confirmation, are filled.
        assertTrue(add.findViewById<View>(R.id.button_register_keycard).isEnabled)
        add.findViewById<View>(R.id.button_register_keycard).performClick()
        awaitUntil { add.isFinishing }

        val manage = launch(ManageKeycardsActivity::class.java)
        // The panel loads cards asynchronously, so the row exists only after the load.
        awaitUntil { manage.findViewById<TextView>(R.id.item_keycard_name) != null }
        val name = manage.findViewById<TextView>(R.id.item_keycard_name)
        assertEquals("Commute **** 1234", name.text.toString())
        // The name tap expands the card row; card options and then rename are found only after
        // that.
        name.performClick()
        manage.findViewById<View>(R.id.item_keycard_card_options).performClick()
        manage.findViewById<View>(R.id.item_keycard_card_options_rename).performClick()

        val rename = launch(RenameKeycardActivity::class.java, shadowOf(manage).nextStartedActivity)
        rename.findViewById<View>(R.id.rename_keycard_input).typed("Work")
        val save = rename.findViewById<View>(R.id.button_save)
        // performClick runs even on a disabled view; a rider's tap needs Save enabled and clickable
        assertTrue(save.isEnabled && save.isClickable)
        save.performClick()
        awaitUntil { rename.isFinishing }
        // Reads the alias of the first keycard from the API, confirming that the rename reached
        // the server.
        assertEquals("Work", api("GET", "keycards", token()).asJsonArray[0].asJsonObject.get("alias").asString)
    }
}
