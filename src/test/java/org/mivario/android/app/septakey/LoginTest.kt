/*
 * Robolectric tests, built on LegacyTest's helpers, that sign a user up against the stub key
 * server and log in. The reset flow runs in a fixed order: verify name and email, answer the
 * security question once its section appears, finish the reCAPTCHA, confirm the dialog, and read
 * the temporary password from the mail the server sent. Logging in with that password starts the
 * change-password screen. The new password is then proven by ending the session and logging in
 * again.
 */
package org.mivario.android.app.septakey

import android.app.AlertDialog
import android.app.Application
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.android.app.LegacyTest
import org.mivario.android.app.R
import org.mivario.android.app.septakey.authentication.SessionManager
import org.mivario.android.app.septakey.password.ChangePasswordActivity
import org.mivario.android.app.septakey.password.ResetPasswordActivity
import org.mivario.stubs.KeyServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Log in; reset a forgotten password, then change the temporary one at the next login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginTest : LegacyTest() {

    @Test
    fun logsInWithTheAccountsPassword() {
        // signUp returns the username, which the session is checked against after login.
        val user = signUp()
        val login = logIn(user)
        assertEquals(6, shadowOf(login).resultCode)
        assertEquals(user, SessionManager.getSession().username)
    }

    @Test
    fun aForgottenPasswordIsResetThenChangedAtTheNextLogin() {
        val user = signUp()
        val reset = launch(ResetPasswordActivity::class.java)
        // The encryption key is awaited before the form is filled and verified.
        awaitEncryptionKey()
        reset.findViewById<View>(R.id.reset_password_first_name).typed("Ada")
        reset.findViewById<View>(R.id.reset_password_last_name).typed("Rider")
        reset.findViewById<View>(R.id.reset_password_email).typed("$user@mail.example")
        reset.findViewById<View>(R.id.button_verify).performClick()
        // The security question section appears only after verification succeeds, so the answer is
        // typed once it is visible.
        awaitUntil { reset.findViewById<View>(R.id.reset_password_security_qa_container).visibility == View.VISIBLE }
        reset.findViewById<View>(R.id.reset_password_security_answer).typed("Blue")
        reset.reCaptchaCompleted("solved") // the reCAPTCHA widget's answer
        reset.findViewById<View>(R.id.button_submit).performClick()
        // The reset ends in a dialog, and its positive button must be pressed before the result
        // code is set.
        awaitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(20, shadowOf(reset).resultCode)

        // Takes the run of non-whitespace text after "password is" in the mail sent to the
        // address, e.g. "your password is Tmp9x now" gives "Tmp9x"; if nothing matches, the !!
        // fails the test.
        val temporary = Regex("password is (\\S+)").find(KeyServer.sentMail("$user@mail.example"))!!.groupValues[1]
        val login = logIn(user, temporary)
        // The change screen is built from the intent the login screen started, so it gets whatever
        // extras login passed.
        val change = launch(ChangePasswordActivity::class.java, shadowOf(login).nextStartedActivity)
        change.findViewById<View>(R.id.change_password_new).typed("Changed34")
        change.findViewById<View>(R.id.change_password_confirm_new).typed("Changed34")
        change.findViewById<View>(R.id.button_change_password).performClick()
        // Waiting for the screen to finish ensures the change request has completed before the
        // result code is read.
        awaitUntil { change.isFinishing }
        assertEquals(22, shadowOf(change).resultCode)

        // Ending the session first makes the next login a fresh one that can only succeed with the
        // changed password.
        SessionManager.endSession()
        logIn(user, "Changed34")
        assertTrue(SessionManager.getSession().isLoggedIn)
    }
}
