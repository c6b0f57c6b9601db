package org.mivario.mobile.multiplatform.android

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Rect
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupMainView
import org.mivario.stubs.AndroidKeyStoreStandIn
import org.mivario.stubs.KeyApi
import org.mivario.stubs.KeyServer
import org.mivario.stubs.PushMessages
import org.mivario.stubs.ShadowCameraUpdateFactory
import org.mivario.stubs.ShadowFirebaseMessaging
import org.mivario.stubs.ShadowLocationServices
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.TimeZone

/**
 * The start command (README): `mvn -B test -Dtest=Start -Dsteps=steps/home.txt`.
 *
 * Starts the stub servers, lets Robolectric create MivarioApplication the way Android does, opens
 * MainActivity and follows the steps file, one step a line:
 *   open <activity or fragment class>  (a fragment is shown in the activity on top, over its content)
 *   tap <text>   type <field text> = <value>   back   wait <seconds>
 *   account <user>  (signs the user up on the Key server, as on the agency's website; password Secret12)
 *   captcha  (ticks the reCAPTCHA stand-in's box: Robolectric's WebView runs no page script, so this does what it does)
 *   mail <address>  (prints the last mail the Key server sent there)   days <n>  (the Key server's clock moves n days on)
 *   route <route>  (opens a destination of the app's navigation graph, as a link into the app would)
 *   popup <flow>  (opens the account pop-up on an AccountPopupMainView.AccountFlow, as the Key Tix login view's buttons do)
 *   subscription  (prints the alert subscription the notification server keeps for this device)
 *   push <dorrono|mivario-alert> <title> = <text>  (delivers a push message to the app's messaging service, as Firebase
 *     would, and prints the notification it posts)   notification  (taps the app's last notification)
 * on a phone-sized screen.
 * After each step it prints the texts of the screen and of the dialogs over it, a toast's, and saves target/start/NN.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w411dp-h891dp",
    shadows = [ShadowCameraUpdateFactory::class, ShadowLocationServices::class, ShadowFirebaseMessaging::class],
    instrumentedPackages = ["com.google.android.gms.maps", "com.google.android.gms.location", "com.google.firebase.messaging"]
)
class Start : AppScreenTest() {
    /**
     * The open activities, the bottom one first. top is the last one's activity, and turn never
     * closes the bottom one, so the stack is never left empty once MainActivity opens.
     */
    private val activities = ArrayDeque<ActivityController<out Activity>>()
    private val top get() = activities.last().get()
    /** The intent each open activity was started with for a result, which goes back to the one beneath when it closes. */
    private val requests = HashMap<Activity, Intent>()
    /**
     * The toast already printed. ShadowToast keeps the latest toast across steps, so this stops
     * show from printing it again after each later step.
     */
    private var toast: Toast? = null

    @Test
    fun start() {
        // The result is the stubs' base address, which the subscription step puts in front of its
        // path.
        println("stubs: " + Stubs.start())
        // The device's parts Robolectric lacks (stubs/host): its key store here; location, map camera and push token in @Config.
        AndroidKeyStoreStandIn.install()
        ManifestProviders.install(ApplicationProvider.getApplicationContext())
        // The phone stands at 34th St Station, and its rider allows the app its location.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ShadowLocationServices.here = Location("device").apply { latitude = 39.9560; longitude = -75.1915 }
        // Each line is trimmed, and blank lines and lines starting with # are skipped. Without
        // -Dsteps the home steps run.
        val steps = File(System.getProperty("steps") ?: "steps/home.txt").readLines()
            .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val shots = File("target/start").apply { mkdirs() }
        // The device is where the agency runs (its schedules' dates are Philadelphia's).
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // Frames run as settle advances the clock: a live indicator (the real-time arrivals'
        // looping animation) never lets a self-advancing clock go idle.
        compose.mainClock.autoAdvance = false

        open(MainActivity::class.java.name)
        // The first screen is 00.png, so step i's shot is numbered i + 1: the fifth step saves
        // 05.png.
        show("open ${MainActivity::class.java.simpleName}", File(shots, "00.png"))
        steps.forEachIndexed { i, step ->
            val (verb, rest) = step.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" }.trim() }
            when (verb) {
                "open" -> open(rest)
                "tap" -> (viewShowing(rest) ?: scrolledTo(rest))?.let { tapView(it) } ?: tap(rest)
                "type" -> rest.split('=', limit = 2).let { typeIn(it[0].trim(), it.getOrElse(1) { "" }.trim()) }
                "back" -> back()
                "account" -> KeyApi.signUp(rest)
                "captcha" -> solveRecaptcha()
                "route" -> (top as MainActivity).performNavigation { it.navigate(rest) }
                "popup" -> (top as MainActivity).run {
                    bottomSheetContent.value = { AccountPopupMainView().BuildUI(AccountPopupMainView.AccountFlow.valueOf(rest)) }
                    showBottomSheet()
                }
                "mail" -> println("   mail to $rest: " + KeyServer.sentMail(rest))
                "subscription" -> println("   subscription of this device: " + URL(Stubs.start() + "/notifications.transit.example/subscriptions?device_id="
                    + AdvertisingIdClient.getAdvertisingIdInfo(ApplicationProvider.getApplicationContext()).id).readText())
                "days" -> KeyServer.advanceClock(Duration.ofDays(rest.toLong()))
                "wait" -> settle(((rest.toDoubleOrNull() ?: 1.0) * 1000).toLong())
                "push" -> push(rest)
                "notification" -> tapNotification()
                else -> error("unknown step: $step")
            }
            show(step, File(shots, "%02d.png".format(i + 1)))
        }
    }

    /**
     * A fragment goes into the top activity's content. It needs a no-argument constructor, and the
     * top activity must be a FragmentActivity. An activity goes onto the stack.
     */
    private fun open(className: String, intent: Intent? = null, forResult: Boolean = false) {
        val cls = Class.forName(className)
        if (Fragment::class.java.isAssignableFrom(cls)) {
            (top as FragmentActivity).supportFragmentManager.beginTransaction()
                .add(android.R.id.content, cls.getDeclaredConstructor().newInstance() as Fragment).commit()
            // A fragment is not put on the activity stack, so turn and back never close it as an
            // activity.
            return settle()
        }
        // The activity beneath pauses before the new one is created and resumed, as Android orders
        // it.
        activities.lastOrNull()?.pause()
        @Suppress("UNCHECKED_CAST")
        activities.addLast(Robolectric.buildActivity(cls as Class<out Activity>, intent).setup())
        // The result is keyed by the new activity and handed back when it finishes. forResult
        // needs a non-null intent.
        if (forResult) requests[top] = intent!!
        settle()
    }

    /**
     * An activity the app started (a notification, a report screen) opens the way Android would open it, over the one
     * that started it (paused); one that finished (left by back, or closing itself once done) closes, handing its
     * result to the one beneath when that asked for one, and the one beneath resumes.
     */
    override fun turn() {
        super.turn()
        // Robolectric hands each started activity out once. A request code of -1 is what a plain
        // startActivity records, so only 0 and above count as for a result. An intent naming no
        // component opens nothing.
        shadowOf(top).nextStartedActivityForResult?.let { next ->
            next.intent.component?.className?.let { open(it, next.intent, next.requestCode >= 0) }
        }
        // Several finished activities can close in one turn, top down. The bottom activity stays
        // even when it finishes.
        while (top.isFinishing && activities.size > 1) {
            // The finished activity pauses, the one beneath gets the result and resumes, and only
            // then does the finished one stop and get destroyed.
            val done = activities.removeLast().pause()
            // Removing the request delivers each result once. receiveResult matches it by the
            // intent the activity was started with.
            requests.remove(done.get())?.let { shadowOf(top).receiveResult(it, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent) }
            activities.last().resume()
            done.stop().destroy()
        }
    }

    /**
     * A plain view (not Compose) on screen (not a page of a pager beside it) showing [text] as its text or
     * description, or as the hint of an empty field, in a dialog over the screen first.
     */
    private fun viewShowing(text: String) = views().firstOrNull {
        // getGlobalVisibleRect is false for a view wholly off screen, such as a pager's side page.
        it.getGlobalVisibleRect(Rect()) && (it.textOf() == text || it.contentDescription?.toString() == text ||
            (it as? TextView)?.let { field -> field.text.isEmpty() && field.hint?.toString() == text } == true)
    }

    /** Scrolls a list (a dialog's choices) to its item showing [text], as a finger would, and finds the item's row. */
    private fun scrolledTo(text: String): View? {
        // Items are compared by toString, and the first list holding a match is the one used.
        val (list, item) = views().filterIsInstance<AdapterView<*>>().firstNotNullOfOrNull { list ->
            (0 until list.count).firstOrNull { list.getItemAtPosition(it)?.toString() == text }?.let { list to it } } ?: return null
        // Selecting and settling lays the item's row out, so viewShowing can find it. It stays
        // null if the row is still not visible.
        list.setSelection(item)
        settle()
        return viewShowing(text)
    }

    /** Taps what takes a finger on [shown]: it or a clickable view holding it, or the item of a list (a dialog's choices); a disabled one does nothing. */
    private fun tapView(shown: View) {
        var view = shown
        // Climbs to the nearest clickable ancestor, but stops at a list's row: a row's click goes
        // through the AdapterView rather than the row itself.
        while (!view.isClickable && view.parent is View && view.parent !is AdapterView<*>) view = view.parent as View
        val list = view.parent as? AdapterView<*>
        when {
            !view.isEnabled -> println("   \"${shown.textOf() ?: shown.contentDescription}\" is disabled: the tap does nothing")
            // performItemClick runs the list's OnItemClickListener, which a plain performClick on
            // the row would not.
            !view.isClickable && list != null -> list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
            else -> view.performClick()
        }
        settle()
    }

    /** Types into the plain field (an EditText or another editable text view) whose hint or text holds [field], else into a Compose field. */
    private fun typeIn(field: String, value: String) = views().filterIsInstance<TextView>().filter { it.onCheckIsTextEditor() }
        .firstOrNull { it.hint?.toString()?.contains(field) == true || it.text.toString().contains(field) }
        ?.let { it.setText(value); settle() } ?: type(field, value)

    private fun back() {
        // settle(500) runs half a second of clock, so a back that finishes an activity is handled
        // by turn before the next step.
        top.onBackPressedDispatcherOrBack()
        settle(500)
    }

    /**
     * The dispatcher runs the registered back callbacks. Activity.onBackPressed runs only for an
     * activity that is not a ComponentActivity.
     */
    private fun Activity.onBackPressedDispatcherOrBack() =
        (this as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: onBackPressed()

    /** The root views of the top activity's window and of the windows over it (dialogs, pop-ups), the topmost first. */
    private fun windows() = windowRoots().let { it.drop(it.indexOf(top.window.decorView).coerceAtLeast(0)) }.reversed()

    /**
     * Depth first, each parent before its children. An INVISIBLE or GONE view is skipped together
     * with everything under it.
     */
    private fun views(windows: List<View> = windows()): List<View> {
        val all = mutableListOf<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            all += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windows.forEach { walk(it) }
        return all
    }

    private fun View.textOf() = (this as? TextView)?.text?.toString()

    /**
     * Prints the step and what the screen shows: the texts of each window, the topmost first (a dialog over the screen
     * under "[dialog]"; where a window holds Compose, its Compose texts before its plain views'), then a new toast's text.
     */
    private fun show(step: String, png: File) {
        println("== $step  (${top.javaClass.simpleName})")
        val windows = windows()
        // Only the topmost window holding a Compose root gets the Compose texts, so they print
        // once.
        val composeWindow = windows.firstOrNull { window -> views(listOf(window)).any { it is ViewRootForTest } }
        windows.forEach { window ->
            val texts = views(listOf(window)).mapNotNull { v -> v.textOf()?.takeIf { it.isNotBlank() } }
            // The top activity's own window is never labelled a dialog, and a window without texts
            // gets no label.
            if (window != top.window.decorView && texts.isNotEmpty()) println("   [dialog]")
            ((if (window == composeWindow) texts() else listOf()) + texts).distinct().forEach { println("   $it") }
        }
        // Toasts are compared by identity, so a new toast with the same text still prints.
        ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let { toast = it; println("   [toast] ${ShadowToast.getTextOfLatestToast()}") }
        // A failed screenshot is printed and the run goes on. drawToBitmap throws for a view not
        // yet laid out.
        try {
            val bitmap: Bitmap = top.window.decorView.drawToBitmap()
            // PNG is lossless, so the quality argument has no effect.
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   [screenshot ${png.path}]")
        } catch (e: Throwable) {
            println("   [no screenshot: $e]")
        }
    }

    private val notifications get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)

    /** Delivers a push message, `<dorrono|mivario-alert> <title> = <text>`, to the app's messaging service as Firebase would. */
    private fun push(message: String) {
        // "dorrono Delay = Train late" gives kind "dorrono", title "Delay" and text "Train late".
        val (kind, rest) = message.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        val (title, text) = rest.split('=', limit = 2).let { it[0].trim() to it.getOrElse(1) { "" }.trim() }
        // The rider allowed the app's notifications when MainActivity asked (from Android 13 none shows otherwise).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Taken before delivery. If the last active notification is the same object afterwards,
        // the message posted nothing and the step prints "none posted".
        val shown = notifications.activeNotifications.lastOrNull()?.notification
        PushMessages.deliver(MivarioMessagingService::class.java, when (kind) {
            "dorrono" -> PushMessages.dorrono(title, text)
            "mivario-alert" -> PushMessages.mivarioAlert(title, text)
            else -> error("unknown push message: $kind")
        })
        println("   [notification] " + (notifications.activeNotifications.lastOrNull()?.notification?.takeIf { it !== shown }
            ?.let { "${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}" } ?: "none posted"))
        settle()
    }

    /**
     * Taps the app's last notification as Android would: one that cancels itself on a tap goes; its intent goes to the
     * activity on top through onNewIntent when that is the activity it names and it takes new intents on top (single
     * top), else that activity opens.
     */
    private fun tapNotification() {
        // Returns Unit after printing, so a tap with no notification leaves the screen as it was.
        val posted = notifications.activeNotifications.lastOrNull() ?: return println("   no notification to tap")
        if (posted.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notifications.cancel(posted.tag, posted.id)
        val intent = shadowOf(posted.notification.contentIntent).savedIntent
        // The content intent must name its activity explicitly, or this throws.
        val className = intent.component!!.className
        // Single top counts whether the intent's flag asks for it or the activity's manifest
        // launch mode declares it.
        if (top.javaClass.name == className && (intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
                || top.packageManager.getActivityInfo(top.componentName, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
            activities.last().newIntent(intent)
            settle()
        } else open(className, intent)
    }
}
