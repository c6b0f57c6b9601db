/*
 * Opens MainActivity past onboarding on its Help tab against the stub servers. From there it
 * checks the help items that the remote config names, the report screen and the messages button
 * with its unread count, and what Help hides when a feature flag is off or no organization is
 * active. openHelp is the entry point for every test: it waits for the config and runs an optional
 * hook before the activity is created. Tests that change a flag or a system property restore it in
 * finally, and endAppProcess resets SDK state after each test.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dorrono.ecsdk.ui.activity.ECReportActivity
import com.dorrono.ecsdk.ui.activity.ECThreadListActivity
import com.dorrono.ecsdk.utils.ECOrganizationHelper
import com.dorrono.ecsdk.utils.ECSDKHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.android.AppScreenTest
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.endAppProcess
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.stubs.FlatServer
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The help items, a report and the messages, opened from the Help tab. */
@RunWith(RobolectricTestRunner::class)
class HelpTest : AppScreenTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by openHelp, which every test calls first.
     */
    private lateinit var activity: MainActivity

    @Before
    fun servers() {
        Stubs.start()
    }

    @After
    fun endProcess() = endAppProcess()

    /** The app past its onboarding on its Help tab; beforeMain runs before MainActivity is created. */
    private fun openHelp(beforeMain: () -> Unit = {}) {
        app.getSharedPreferences(MainActivity::class.java.name, Context.MODE_PRIVATE).edit().putBoolean("FirstLaunch", false).commit()
        // The activity is built only once the remote config is available, since the help items
        // come from it.
        waitUntil { RemoteConfigVM.currentState.configAvailable }
        // The hook runs after the config is ready and before the activity exists, so flag or
        // server changes made in it are what the new activity starts with.
        beforeMain()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab("Help")
        // "Customer Service" showing marks the Help content as rendered.
        waitUntil { shows("Customer Service") }
    }

    /** The bottom bar's tab, not a title of the same name. */
    private fun tab(text: String) {
        // Requiring the Tab role means a title with the same text is never clicked in place of the
        // bar item.
        val tab = hasText(text) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        waitUntil { compose.onAllNodes(tab).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(tab)[0].performClick()
        turn()
    }

    /** The address the in-app browser loaded. */
    private fun page(): String? {
        // The same depth-first WebView search as on the Buy tab; the result is null when no
        // WebView is in the window.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        turn()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next one, and
     * null once none are left.
     */
    private fun started(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun helpItemsCallAndOpenWhatTheRemoteConfigNames() {
        openHelp()
        tap("Call for Help")
        // Call for Help starts ACTION_DIAL with the configured number.
        started()!!.let { assertEquals(Intent.ACTION_DIAL to "tel:2155550100", it.action to it.dataString) }
        assertTrue(shows("215-555-0102"))
        tap("Live Chat")
        assertEquals("https://www.transit.example/chat/", page())
        back()
        tap("System Map")
        // The map PDF is loaded through the embedded document viewer, with its address URL-encoded
        // into the url parameter.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode("https://www.transit.example/system-map.pdf"), page())
        back()
        tap("Accessibility")
        tap("Service Animals")
        assertEquals("https://www.transit.example/about/policies/service-animal-policy/?hideNav=true", page())
        back()
        // Two backs are needed: one leaves the Service Animals page and one leaves the
        // Accessibility list.
        back()
        tap("About the App")
        // The value is passed as the assertion message, so a failure names the missing text.
        listOf("3.2.9", "Prod", "20240901").forEach { assertTrue(it, shows(it)) }
    }

    @Test
    fun reportAConcernOpensTheReportScreenOnceAnOrganizationIsActive() {
        openHelp()
        // Report a Concern is tapped only after the SDK reports an active organization.
        waitUntil { ECOrganizationHelper.getActiveOrg(app) != null }
        tap("Report a Concern")
        assertEquals(ECReportActivity::class.java.name, started()?.component?.className)
    }

    @Test
    fun theMessagesButtonShowsTheUnreadCountAndOpensTheThreads() {
        openHelp()
        waitUntil { ECOrganizationHelper.getActiveOrg(app) != null }
        // At the start the messages button shows no unread count of 1.
        assertTrue(shows("messages") && !shows("1"))
        // The organization's alert arrives, as the SDK lists it after a push.
        ECSDKHelper.getInstance().apiEventList(app)
        // The wait holds until the activity counts one unread message.
        waitUntil { activity.getUnreadDorronoCount() == 1 }
        // Switching to Home and back to Help re-renders the Help tab with the new count.
        tab("Home")
        tab("Help")
        assertTrue(compose.onAllNodes(hasContentDescription("messages") and hasText("1")).fetchSemanticsNodes().isNotEmpty())
        tap("messages")
        assertEquals(ECThreadListActivity::class.java.name, started()?.component?.className)
    }

    @Test
    fun withShowDorronoAndroidOffHelpHasNoReportOrMessages() {
        // The flag is set before openHelp, and the config is refreshed inside the hook, so the
        // activity is created with the flag already off.
        FlatServer.setFeatureFlag("showDorronoAndroid", false)
        try {
            openHelp {
                BaseKMPViewModel.refreshAll(RemoteConfigVM.instance)
                waitUntil { RemoteConfigVM.currentState.config?.featureFlags?.showDorronoAndroid == false }
            }
            assertTrue(shows("Call for Help"))
            assertTrue(!shows("Report a Concern") && !shows("messages"))
        } finally {
            FlatServer.setFeatureFlag("showDorronoAndroid", true)
            BaseKMPViewModel.refreshAll(RemoteConfigVM.instance)
            waitUntil { RemoteConfigVM.currentState.config?.featureFlags?.showDorronoAndroid == true }
        }
    }

    @Test
    fun withNoActiveOrganizationTheReportFlowOpensNothing() {
        // The current server property is kept so that finally can put it back.
        val servers = System.getProperty("mivario.servers")
        try {
            // The dorrono server can't be reached, so the app joins no organization.
            openHelp { System.setProperty("mivario.servers", "http://127.0.0.1:1") }
            tap("Report a Concern")
            assertNull(ECOrganizationHelper.getActiveOrg(app))
            // generateSequence drains every started intent, and none of them may be the report
            // screen.
            assertTrue(generateSequence { started() }.none { it.component?.className == ECReportActivity::class.java.name })
        } finally {
            System.setProperty("mivario.servers", servers)
        }
    }
}
