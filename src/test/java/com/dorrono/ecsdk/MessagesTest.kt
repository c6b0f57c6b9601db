/*
 * Robolectric tests of the SDK's messaging, run against whatever `TestSdk.start` sets up. Each
 * test first builds the same store through `reportAnswered`: one outgoing report, then an event
 * listing that adds an incoming answer in the report's thread and a separate incoming alert. The
 * tests then check the unread count, the thread list and message-thread screens, and
 * `ECDBLoader`'s list queries. SDK statics, the default EventBus among them, are cleared after
 * every test, so each test needs its own `TestSdk.start`.
 */
package com.dorrono.ecsdk

import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrono.ecsdk.api.model.event.ECAlertEventData
import com.dorrono.ecsdk.api.model.event.ECEventBaseData
import com.dorrono.ecsdk.api.model.event.ECEventDataSendingStatus
import com.dorrono.ecsdk.database.ECDBListLoaderType
import com.dorrono.ecsdk.database.ECDBLoader
import com.dorrono.ecsdk.database.ECDBMessageDirection
import com.dorrono.ecsdk.database.events.ECDBMessagesLoadEvent
import com.dorrono.ecsdk.ui.R
import com.dorrono.ecsdk.ui.activity.ECMessageThreadActivity
import com.dorrono.ecsdk.ui.activity.ECThreadListActivity
import com.dorrono.ecsdk.ui.adapters.ECThreadListAdapter
import com.dorrono.ecsdk.utils.ECSDKHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagesTest {

    /** The SDK's statics (the default EventBus among them) go with the test, as with a process. */
    @After
    fun endProcess() = TestSdk.reset()

    /**
     * Counts unread incoming messages across all threads through the loader. The second argument
     * is passed as false in every call here.
     */
    private fun unread(app: Application) = ECDBLoader.getInstance(app).loadUnreadMessageCount(ECDBMessageDirection.In, false)

    /** A sent report, and the listing that brings the organization's alert and its answer to the report. */
    private fun reportAnswered(app: Application): String {
        val report = TestSdk.createReport(app, "Broken glass at City Hall")
        // `singleOrNull` is null while the thread is empty or holds more than one event, so the
        // wait polls until exactly the report is stored and marked SUCCESS.
        TestSdk.waitFor("the report to be sent") { TestSdk.stored(app, report.thread).singleOrNull()?.sendingStatus == ECEventDataSendingStatus.SUCCESS }
        // The listing is requested only after the report is stored as sent.
        ECSDKHelper.getInstance().apiEventList(app)
        // Two events in the report's thread means the report plus its answer. The alert is stored
        // in a thread of its own.
        TestSdk.waitFor("the answer to the report") { TestSdk.stored(app, report.thread).size == 2 }
        return report.thread
    }

    @Test
    fun aThreadOpensFromTheListAndTakesAReply() {
        val app = TestSdk.start()
        val thread = reportAnswered(app)
        // Two unread: the answer and the alert, both incoming. The report is outgoing and is not
        // counted.
        assertEquals(2, unread(app))

        val list = Robolectric.buildActivity(ECThreadListActivity::class.java).setup().get()
        val threads = list.findViewById<RecyclerView>(R.id.recyclerview)
        // Both conditions are awaited so that rows are laid out for positions 0 and 1. Until then
        // `findViewHolderForAdapterPosition` returns null and the cast below would throw.
        TestSdk.waitFor("both threads listed") { threads.adapter?.itemCount == 2 && threads.childCount == 2 }
        val holders = (0 until 2).map { threads.findViewHolderForAdapterPosition(it) as ECThreadListAdapter.ViewHolder }
        // the organization's alert opens with its title and expiry
        holders.first { it.eventData is ECAlertEventData }.itemView.performClick()
        // `nextStartedActivity` removes the intent it returns, so the intent from the second click
        // is read separately below.
        val alert = Robolectric.buildActivity(ECMessageThreadActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        assertEquals("Welcome", alert.get().findViewById<TextView>(R.id.detail_title_text).text.toString())
        assertTrue(alert.get().findViewById<TextView>(R.id.detail_expires_text).text.isNotBlank())
        alert.pause().stop().destroy()
        // The holder that is not the alert is the report's thread. `eventData` is asserted
        // non-null.
        holders.first { it.eventData!!.thread == thread }.itemView.performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(thread, opened.getStringExtra("thread"))

        val activity = Robolectric.buildActivity(ECMessageThreadActivity::class.java, opened).setup().get()
        // Two items: the report and its answer.
        TestSdk.waitFor("the thread shown") { activity.findViewById<RecyclerView>(R.id.message_thread_recycler_view).adapter?.itemCount == 2 }
        activity.findViewById<EditText>(R.id.messageText).setText("It is on platform 3")
        activity.findViewById<Button>(R.id.send_btn).performClick()
        TestSdk.waitFor("the reply sent") {
            // The reply counts only once it is stored with SUCCESS status and an id other than 0.
            TestSdk.stored(app, thread).any { it.message == "It is on platform 3" && it.sendingStatus == ECEventDataSendingStatus.SUCCESS && it.id != 0 }
        }
        // Opening the alert and then this thread leaves no unread message, so the count falls from
        // 2 to 0.
        TestSdk.waitFor("everything read") { unread(app) == 0 }
    }

    @Test
    fun readingAThreadLowersTheUnreadCount() {
        val app = TestSdk.start()
        val thread = reportAnswered(app)
        assertEquals(2, unread(app))

        Robolectric.buildActivity(ECMessageThreadActivity::class.java, Intent().putExtra("thread", thread)).setup()
        // Only the report's thread is opened here, so only its answer is marked read and the alert
        // keeps the count at 1.
        TestSdk.waitFor("the answer marked read") { unread(app) == 1 }
    }

    @Test
    fun messagesLoadByListTypeFromTheStart() {
        val app = TestSdk.start()
        val thread = reportAnswered(app)
        // loadMessages(type) returns nothing: it posts what it loaded
        val loaded = mutableListOf<List<ECEventBaseData>>()
        // The asserts read `loaded` straight after the two calls, so each load's event must be
        // delivered before its call returns, in call order. The subscriber stays registered until
        // the reset after the test.
        EventBus.getDefault().register(object { @Subscribe fun on(event: ECDBMessagesLoadEvent) { loaded += event.messages } })
        ECDBLoader.getInstance(app).loadMessages(ECDBListLoaderType.MyReports)
        ECDBLoader.getInstance(app).loadMessages(ECDBListLoaderType.Other)
        // the report alone
        assertEquals(listOf(thread to false), loaded[0].map { it.thread to it.incoming })
        // the answer and the alert
        assertEquals(listOf(true, true), loaded[1].map { it.incoming })
    }
}
