package com.dorrono.ecsdk

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.dorrono.ecsdk.api.ECAPIListener
import com.dorrono.ecsdk.api.model.ECClientData
import com.dorrono.ecsdk.api.model.ECError
import com.dorrono.ecsdk.api.model.ECUserData
import com.dorrono.ecsdk.api.model.event.ECEventBaseData
import com.dorrono.ecsdk.api.model.event.ECReportEventData
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData
import com.dorrono.ecsdk.database.ECDBLoader
import com.dorrono.ecsdk.database.ECDatabaseHelper
import com.dorrono.ecsdk.ui.ECUISDK
import com.dorrono.ecsdk.ui.location.ECLocationHelper
import com.dorrono.ecsdk.utils.ECOrganizationHelper
import com.dorrono.ecsdk.utils.ECSDKHelper
import com.dorrono.ecsdk.utils.ECUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.fail
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.UUID
import com.squareup.picasso.PicassoProvider

/**
 * Starts the dorrono SDK for one test the way the app does (ECUISDK with the manifest's API key),
 * against the stub servers, with WorkManager and Picasso initialized as the app's startup would. The SDK keeps
 * its state in statics, which outlive a Robolectric test, so they are cleared first.
 */
object TestSdk {
    /**
     * Organization the tests register into; createReport files its reports under the same id.
     */
    const val ORG = 533

    /**
     * Leaves a fresh app with the SDK started; with joinOrg false the client is neither registered
     * nor in any organization.
     */
    fun start(joinOrg: Boolean = true): Application {
        // Must run first: ECUISDK(app) and WorkManager.initialize would otherwise meet the
        // previous test's instances, and WorkManager refuses a second initialize.
        reset()
        Stubs.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Granted before the SDK starts, so its location and camera code finds them already
        // allowed, with no prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        // Robolectric leaves applicationInfo.processName unset, which WorkManager would take for a
        // secondary process; and it creates no manifest providers, so Picasso's is set up here.
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        Robolectric.setupContentProvider(PicassoProvider::class.java, app.packageName + ".com.squareup.picasso")
        // Created only after reset() has cleared its statics and after WorkManager and Picasso are
        // in place.
        ECUISDK(app)
        if (joinOrg) {
            // Registration comes first because join lists and joins organizations as the
            // registered client.
            register(app)
            join(app, ORG)
        }
        return app
    }

    /** What DorronoManager.register does: a client token, then the organization joined and active. */
    fun register(app: Application) {
        var token: String? = null
        // The nanoTime suffix makes every test register a device id the stub server has not seen.
        val user = ECUserData(app).apply { deviceId = "test-device-" + System.nanoTime() }
        ECSDK.register(app, listener { token = it.token }, user)
        // The token is set from a main-looper callback, so waitFor has to run the looper until it
        // appears.
        waitFor("client.register") { token != null }
    }

    fun join(app: Application, orgId: Int) {
        var orgs: Map<String, List<ECOrganizationData>>? = null
        ECOrganizationHelper.apiOrganizationList(app, true, listener { orgs = it })
        waitFor("organization.list") { orgs != null }
        // The `!!` and first() throw at once if the stub lists no "orgs" entry or no organization
        // with that id.
        val org = orgs!!["orgs"]!!.first { it.id == orgId }
        var joined = false
        // Any completion counts as joined; the result itself is ignored.
        ECSDK.joinOrganizations(app, listener { joined = true }, ECClientData(app), listOf(org))
        waitFor("organization.join") { joined }
        // Made active locally only after the server join has completed.
        ECOrganizationHelper.setActiveOrg(app, org)
    }

    /** What the server lists for this client, read through the SDK's event.list call. */
    fun listed(app: Application): List<ECEventBaseData> {
        var events: List<ECEventBaseData>? = null
        // Date(0) asks from the epoch, so the list is not narrowed by date.
        ECSDK.listEvents(app, listener { events = it }, ECClientData(app), Date(0), false)
        waitFor("event.list") { events != null }
        return events!!
    }

    /** A report saved for sending the way the report screen saves it (ECCreateMessageFragment.sendMessage). */
    fun createReport(app: Application, text: String): ECReportEventData {
        // Random thread and echoId keep reports from one test apart from those of any other.
        val report = ECReportEventData().apply {
            message = text
            thread = UUID.randomUUID().toString()
            echoId = UUID.randomUUID().toString()
            organizationId = ORG
            type = 11
            typeName = "Suspicious item"
            authorName = "Me"
            timestamp = ECUtils.getGMTDateTime()
            // Equal to timestamp, so the report starts out as viewed.
            viewedTimestamp = timestamp
            status = 1
            sendingStatus = 1
            incoming = false
            // An empty list rather than null.
            media = ArrayList()
        }
        ECDBLoader.getInstance(app).saveCreatedMessage(report)
        return report
    }

    /**
     * Reads back what the local database holds for a thread, such as createReport's.
     */
    fun stored(app: Application, thread: String) = ECDBLoader.getInstance(app).loadThreadMessages(0, thread)

    /**
     * Any API error fails the test with the SDK's message instead of leaving waitFor to time out;
     * progress is ignored.
     */
    fun <T> listener(done: (T) -> Unit) = object : ECAPIListener<T> {
        override fun onAPICompleted(result: T) = done(result)
        override fun onAPIError(error: ECError) = fail("API error: " + error.errorMessage)
        override fun onAPIProgress(bytesTransferred: Long, bytesTotal: Long) {}
    }

    /** Runs the main looper (where the SDK's callbacks land) until the condition holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // Wall-clock deadline of 10 s; with 20 ms sleeps that is at most about 500 rounds.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // idle() runs what is queued on the main looper; the sleep gives the SDK's background
            // work time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        // Names what was awaited, e.g. "timed out waiting for event.list".
        fail("timed out waiting for $what")
    }

    fun reset() {
        // Only for static fields, since set(null, null) passes no instance; a renamed field fails
        // here with NoSuchFieldException.
        fun clear(type: Class<*>, vararg fields: String) = fields.forEach {
            type.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        clear(EventBus::class.java, "defaultInstance")
        // Without this, WorkManager.initialize in start() would find the previous test's instance.
        clear(WorkManagerImpl::class.java, "sDelegatedInstance", "sDefaultInstance")
        clear(ECSDK::class.java, "instance", "localeManager")
        clear(ECUISDK::class.java, "instance", "currentActivity", "mainActivity")
        clear(ECDBLoader::class.java, "instance")
        clear(ECDatabaseHelper::class.java, "instance")
        clear(ECSDKHelper::class.java, "instance")
        clear(ECLocationHelper::class.java, "mInstance", "mCtx")
        clear(ECOrganizationHelper::class.java, "appOrgs", "availableAppOrgs", "notActivatedOrgs", "activeOrg")
        // Set back to their starting values rather than nulled like the fields above.
        ECSDK.isInitialized = false
        ECUISDK.runningActivities = 0
    }
}
