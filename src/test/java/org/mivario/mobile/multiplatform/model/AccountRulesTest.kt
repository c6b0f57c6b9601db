/*
 * Checks AccountVM's password-change messages with no server reachable. The setup prepares the
 * cache database and stores a session with a token, a user and the password "old-pass". The test
 * then clears the user, waits for loading to end, and reads the view model's error after each
 * attempt, once the main looper has run its queued tasks.
 */
package org.mivario.mobile.multiplatform.model

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.datetime.Clock
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.LoggedInUser
import org.mivario.mobile.multiplatform.caching.Caching
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.mobile.multiplatform.model.account.AccountVM
import org.mivario.mobile.multiplatform.platform.DriverFactory
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountRulesTest {
    private val user = LoggedInUser(sub = "rider", firstname = "A", contact_id = "1-1", lastname = "B", exp = 0, iat = 0)

    @Before
    fun signedIn() {
        // No server answers on this address, so nothing here depends on one.
        System.setProperty("mivario.servers", "http://127.0.0.1:1")
        Caching.dbSetup(DriverFactory(ApplicationProvider.getApplicationContext()).createDriver())
        KeyServiceCache.current.update(accessToken = "T", user = user, password = "old-pass", tokenRefreshTime = Clock.System.now())
    }

    @Test
    fun aPasswordChangeNeedsTheOldPasswordAndTwoMatchingNewOnes() {
        // Signed out, so the view model loads no account details alongside.
        KeyServiceCache.current.update(user = null)
        // Built after the user is cleared, so the view model starts from the signed-out session.
        val vm = AccountVM()
        awaitMain { !vm.state.value.isLoading }
        vm.changePassword("wrong", "new-pass", "new-pass")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Old password is incorrect", vm.state.value.error)

        // The old password is right here, so the remaining error comes from the two new ones
        // differing.
        vm.changePassword("old-pass", "new-pass", "other-pass")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("New passwords do not match", vm.state.value.error)
    }
}
