/*
 * Covers login and logout, the password reset followed by the change at next login, the password
 * rules, account creation and the password-expiry change, all driven through the account screens
 * against the stub Key server. Each new password is confirmed with a direct login call that must
 * return 200. AccountCreationTest runs apart because the reset test leaves the process-wide
 * AccountState.accountVM in a state where its picker fields open nothing. PasswordExpiryTest moves
 * the server clock before the app starts and moves it back afterwards.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupMainView
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.stubs.KeyServer
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** Log in and out, create an account, reset and change the password, the 90-day change. */
@RunWith(RobolectricTestRunner::class)
class AccountLoginTest : AccountScreens() {

    @Test
    fun logsInAndOut() {
        val user = signUp()
        logIn(user)
        await("Ada Rider")
        assertTrue(shows("My Profile"))
        tap("Log Out")
        await("Create Account")
        // Beyond the screen, the cached session must no longer be authenticated.
        assertFalse(KeyServiceCache.current.isAuthenticated)
    }

    @Test
    fun aForgottenPasswordIsResetThenChangedAtTheNextLogin() {
        val user = signUp()
        // what the login sheet's "Forgot Password?" does
        activity.bottomSheetContent.value = { AccountResetPasswordView().BuildUI() }
        activity.showBottomSheet()
        type("First Name", "Ada")
        type("Last Name", "Rider")
        type("Email Address", "$user@mail.example")
        tap("Submit")
        // The security question appears only after the name and email have been submitted.
        await("Favorite color?")
        type("Security Answer", "blue")
        solveRecaptcha()
        tap("Submit")
        // The wait holds until the server's mail to the rider mentions a temporary password.
        waitUntil { KeyServer.sentMail("$user@mail.example").contains("temporary") }
        // The regex takes the run of non-space characters after "password is"; the !! fails the
        // test if the mail has no such phrase.
        val temporary = Regex("password is (\\S+)").find(KeyServer.sentMail("$user@mail.example"))!!.groupValues[1]
        // The sheet is closed before logIn, which drives the login form itself.
        activity.closeBottomSheet()
        settle()
        // Logging in with the temporary password is expected to land on the change form that
        // changePassword fills.
        logIn(user, temporary)
        changePassword(temporary, "Changed34")
        assertEquals(200, api("POST", "auth/login", "{}", user, "Changed34").statusCode())
    }

    /**
     * Fills the change form by its field labels; callers must already be on it, whether after a
     * temporary-password login or from the profile.
     */
    fun changePassword(old: String, new: String) {
        type("Current/Temp Password", old)
        type("New Password", new)
        type("Confirm New Password", new)
        tap("Change Password")
        await("Password Changed")
    }

    @Test
    fun aWrongPasswordShowsItsError() {
        logIn(signUp(), "Wrong123")
        await("Invalid username or password.", substring = true)
        assertFalse(KeyServiceCache.current.isAuthenticated)
    }

    @Test
    fun anEmptyFieldIsRefusedBeforeAnyCall() {
        // With an empty password the login screen stays up and the view model holds no error, so
        // the form refused it before any call was made.
        logIn(signUp(), "")
        assertTrue(shows("Log In to My Account"))
        assertEquals(null, AccountState.accountVM.state.value.error)
    }

    @Test
    fun aWeakNewPasswordIsRefusedWithTheRuleItBreaks() {
        loggedIn(signUp())
        tap("My Profile")
        tap("Change Password")
        type("Current/Temp Password", PASSWORD)
        type("New Password", "lowercase1")
        type("Confirm New Password", "lowercase1")
        // Several nodes carry this text, and the last is taken; the unmerged tree is searched so
        // that the rule's text node can be found on its own.
        val rule = compose.onAllNodesWithText("One Uppercase Letter", useUnmergedTree = true).fetchSemanticsNodes().last()
        val row = rule.parent!!.children
        // The sibling just before the rule's text in its row is the status icon, and its content
        // description must read "Invalid".
        assertEquals(listOf("Invalid"), row[row.indexOfFirst { it.id == rule.id } - 1].config[SemanticsProperties.ContentDescription])
        // The last "Change Password" node is the button, which must stay disabled while a rule
        // fails.
        compose.onAllNodesWithText("Change Password").let { it[it.fetchSemanticsNodes().size - 1] }.assertIsNotEnabled()
    }

}

/**
 * The account creation, in a JVM of its own: after aForgottenPasswordIsResetThenChangedAtTheNextLogin
 * (which ends on its "Password Changed" dialog, leaving the process-wide AccountState.accountVM with
 * passwordWasChanged set), tapping the form's picker fields opens no dialog.
 */
@RunWith(RobolectricTestRunner::class)
class AccountCreationTest : AccountScreens() {

    @Test
    fun createsAnAccount() {
        // the account pop-up's create-account flow, as the Key Tix login view's Create Account opens it
        activity.bottomSheetContent.value = { AccountPopupMainView().BuildUI(AccountPopupMainView.AccountFlow.CREATE_ACCOUNT) }
        activity.showBottomSheet()
        type("First Name", "Grace")
        type("Last Name", "Hopper")
        type("Email", "grace@mail.example")
        type("Cell Phone", "2155550100")
        type("Username", "ghopper")
        type("Password", "Cobol1959")
        // Security question, state and country are pickers, not text fields, so pick opens each
        // one and chooses from it.
        pick("Security Question", "What was the name of your first pet?")
        type("Security Answer", "Rex")
        type("Address Line 1", "2 Navy Way")
        type("City", "Arlington")
        pick("State", "Pennsylvania")
        type("Zip Code", "19100")
        pick("Country", "United States")
        tap("By creating a MIVARIO account, I agree to the Terms of Service and Privacy Policy. Others will be able to find me by email or phone number when provided.")
        tap("I'm not a robot.")
        solveRecaptcha()
        tap("Create Account")
        await("Your MIVARIO Account has been successfully created!")
        // The new account must accept a direct login with its username and password.
        assertEquals(200, api("POST", "auth/login", "{}", "ghopper", "Cobol1959").statusCode())
    }

    /**
     * Opens the field's picker, presses Select, then taps the choice; this relies on the field
     * opening a dialog when tapped.
     */
    private fun pick(field: String, choice: String) {
        tap(field)
        tap("Select")
        tap(choice)
    }
}

/** The rule of the 90-day change: 91 days after the password was set, logging in leads to it. */
@RunWith(RobolectricTestRunner::class)
class PasswordExpiryTest : AccountScreens() {
    /**
     * Set in beforeTheAppStarts and used by the test to log in.
     */
    private lateinit var user: String

    /**
     * Signing up and moving the server clock 91 days forward before the app starts makes the
     * password already 91 days old when the rider logs in.
     */
    override fun beforeTheAppStarts() {
        user = signUp()
        KeyServer.advanceClock(Duration.ofDays(91))
    }

    /**
     * Moves the clock back by the same 91 days after the test, so later tests see the server's
     * time unchanged.
     */
    @After
    fun turnTheClockBack() = KeyServer.advanceClock(Duration.ofDays(-91))

    @Test
    fun anExpiredPasswordLeadsToTheNinetyDayChange() {
        logIn(user)
        // The login is expected to open the change form at once; PASSWORD is entered as the
        // current password.
        type("Current/Temp Password", PASSWORD)
        type("New Password", "Renewed77")
        type("Confirm New Password", "Renewed77")
        tap("Change Password")
        await("Password Changed")
        assertEquals(200, api("POST", "auth/login", "{}", user, "Renewed77").statusCode())
    }
}
