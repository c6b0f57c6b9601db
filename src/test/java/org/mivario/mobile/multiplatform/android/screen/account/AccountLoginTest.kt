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
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountUserInfo
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.stubs.KeyServer
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** C1: log in and out, create an account, reset and change the password, the 90-day change. */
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
        assertFalse(KeyServiceCache.current.isAuthenticated)
    }

    @Test
    fun createsAnAccount() {
        AccountState.accountVM.createAccount(CreateAccountParams("stand-in-token", CreateAccountUserInfo(
            title = "", firstname = "Grace", middlename = "", lastname = "Hopper", preferred_language = "English",
            address1 = "2 Navy Way", address2 = "", city = "Arlington", state = "PA", zip = "19100",
            preferred_contact_method = "Email", email = "grace@mail.example", preferred_phone_type = "Cell",
            cell_phone = "2155550100", home_phone = "", work_phone = "", username = "ghopper", password = "Cobol1959",
            security_q = "What was the name of your first pet?", security_a = "Rex")))
        waitUntil { AccountState.accountVM.state.value.hasRegisteredAccount }
        assertEquals(200, api("POST", "auth/login", "{}", "ghopper", "Cobol1959").statusCode())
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
        await("Favorite color?")
        type("Security Answer", "blue")
        solveRecaptcha()
        tap("Submit")
        waitUntil { KeyServer.sentMail("$user@mail.example").contains("temporary") }
        val temporary = Regex("password is (\\S+)").find(KeyServer.sentMail("$user@mail.example"))!!.groupValues[1]
        activity.closeBottomSheet()
        settle()
        logIn(user, temporary)
        changePassword(temporary, "Changed34")
        assertEquals(200, api("POST", "auth/login", "{}", user, "Changed34").statusCode())
    }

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
        val rule = compose.onAllNodesWithText("One Uppercase Letter", useUnmergedTree = true).fetchSemanticsNodes().last()
        val row = rule.parent!!.children
        assertEquals(listOf("Invalid"), row[row.indexOfFirst { it.id == rule.id } - 1].config[SemanticsProperties.ContentDescription])
        compose.onAllNodesWithText("Change Password").let { it[it.fetchSemanticsNodes().size - 1] }.assertIsNotEnabled()
    }

}

/** The rule of C1's 90-day change: 91 days after the password was set, logging in leads to it. */
@RunWith(RobolectricTestRunner::class)
class PasswordExpiryTest : AccountScreens() {
    private lateinit var user: String

    override fun beforeTheAppStarts() {
        user = signUp()
        KeyServer.advanceClock(Duration.ofDays(91))
    }

    @After
    fun turnTheClockBack() = KeyServer.advanceClock(Duration.ofDays(-91))

    @Test
    fun anExpiredPasswordLeadsToTheNinetyDayChange() {
        logIn(user)
        type("Current/Temp Password", PASSWORD)
        type("New Password", "Renewed77")
        type("Confirm New Password", "Renewed77")
        tap("Change Password")
        await("Password Changed")
        assertEquals(200, api("POST", "auth/login", "{}", user, "Renewed77").statusCode())
    }
}
