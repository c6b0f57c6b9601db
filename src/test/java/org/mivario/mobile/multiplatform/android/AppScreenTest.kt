package org.mivario.mobile.multiplatform.android

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.toSize
import androidx.core.view.children
import org.junit.Assert.fail
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import kotlin.math.abs

/** A screen test: the app's Compose screens driven the way a user drives them, and what they show. */
abstract class AppScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** One turn of the app: its main looper, a frame, and real time for its requests. */
    open fun turn() {
        // Runs what is posted to the main thread.
        ShadowLooper.idleMainLooper()
        // state written outside the screens (the reCAPTCHA page's answer) reaches them: Compose's own
        // sender, started once a process, serves only its first test
        Snapshot.sendApplyNotifications()
        // Frames are advanced by hand, 100 ms of the test clock each turn.
        compose.mainClock.advanceTimeBy(100)
        // Real time, so request threads outside the looper can answer.
        Thread.sleep(20)
    }

    fun settle(millis: Long = 1000) {
        // At least one turn, even with 0 ms, then turns until the wall-clock time is up.
        val end = System.currentTimeMillis() + millis
        do turn() while (System.currentTimeMillis() < end)
    }

    /** Lets the app run until [condition] holds, up to 10 s. */
    fun waitUntil(what: String = "the condition", condition: () -> Boolean) {
        // Ten seconds of wall-clock time, not of the Compose clock.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The failure lists what the screen shows, to tell what was there instead.
            if (System.currentTimeMillis() > end) fail("$what: never happened; the screen shows ${texts()}")
            turn()
        }
    }

    fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            // A node may hold several texts; all are kept.
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
            node.children.forEach { collect(it) }
        }
        // Every root, unmerged, so dialogs and pop-ups count too, in their own order.
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { collect(it) }
        return out.filter { it.isNotBlank() }
    }

    fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring) or hasContentDescription(text, substring)).fetchSemanticsNodes().isNotEmpty()

    fun await(text: String, substring: Boolean = false) = waitUntil("\"$text\" shows") { shows(text, substring) }

    /**
     * Taps the last (or [first]) enabled thing showing [text] (the sheet or dialog on top comes last), or else the text
     * itself; a text that takes no tap is a label, whose field just below is tapped, or a title, and the list is
     * scrolled down to a button showing it. Texts below the fold are scrolled to. A disabled control is not
     * tapped (a finger on it does nothing): it says so.
     */
    fun tap(text: String, first: Boolean = false) {
        val shown = hasText(text) or hasContentDescription(text)
        val enabled = shown and hasClickAction() and isEnabled()
        fun found() = compose.onAllNodes(enabled).fetchSemanticsNodes().isNotEmpty()
        // With no enabled clickable match, any node showing the text is used.
        fun shownNode() = (compose.onAllNodes(enabled).takeIf { found() } ?: compose.onAllNodes(shown))
            .let { it[if (first) 0 else it.fetchSemanticsNodes().size - 1] }
        // A text not yet shown is scrolled to before waiting for it.
        orScrolled({ shows(text) }) { await(text) }
        var node = shownNode()
        val label = node.fetchSemanticsNode()
        // A node without a click action is a label or a title.
        if (SemanticsActions.OnClick !in label.config) {
            // The first clickable node lying just under the label, in its window.
            val field = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().firstOrNull { it.under(label) }
            // Matched by semantics id, so exactly that node is tapped.
            if (field != null) node = compose.onAllNodes(SemanticsMatcher("the field below \"$text\"") { it.id == field.id })[0]
            else if (scrollDownUntil(::found)) node = shownNode()
        }
        // a text field disabled only against typing still takes a finger (the country field opens its sheet)
        val disabled = hasClickAction() and isNotEnabled() and SemanticsMatcher.keyNotDefined(SemanticsProperties.EditableText)
        // Nothing is tapped; a message is printed and the step goes on.
        if (disabled.matches(node.fetchSemanticsNode())) return println("   \"$text\" is disabled: the tap does nothing")
        // with frames advanced by hand, a touch would wait for frames: the node's own click action runs instead
        if (compose.mainClock.autoAdvance) node.apply { runCatching { performScrollTo() } }.performClick()
        else node.performSemanticsAction(SemanticsActions.OnClick)
        // Every tap is followed by a second of turns, so its effects have shown.
        settle()
    }

    /**
     * The root of the node's window.
     */
    private fun SemanticsNode.top(): SemanticsNode = parent?.top() ?: this
    // where it lies in the window, also below the fold of a scrolling sheet
    private fun SemanticsNode.box() = Rect(positionInWindow, size.toSize())
    /** In the same window as [label] and reaching below its top. */
    private fun SemanticsNode.below(label: SemanticsNode) = top().id == label.top().id && box().bottom > label.box().top
    /** Just under [label] (within a line of it), starting at its left edge: the field it names. */
    private fun SemanticsNode.under(label: SemanticsNode) = top().id == label.top().id &&
        box().top - label.box().bottom in -1f..label.size.height.toFloat() && abs(box().left - label.box().left) < label.size.height
    /** From [label]'s top left corner (a label stands over or inside its field's left edge). */
    private fun SemanticsNode.distance(label: SemanticsNode) = (box().topLeft - label.box().topLeft).getDistance()

    /** Runs [step]; where it fails on something not yet shown, scrolls down to it (a rider scrolling a form) and runs it again. */
    private fun orScrolled(shown: () -> Boolean, step: () -> Unit) {
        try {
            step()
        } catch (e: AssertionError) {
            // If scrolling never shows the target, the first error is thrown, not a later one.
            if (!scrollDownUntil(shown)) throw e
            step()
        }
    }

    /** Scrolls the innermost scrolling list of the window on top down, half a list at a time, until [found] (at most 12 times). */
    private fun scrollDownUntil(found: () -> Boolean): Boolean {
        // At most 12 half-list scrolls, about six list heights.
        repeat(12) {
            if (found()) return true
            // Unmerged, the last scrollable node is the innermost one of the window on top.
            val list = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollBy), useUnmergedTree = true)
                .fetchSemanticsNodes().lastOrNull() ?: return false
            // A positive y scrolls down by half the list's height.
            list.config[SemanticsActions.ScrollBy].action!!(0f, list.size.height / 2f)
            settle()
        }
        // Checked once more after the last scroll.
        return found()
    }

    /** Types into the text field nearest to the label, placeholder or text [field] (of the window on top). */
    fun type(field: String, value: String) {
        var target: SemanticsNode? = null
        fun found(): Boolean {
            val labels = compose.onAllNodes(hasText(field), useUnmergedTree = true).fetchSemanticsNodes()
            // An exact text match is preferred; otherwise the last node matching in another way is
            // used.
            val label = labels.lastOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == field } == true }
                ?: labels.lastOrNull()
            target = label?.let { l ->
                compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true).fetchSemanticsNodes()
                    .filter { it.below(l) }
                    .minByOrNull { it.distance(l) }
            }
            return target != null
        }
        orScrolled(::found) { waitUntil("a field \"$field\"", ::found) }
        // Sets the whole text, replacing what the field held.
        target!!.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        settle()
    }

    /**
     * What the reCAPTCHA stand-in page's script does once its box is ticked: it hands the app's
     * "android" interface a token (Robolectric's WebView loads no page and runs no script).
     */
    fun solveRecaptcha() {
        // Every WebView under the view, depth first.
        fun View.webViews(): List<WebView> = if (this is WebView) listOf(this) else (this as? ViewGroup)?.children?.flatMap { it.webViews() }?.toList() ?: listOf()
        // by name, as the script calls it: the older screens' "android" is their own screen
        val android = shadowOf(windowRoots().flatMap { it.webViews() }.last()).getJavascriptInterface("android")
        // Called by reflection, as its type is not named here; the time makes each token
        // different.
        android.javaClass.getMethod("reCaptchaCompleted", String::class.java).invoke(android, "stand-in-" + System.currentTimeMillis())
        settle()
    }

    /** The root views of all windows (activities, dialogs, pop-ups), as the window manager holds them: the last added last. */
    fun windowRoots(): List<View> {
        // The window manager's list is not public API, so it is read by reflection.
        val windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (windows.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(windows) as List<View>).toList()
    }
}
