package org.mivario.mobile.multiplatform.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.android.screen.home.ShadowCameraUpdateFactory
import org.mivario.stubs.Stubs
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.TimeZone

/**
 * The start command (README): `mvn -B test -Dtest=Start -Dsteps=steps/home.txt`.
 *
 * Starts the stub servers, lets Robolectric create MivarioApplication the way Android does, opens
 * MainActivity and follows the steps file, one step a line:
 *   open <activity class>   tap <text>   type <field text> = <value>   back   wait <seconds>
 * After each step it prints the texts on the screen and saves target/start/NN.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowCameraUpdateFactory::class], instrumentedPackages = ["com.google.android.gms.maps"])
class Start {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val activities = ArrayDeque<ActivityController<out Activity>>()
    private val top get() = activities.last().get()

    @Test
    fun start() {
        println("stubs: " + Stubs.start())
        // The device is where the agency runs (its schedules' dates are Philadelphia's).
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        ManifestProviders.install(ApplicationProvider.getApplicationContext())
        val steps = File(System.getProperty("steps") ?: "steps/home.txt").readLines()
            .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val shots = File("target/start").apply { mkdirs() }
        // Frames run as settle advances the clock: a live indicator (the real-time arrivals'
        // looping animation) never lets a self-advancing clock go idle.
        compose.mainClock.autoAdvance = false

        open(MainActivity::class.java.name)
        show("open ${MainActivity::class.java.simpleName}", File(shots, "00.png"))
        steps.forEachIndexed { i, step ->
            val (verb, rest) = step.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" }.trim() }
            when (verb) {
                "open" -> open(rest)
                "tap" -> tap(rest)
                "type" -> rest.split('=', limit = 2).let { type(it[0].trim(), it.getOrElse(1) { "" }.trim()) }
                "back" -> back()
                "wait" -> settle((rest.toDoubleOrNull() ?: 1.0) * 1000)
                else -> error("unknown step: $step")
            }
            show(step, File(shots, "%02d.png".format(i + 1)))
        }
    }

    private fun open(className: String, intent: Intent? = null) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(className) as Class<out Activity>
        activities.addLast(Robolectric.buildActivity(cls, intent).setup())
        settle(1000.0)
    }

    /** Lets the app run: frames, the main looper, and real time for the background work. */
    private fun settle(millis: Double) {
        val end = System.currentTimeMillis() + millis.toLong()
        do {
            ShadowLooper.idleMainLooper()
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(50)
            // An activity the app started (a notification, a report screen) opens the way Android
            // would open it.
            shadowOf(top).nextStartedActivity?.let { next ->
                next.component?.className?.let { open(it, next) }
            }
        } while (System.currentTimeMillis() < end)
        compose.waitForIdle()
    }

    private fun composeNodes(): List<SemanticsNode> =
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()

    private fun tap(text: String) {
        val nodes = compose.onAllNodes(hasText(text) or hasContentDescription(text))
        if (nodes.fetchSemanticsNodes().isNotEmpty()) {
            // A node below the fold of a scrolling screen is scrolled into view first, as a user would
            // (the scroll waits for frames, so the clock runs by itself meanwhile).
            nodes[0].apply {
                if (runCatching { assertIsDisplayed() }.isFailure) {
                    compose.mainClock.autoAdvance = true
                    runCatching { performScrollTo() }
                    compose.mainClock.autoAdvance = false
                }
            }.performClick()
        } else {
            var view = views().firstOrNull { it.textOf() == text || it.contentDescription?.toString() == text }
                ?: error("nothing shows \"$text\"")
            while (!view.isClickable && view.parent is View) view = view.parent as View
            view.performClick()
        }
        settle(1000.0)
    }

    private fun type(field: String, value: String) {
        val nodes = compose.onAllNodes(hasSetTextAction() and (hasText(field, substring = true) or hasContentDescription(field)))
        if (nodes.fetchSemanticsNodes().isNotEmpty()) {
            nodes[0].performTextReplacement(value)
        } else {
            val edit = views().filterIsInstance<EditText>()
                .firstOrNull { it.hint?.toString()?.contains(field) == true || it.text.toString().contains(field) }
                ?: error("no field \"$field\"")
            edit.setText(value)
        }
        settle(500.0)
    }

    private fun back() {
        top.onBackPressedDispatcherOrBack()
        settle(500.0)
        if (top.isFinishing && activities.size > 1) activities.removeLast().pause().stop().destroy()
    }

    private fun Activity.onBackPressedDispatcherOrBack() =
        (this as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: onBackPressed()

    private fun views(): List<View> {
        val all = mutableListOf<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            all += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(top.window.decorView)
        return all
    }

    private fun View.textOf() = (this as? TextView)?.text?.toString()

    /** Prints the step and what the screen shows (Compose texts, then the texts of plain views). */
    private fun show(step: String, png: File) {
        println("== $step  (${top.javaClass.simpleName})")
        val texts = mutableListOf<String>()
        composeNodes().forEach { root -> collect(root, texts) }
        views().mapNotNullTo(texts) { v -> v.textOf()?.takeIf { it.isNotBlank() } }
        texts.distinct().forEach { println("   $it") }
        try {
            val bitmap: Bitmap = top.window.decorView.drawToBitmap()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   [screenshot ${png.path}]")
        } catch (e: Throwable) {
            println("   [no screenshot: $e]")
        }
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotBlank()) out += "[${it.text}]" }
        node.children.forEach { collect(it, out) }
    }
}
