package org.mivario.mobile.multiplatform.android.util

import android.content.Context
import android.graphics.Bitmap
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.Flow
import org.mivario.mobile.multiplatform.api.www3.dto.Route

// The pieces ComposeUtils hands to effects, factories and draw calls.

/** Keeps isMain true while the sheet's back stack entry is resumed (the sheet is showing). */
internal fun bottomSheetLifecycleEffect(
    entry: NavBackStackEntry,
    isMain: MutableState<Boolean>
): DisposableEffectScope.() -> DisposableEffectResult = {
    val observer = LifecycleEventObserver { _, _ ->
        isMain.value = entry.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }
    entry.lifecycle.addObserver(observer)
    onDispose { entry.lifecycle.removeObserver(observer) }
}

/**
 * The sheet's body: nothing until the arguments are there, then the component with the view
 * model's state (starting from the state the arguments give).
 */
internal fun <ARGS, S, VM : ViewModel> bottomSheetScreenContent(
    vm: @Composable () -> VM,
    component: @Composable (state: S, actions: VM) -> Unit,
    provideArguments: () -> ARGS?,
    provideInitialState: (args: ARGS) -> S,
    provideActualStateFlow: (vm: VM) -> Flow<S>
): @Composable (Boolean) -> Unit = { _ ->
    provideArguments()?.let { args ->
        val viewModel = vm()
        // Shows the state built from the arguments until the flow emits its first value.
        val state = provideActualStateFlow(viewModel).collectAsState(provideInitialState(args)).value
        component(state, viewModel)
    }
}

internal fun htmlTextFactory(): (Context) -> TextView = { context ->
    TextView(context).apply { movementMethod = LinkMovementMethod.getInstance() }
}

internal fun htmlTextUpdate(html: String, maxLines: Int): (TextView) -> Unit = { view ->
    view.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    view.maxLines = maxLines
}

/** Draws a line along each edge whose width is specified, inside the bounds. */
internal fun borderDrawAction(
    left: Dp, color: Color, cap: StrokeCap, top: Dp, right: Dp, bottom: Dp
): DrawScope.() -> Unit = {
    if (left != Dp.Unspecified) {
        // A stroke is centred on its line, so moving it in by half its width keeps it inside the
        // bounds. Example: 4 px wide at x = 2 covers 0 to 4.
        val x = left.toPx() / 2
        drawLine(color, Offset(x, 0f), Offset(x, size.height), left.toPx(), cap)
    }
    if (top != Dp.Unspecified) {
        val y = top.toPx() / 2
        drawLine(color, Offset(0f, y), Offset(size.width, y), top.toPx(), cap)
    }
    if (right != Dp.Unspecified) {
        // Mirrors the left edge: the line is moved in from the right by half its width.
        val x = size.width - right.toPx() / 2
        drawLine(color, Offset(x, 0f), Offset(x, size.height), right.toPx(), cap)
    }
    if (bottom != Dp.Unspecified) {
        val y = size.height - bottom.toPx() / 2
        drawLine(color, Offset(0f, y), Offset(size.width, y), bottom.toPx(), cap)
    }
}

/** With animated false the tap shows no ripple. */
internal fun clickableFactory(
    animated: Boolean,
    enabled: Boolean,
    onClickLabel: String?,
    role: Role?,
    onClick: () -> Unit
): @Composable Modifier.() -> Modifier = {
    if (animated) {
        clickable(enabled, onClickLabel, role, onClick)
    } else {
        // A null indication removes the ripple. The interaction source is remembered so it stays
        // the same across recompositions.
        clickable(remember { MutableInteractionSource() }, null, enabled, onClickLabel, role, onClick)
    }
}

/** A container is read as one group by screen readers. */
internal fun SemanticsPropertyReceiver.accessibleContainerSemantics() {
    isTraversalGroup = true
}

/** Waits for the view to be drawn once, then hands its picture on. */
internal fun captureBitmapEffect(
    composeView: ComposeView,
    onBitmapCaptured: (Bitmap) -> Unit
): suspend CoroutineScope.() -> Unit = {
    awaitFrame()
    if (composeView.width > 0 && composeView.height > 0) {
        onBitmapCaptured(composeView.drawToBitmap())
    }
}

internal fun captureBitmapView(composeView: ComposeView, content: @Composable () -> Unit): (Context) -> View = {
    composeView.apply { setContent(content) }
}

internal fun newSectionContent(content: @Composable () -> Unit): @Composable () -> Unit = {
    Box(Modifier.padding(16.dp)) { content() }
}

/** The route's spoken name, e.g. "Route 23 bus", with ", selected" when it is the chosen one. */
internal fun routeTileSemantics(route: Route, selected: Boolean): String =
    route.accessibilityDescription + if (selected) ", selected" else ""
