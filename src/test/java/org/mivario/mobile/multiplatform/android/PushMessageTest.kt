/*
 * Delivers stub push messages to MivarioMessagingService and checks the notification it posts and
 * where a tap on it leads in a running MainActivity. deliver takes the one posted notification and
 * pulls out the intent held by its content PendingIntent. That intent is then fed to the activity
 * through newIntent, as a tap would deliver it. startHome has to run first, so that the servers,
 * the onboarding flag and the started activity are all in place.
 */
package org.mivario.mobile.multiplatform.android

import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.dorrono.ecsdk.ui.activity.ECThreadListActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.BuyMainViewTab
import org.mivario.stubs.PushMessages
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A push message posts a notification; tapping it reaches the running MainActivity. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    /** Composes MainActivity under the test's own recomposer, which ends with the test. */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The application context is shared by startHome's preferences and by the notification lookup
     * in deliver.
     */
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun endProcess() = endAppProcess()

    /**
     * Inside also, the servers start and FirstLaunch is stored before setup() creates the
     * activity, so the activity starts past onboarding against live stubs.
     */
    private fun startHome() = Robolectric.buildActivity(MainActivity::class.java).also {
        Stubs.start()
        app.getSharedPreferences(MainActivity::class.java.name, Context.MODE_PRIVATE).edit()
            .putBoolean("FirstLaunch", false).commit()
        it.setup()
        // Runs the work that startup posted to the main looper before any message is delivered.
        ShadowLooper.idleMainLooper()
    }

    /** The one notification the message posted, as the intent a tap delivers. */
    private fun deliver(message: RemoteMessage): android.content.Intent {
        PushMessages.deliver(MivarioMessagingService::class.java, message)
        // single() fails the test if the message posted no notification or more than one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // savedIntent is the intent the PendingIntent would send when tapped.
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun aDorronoMessageIsNotifiedAndOpensTheAgencyMessages() {
        val activity = startHome()
        val intent = deliver(PushMessages.dorrono("Service alert", "Trains are delayed"))
        assertEquals("elert-action", intent.action)
        activity.newIntent(intent)
        // MainActivity answers the dorrono intent by starting ECThreadListActivity, which is read
        // from the shadow's started intents.
        assertEquals(ECThreadListActivity::class.java.name, shadowOf(activity.get()).nextStartedActivity.component?.className)
    }

    @Test
    fun aMivarioAlertIsNotifiedAndOpensHomeFavorites() {
        val activity = startHome()
        val intent = deliver(PushMessages.mivarioAlert("Route 21", "Detour on Chestnut St"))
        assertEquals("mivario-alert-action", intent.action)
        // Moving to the Buy tab first means the later return to "home" proves that the intent
        // navigated, rather than Home simply never being left.
        activity.get().performBuyTabNavigation(BuyMainViewTab.BuyMainViewTabItem.KeyCard)
        ShadowLooper.idleMainLooper()
        assertEquals("buyBase?buySubTab={buySubTab}", activity.get().navController.currentDestination?.route)
        activity.newIntent(intent)
        // Navigation from newIntent is posted, so the looper is run before the route is read.
        ShadowLooper.idleMainLooper()
        assertEquals("home", activity.get().navController.currentDestination?.route)
    }
}
