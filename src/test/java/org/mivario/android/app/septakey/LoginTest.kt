/*
 * Robolectric tests of login and passwords, built on `LegacyTest` helpers such as `signUp`,
 * `logIn`, `launch`, `typed` and `awaitUntil`, with `KeyServer` on the other end. The reset test
 * walks one chain. The reset form is verified, which reveals the security question. The answer and
 * captcha result are submitted and a confirmation dialog is accepted. The temporary password is
 * read from the mail `KeyServer` recorded, and logging in with it starts the change-password
 * screen. The new password must then log in a fresh session. The last test writes and reads
 * `SharedPreferencesMivarioKeyUtil`'s preference file directly.
 */
package org.mivario.android.app.septakey

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.util.Base64
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.android.app.LegacyTest
import org.mivario.android.app.R
import org.mivario.android.app.septakey.authentication.SessionManager
import org.mivario.android.app.septakey.authentication.SharedPreferencesMivarioKeyUtil
import org.mivario.android.app.septakey.password.ChangePasswordActivity
import org.mivario.android.app.septakey.password.ResetPasswordActivity
import org.mivario.stubs.AndroidKeyStoreStandIn
import org.mivario.stubs.KeyServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/** Log in; reset a forgotten password, then change the temporary one at the next login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginTest : LegacyTest() {

    @Test
    fun logsInWithTheAccountsPassword() {
        val user = signUp()
        val login = logIn(user)
        // A login with the account's password finishes with result code 6 and leaves the session
        // holding that username.
        assertEquals(6, shadowOf(login).resultCode)
        assertEquals(user, SessionManager.getSession().username)
    }

    @Test
    fun aForgottenPasswordIsResetThenChangedAtTheNextLogin() {
        val user = signUp()
        val reset = launch(ResetPasswordActivity::class.java)
        awaitEncryptionKey()
        reset.findViewById<View>(R.id.reset_password_first_name).typed("Ada")
        reset.findViewById<View>(R.id.reset_password_last_name).typed("Rider")
        reset.findViewById<View>(R.id.reset_password_email).typed("$user@mail.example")
        reset.findViewById<View>(R.id.button_verify).performClick()
        // The security-question container becomes visible only after the verify step answers, so
        // the answer is typed after this wait.
        awaitUntil { reset.findViewById<View>(R.id.reset_password_security_qa_container).visibility == View.VISIBLE }
        reset.findViewById<View>(R.id.reset_password_security_answer).typed("Blue")
        reset.reCaptchaCompleted("solved") // the reCAPTCHA widget's answer
        reset.findViewById<View>(R.id.button_submit).performClick()
        // The result code 20 is checked only after the dialog shown on submit is confirmed with
        // its positive button.
        awaitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(20, shadowOf(reset).resultCode)

        // Takes the first run of non-whitespace after "password is " in the mail sent to the
        // rider's address. The `!!` fails the test if the mail has no such phrase.
        val temporary = Regex("password is (\\S+)").find(KeyServer.sentMail("$user@mail.example"))!!.groupValues[1]
        val login = logIn(user, temporary)
        // Logging in with the temporary password starts `ChangePasswordActivity`. Its intent is
        // taken from the login screen's started activities.
        val change = launch(ChangePasswordActivity::class.java, shadowOf(login).nextStartedActivity)
        change.findViewById<View>(R.id.change_password_new).typed("Changed34")
        change.findViewById<View>(R.id.change_password_confirm_new).typed("Changed34")
        change.findViewById<View>(R.id.button_change_password).performClick()
        // The result code is read once the activity is finishing.
        awaitUntil { change.isFinishing }
        assertEquals(22, shadowOf(change).resultCode)

        // The session is ended first, so `isLoggedIn` below reflects the login with the new
        // password and not the earlier one.
        SessionManager.endSession()
        logIn(user, "Changed34")
        assertTrue(SessionManager.getSession().isLoggedIn)
    }

    @Test
    fun theSamePasswordSavedTwiceIsStoredDifferentlyAndValuesSavedEarlierStillRead() {
        val prefs = app.getSharedPreferences("SHARED_PREFERENCES_MIVARIO_KEY", Context.MODE_PRIVATE)
        SharedPreferencesMivarioKeyUtil.setPassword(app, PASSWORD)
        val first = prefs.getString("PREF_PASSWORD", "")
        SharedPreferencesMivarioKeyUtil.setPassword(app, PASSWORD)
        // Saving the same password twice leaves different stored text, yet `getPassword` below
        // still returns `PASSWORD`.
        assertNotEquals(first, prefs.getString("PREF_PASSWORD", ""))
        assertEquals(PASSWORD, SharedPreferencesMivarioKeyUtil.getPassword(app))

        // a username saved by the earlier form, under the one IV kept in the preferences
        val iv = app.getSharedPreferences("SHARED_PREFERENCES_AUTHENTICATION", Context.MODE_PRIVATE).getString("PUBLIC_IV", "")
        // Encrypts "rider" with AES/GCM, a 128-bit tag, the one key `AndroidKeyStoreStandIn` holds
        // (`single` fails on any other count) and the IV kept under PUBLIC_IV. The result is
        // Base64 text, the form `getUsername` decodes.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, AndroidKeyStoreStandIn.keys.values.single(), GCMParameterSpec(128, Base64.decode(iv, Base64.DEFAULT)))
        // `commit` writes synchronously, so the value is in place before `getUsername` reads it.
        prefs.edit().putString("PREF_USERNAME", Base64.encodeToString(cipher.doFinal("rider".toByteArray()), Base64.DEFAULT)).commit()
        assertEquals("rider", SharedPreferencesMivarioKeyUtil.getUsername(app))

        SharedPreferencesMivarioKeyUtil.savePrimaryKeycard(app, "C1", "F1")
        SharedPreferencesMivarioKeyUtil.savePrimaryKeycard(app, "C1", "F2")
        // A second save under the same card key "C1" replaces the first value.
        assertEquals("F2", SharedPreferencesMivarioKeyUtil.getPrimaryKeycard(app, "C1"))
    }
}
