/*
 * Drives the SDK's report screen and resend path on Robolectric against the stub servers that
 * TestSdk starts. The tests send a full report, hold back incomplete ones, and resend a report
 * after a failed first send. Each test starts the SDK afresh and clears its statics afterwards.
 */
package com.dorrono.ecsdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorrono.ecsdk.api.model.event.ECEventDataSendingStatus
import com.dorrono.ecsdk.api.model.event.ECReportEventData
import com.dorrono.ecsdk.database.ECDBLoader
import com.dorrono.ecsdk.notification.ECNotificationBroadcastReceiver
import com.dorrono.ecsdk.ui.R
import com.dorrono.ecsdk.ui.activity.ECReportActivity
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportTest {

    /** The SDK's statics (the default EventBus among them) go with the test, as with a process. */
    @After
    fun endProcess() = TestSdk.reset()

    @Test
    fun aReportWithTextAndPhotoIsSentAndListedByTheServer() {
        val app = TestSdk.start()
        val activity = Robolectric.buildActivity(ECReportActivity::class.java).setup().get()

        activity.findViewById<EditText>(R.id.report_details).setText("Unattended bag on platform 2")
        activity.findViewById<View>(R.id.report_camera_btn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val camera = shadowOf(activity).nextStartedActivityForResult
        // The result handed back to the screen carries a file URI to a 2048-byte file written in
        // the app's files directory.
        val photo = File(app.filesDir, "bag.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Opens the first option row and picks its first list item. The test later expects the
        // report's type name to be "Suspicious item".
        activity.findViewById<ViewGroup>(R.id.report_options_container).getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list).performItemClick(null, 0, 0)
        activity.findViewById<Button>(R.id.report_send).performClick()

        // First the test waits for the screen to finish. Then it polls the server listing until
        // the report shows up with exactly one media entry.
        TestSdk.waitFor("the report screen to close once sent") { activity.isFinishing }
        TestSdk.waitFor("the photo to be uploaded") {
            TestSdk.listed(app).any { it.message == "Unattended bag on platform 2" && it.media?.size == 1 }
        }
        val report = TestSdk.listed(app).first { it.message == "Unattended bag on platform 2" } as ECReportEventData
        assertEquals("Suspicious item", report.typeName)
        assertEquals("photo", report.media!![0].type)
    }

    @Test
    fun aReportWithoutDescriptionOrWithoutItsRequiredTypeIsHeldBack() {
        val app = TestSdk.start()
        val activity = Robolectric.buildActivity(ECReportActivity::class.java).setup().get()
        val send = activity.findViewById<Button>(R.id.report_send)

        // Sending with neither text nor photo must show an alert containing the media-or-message
        // error string.
        send.performClick()
        val empty = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(empty.findViewById<TextView>(android.R.id.message)!!.text.contains(app.getString(R.string.report_error_media_or_message_message)))
        empty.dismiss()

        activity.findViewById<EditText>(R.id.report_details).setText("Someone smoking on the train")
        send.performClick()
        // With text but no type, the first option row's error view must become visible.
        val typeError = activity.findViewById<ViewGroup>(R.id.report_options_container).getChildAt(0).findViewById<TextView>(R.id.report_option_list_text_error)
        assertEquals(View.VISIBLE, typeError.visibility)

        // Pending main-looper work runs first, so the checks see the screen unfinished, nothing
        // saved for sending and nothing listed by the server.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals(0, ECDBLoader.getInstance(app).unSentCreatedMessagesCount)
        assertTrue(TestSdk.listed(app).none { it is ECReportEventData })
    }

    @Test
    fun aReportTheServerNeverGotIsSentAgainByTheWorker() {
        val app = TestSdk.start()
        val servers = System.getProperty("mivario.servers")
        // ServerSetting reads this property, so every request goes to port 1 of the local machine
        // and the first send fails. The old value is restored before the resend.
        System.setProperty("mivario.servers", "http://127.0.0.1:1")
        val report = TestSdk.createReport(app, "Lights out at Market East")
        TestSdk.waitFor("the failed send") { TestSdk.stored(app, report.thread).singleOrNull()?.retryCount == 1 }
        assertEquals(ECEventDataSendingStatus.FAILED, TestSdk.stored(app, report.thread).single().sendingStatus)

        System.setProperty("mivario.servers", servers)
        // The retry broadcast starts the resend. The test waits for the stored status to turn
        // SUCCESS and for the server to list the report.
        ECNotificationBroadcastReceiver().onReceive(app, Intent("notification_retry"))
        TestSdk.waitFor("the report to be sent again") {
            TestSdk.stored(app, report.thread).single().sendingStatus == ECEventDataSendingStatus.SUCCESS
        }
        assertTrue(TestSdk.listed(app).any { it.message == "Lights out at Market East" })
    }
}
