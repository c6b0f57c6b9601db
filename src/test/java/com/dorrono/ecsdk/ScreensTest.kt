/*
 * Robolectric tests that build the SDK's activities, drive their views and wait through
 * TestSdk.waitFor for the asynchronous replies, after TestSdk.start has brought the app up. The
 * first test is one ordered run: settings, joining and then leaving an organization, topic and
 * sound choices, check-in, terms and welcome, and finally the message list, which hands the alert
 * it opens to the detail and map screens. The second test stores an organization locally that the
 * server no longer reports as joined, then checks that a refresh removes it. The row helpers see
 * only the view holders a RecyclerView has bound.
 */
package com.dorrono.ecsdk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorrono.ecsdk.api.model.ECClientData
import com.dorrono.ecsdk.api.model.ECUserData
import com.dorrono.ecsdk.api.model.event.ECAlertEventData
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData
import com.dorrono.ecsdk.api.model.organization.ECTopicData
import com.dorrono.ecsdk.ui.ECMainActivity
import com.dorrono.ecsdk.ui.R
import com.dorrono.ecsdk.ui.activity.ECAddOrgActivity
import com.dorrono.ecsdk.ui.activity.ECCheckInActivity
import com.dorrono.ecsdk.ui.activity.ECEulaActivity
import com.dorrono.ecsdk.ui.activity.ECMessageDetailActivity
import com.dorrono.ecsdk.ui.activity.ECMessageDetailMapsActivity
import com.dorrono.ecsdk.ui.activity.ECMessageListActivity
import com.dorrono.ecsdk.ui.activity.ECMessageThreadActivity
import com.dorrono.ecsdk.ui.activity.ECSettingsActivity
import com.dorrono.ecsdk.ui.activity.ECSoundPrefsActivity
import com.dorrono.ecsdk.ui.activity.ECTopicSelectActivity
import com.dorrono.ecsdk.ui.activity.ECWelcomeActivity
import com.dorrono.ecsdk.ui.events.ECLocationUpdateEvent
import com.dorrono.ecsdk.ui.fragments.ECOrganizationPickerFragment
import com.dorrono.ecsdk.utils.ECOrganizationHelper
import com.dorrono.ecsdk.utils.ECSDKHelper
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Each of the SDK's other screens opens and does its part against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreensTest {

    /** The SDK's statics (the default EventBus among them) go with the test, as with a process. */
    @After
    fun endProcess() = TestSdk.reset()

    /**
     * Maps each adapter position to its bound view holder's item view and skips positions with no
     * holder, so only laid-out rows count; with no adapter the count is 0 and the list is empty.
     */
    private fun rows(list: RecyclerView) = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }

    /**
     * Null when the activity has no R.id.list or when no bound row's name text equals the given
     * name, so a waitFor on a non-null result polls until the row appears.
     */
    private fun joinedOrgRow(activity: FragmentActivity, name: String): View? =
        activity.findViewById<RecyclerView>(R.id.list)?.let { list -> rows(list).firstOrNull { it.findViewById<TextView>(R.id.add_org_item_name_tv).text == name } }

    /**
     * Asks the SDK for the topics of the active organization and blocks until the listener
     * answers.
     */
    private fun topics(app: Application): List<ECTopicData> {
        // Captured by the listener lambda; null means the answer has not arrived yet.
        var topics: Map<String, List<ECTopicData>>? = null
        ECSDK.listTopics(app, TestSdk.listener { topics = it }, ECClientData(app), listOf(ECOrganizationHelper.getActiveOrg(app)))
        TestSdk.waitFor("topics") { topics != null }
        // Sorting by id fixes the order, so callers can compare the subscribed flags by position;
        // a missing "533" entry throws and fails the test.
        return topics!!["533"]!!.sortedBy { it.id }
    }

    @Test
    fun eachOtherScreenOpensAndDoesItsPart() {
        // Every later step relies on the app and the stub replies set up here, and on the order of
        // the steps, because leaving the organization must finish before topics are read for the
        // active one.
        val app = TestSdk.start()

        // settings: the profile is saved and sent, then the screen closes
        val settings = Robolectric.buildActivity(ECSettingsActivity::class.java).setup().get()
        settings.findViewById<EditText>(R.id.profile_first_name_tv).setText("Ada")
        settings.findViewById<EditText>(R.id.profile_email_tv).setText("ada@example.org")
        // Going back is what triggers the save and send, so the test waits for the screen to
        // finish before reading the stored user.
        settings.onBackPressed()
        TestSdk.waitFor("settings saved and sent") { settings.isFinishing }
        // Reads the first name back through ECUserData, which shows the edit was stored and not
        // only shown on screen.
        assertEquals("Ada", ECUserData(app).firstName)

        // add organization: the picker joins another organization and the screen closes
        val addOrg = Robolectric.buildActivity(ECAddOrgActivity::class.java).setup().get()
        addOrg.findViewById<View>(R.id.add_org_btn).performClick()
        // Passes as soon as the picker's list exists, either directly in the activity or inside
        // the nested picker fragment that pickerList searches.
        TestSdk.waitFor("the organization picker") { addOrg.findViewById<View>(R.id.org_picker_list) != null || pickerList(addOrg) != null }
        val picker = pickerList(addOrg)!!
        // Waits until both organizations are bound as rows; counting only bound rows means a
        // partly laid-out list keeps the wait going.
        TestSdk.waitFor("the organizations listed") { rows(picker).size == 2 }
        // Picks the row by the text of its checked view, not by position, so a different order of
        // rows still taps the right organization.
        rows(picker).first { it.findViewById<TextView>(R.id.org_checked_tv).text == "Mivario Transit Police (test)" }.performClick()
        TestSdk.waitFor("the organization joined") { addOrg.isFinishing }
        // The joined organization must now be among the app's organizations under id 664, the id
        // the later leave step and the second test also use.
        assertTrue(ECOrganizationHelper.getAppOrgs(app).any { it.id == 664 })

        // ... and leaving it from the organization list
        val manage = Robolectric.buildActivity(ECAddOrgActivity::class.java).setup().get()
        TestSdk.waitFor("the joined organizations") { joinedOrgRow(manage, "Mivario Transit Police (test)") != null }
        joinedOrgRow(manage, "Mivario Transit Police (test)")!!.findViewById<View>(R.id.delete_org_btn).performClick()
        // Leaving is confirmed from the helper's stored list, not from the screen, so a row still
        // visible would not end the wait.
        TestSdk.waitFor("the organization left") { ECOrganizationHelper.getAppOrgs(app).none { it.id == 664 } }

        // topics: all subscribed on first visit, a tap unsubscribes one
        val topicsScreen = Robolectric.buildActivity(ECTopicSelectActivity::class.java).setup().get()
        val topicList = topicsScreen.findViewById<RecyclerView>(R.id.list)
        // Waits for two bound topic rows.
        TestSdk.waitFor("the topics") { rows(topicList).size == 2 }
        rows(topicList).first { it.findViewById<TextView>(R.id.content).text == "Service disruptions" }.performClick()
        // All topics start subscribed, so after the tap the flags sorted by id read false then
        // true, which means the tapped topic has the lower id.
        TestSdk.waitFor("the topic unsubscribed") { topics(app).map { it.subscribed } == listOf(false, true) }

        // sounds: the chosen sound is kept for notifications
        val sounds = Robolectric.buildActivity(ECSoundPrefsActivity::class.java).setup().get()
        val soundList = sounds.findViewById<ListView>(android.R.id.list)
        // Clicks the item at position 3, with a view built by the adapter for that position and an
        // id of 3.
        soundList.performItemClick(soundList.adapter.getView(3, null, soundList), 3, 3)
        // The choice must land in the SOUND_PREF preferences under SOUND_PREF_STRING as
        // "redalert".
        assertEquals("redalert", app.getSharedPreferences("SOUND_PREF", Context.MODE_PRIVATE).getString("SOUND_PREF_STRING", null))

        // check-in: the current location is shown
        val checkIn = Robolectric.buildActivity(ECCheckInActivity::class.java).setup().get()
        // A sticky post is kept by EventBus and also delivered to subscribers that register after
        // the post, so it does not matter whether the check-in screen registered before this line.
        EventBus.getDefault().postSticky(ECLocationUpdateEvent(Location("test").apply { latitude = 39.9526; longitude = -75.1652 }))
        // The whole-degree part of the posted latitude is 39, so the displayed location contains
        // "39" once the event has been handled.
        TestSdk.waitFor("the location shown") { checkIn.findViewById<TextView>(R.id.checkIn_location).text.contains("39") }

        // terms of use and welcome
        val eula = Robolectric.buildActivity(ECEulaActivity::class.java).setup().get()
        // Contains, not equals, so the disclaimer may add text around the string resource.
        assertTrue(eula.findViewById<TextView>(R.id.eulaDisclaimer).text.contains(app.getString(R.string.eula_text)))
        val welcome = Robolectric.buildActivity(ECWelcomeActivity::class.java).setup().get()
        welcome.findViewById<View>(R.id.startUsingButton).performClick()
        // No wait is needed: the tap finishes the welcome screen synchronously.
        assertTrue(welcome.isFinishing)

        // the flat message list, refreshed from the server, opens a message
        val messages = Robolectric.buildActivity(ECMessageListActivity::class.java).setup().get()
        val list = messages.findViewById<ListView>(android.R.id.list)
        // The list fills only after the server refresh, so the test waits for exactly one alert.
        TestSdk.waitFor("the organization's alert listed") { list.adapter?.count == 1 }
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        // nextStartedActivity removes the intent from the shadow's queue, so it can be read only
        // once.
        val opened = shadowOf(messages).nextStartedActivity
        assertEquals(ECMessageThreadActivity::class.java.name, opened.component!!.className)
        // The parcelable under item_message is reused below to open the detail and map screens
        // without another server call.
        val alert = opened.getParcelableExtra<ECAlertEventData>("item_message")!!

        // message detail and its map
        val detail = Robolectric.buildActivity(ECMessageDetailActivity::class.java, Intent().putExtra("item_message", alert)).setup().get()
        // The detail screen reads its title from the alert passed in the starting intent.
        assertEquals("Welcome", detail.findViewById<TextView>(R.id.detail_title_text).text.toString())
        // a notification for the message reaches the open detail screen as a new intent
        detail.onNewIntent(Intent().putExtra("item_message_id", alert.id).putExtra("item_message_type", "alert"))
        // The title stays the same after the new intent, which carries only the message's id and
        // type instead of the parcelable.
        assertEquals("Welcome", detail.findViewById<TextView>(R.id.detail_title_text).text.toString())
        // The map screen needs GPS data on the alert, so it is set before the alert goes into the
        // map's intent.
        alert.gps = com.dorrono.ecsdk.api.model.event.ECGPSData().apply { lat = 39.9526; lon = -75.1652 }
        val map = Robolectric.buildActivity(ECMessageDetailMapsActivity::class.java, Intent().putExtra("item_message", alert)).setup().get()
        // With lat 39.9526 and lon -75.1652 the body must start with "LAT:39.9526 LON:-75.1652".
        assertTrue(map.createEventBody().startsWith("LAT:39.9526 LON:-75.1652"))

        // the SDK's own main screen
        val main = Robolectric.buildActivity(ECMainActivity::class.java).setup().get()
        assertFalse(main.isFinishing)
        // The header of the main screen shows the powered_by string.
        assertEquals(app.getString(R.string.powered_by), main.findViewById<TextView>(R.id.jump_selected_org_tv).text.toString())
    }

    @Test
    fun anOrganizationNoLongerJoinedOnTheServerIsDroppedWhenTheListIsRefreshed() {
        val app = TestSdk.start()
        // Filled by the listener; the wait below polls until it is non-null.
        var orgs: Map<String, List<ECOrganizationData>>? = null
        // The true argument is passed the same way on both calls, so the two fetches differ only
        // in the local state between them.
        ECOrganizationHelper.apiOrganizationList(app, true, TestSdk.listener { orgs = it })
        TestSdk.waitFor("organization.list") { orgs != null }
        // joined here earlier, since left (on another device)
        ECOrganizationHelper.addOrganization(app, orgs!!["orgs"]!!.first { it.id == 664 }, false)

        // Cleared so that the next wait cannot pass on the first answer.
        orgs = null
        ECOrganizationHelper.apiOrganizationList(app, true, TestSdk.listener { orgs = it })
        TestSdk.waitFor("organization.list") { orgs != null }
        // After the refresh only TestSdk.ORG remains, so the locally added 664 was dropped because
        // the server did not report it.
        assertEquals(listOf(TestSdk.ORG), ECOrganizationHelper.getAppOrgs(app).map { it.id })
    }

    /**
     * Looks one level down, in the child fragment managers of the activity's fragments, which is
     * where the picker fragment sits.
     */
    private fun pickerList(activity: FragmentActivity): RecyclerView? {
        val fragment = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it is ECOrganizationPickerFragment } ?: return null
        // Null until the fragment's view has been created, which lets the caller's wait keep
        // polling.
        return fragment.view?.findViewById(R.id.org_picker_list)
    }
}
