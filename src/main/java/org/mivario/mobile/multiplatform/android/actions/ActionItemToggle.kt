package org.mivario.mobile.multiplatform.android.actions

import androidx.compose.ui.graphics.painter.Painter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A top bar toggle (a favorite star): base text and icon while off, the activated ones while on.
 * A tap hands the state it asks for and the item to onClick; updateActive() re-reads isActive on the
 * dispatcher, so the icon follows what was stored.
 */
class ActionItemToggle(
    baseText: String,
    baseIcon: Painter,
    val activatedText: String,
    val activatedIcon: Painter,
    initialIsActive: Boolean,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    isActive: () -> Boolean,
    onClick: (Boolean, ActionItemToggle) -> Unit
) : ActionItem(baseText, baseIcon) {
    private val isActiveCheck = isActive

    /**
     * The state starts from initialIsActive so the icon is right before the first check finishes.
     */
    private val activeState = MutableStateFlow(initialIsActive)

    val isActive: StateFlow<Boolean> = activeState

    /** IconToggleButton's onCheckedChange: the state the tap asks for goes to the handler. */
    val onClick: (Boolean) -> Unit = { onClick(it, this) }

    fun updateActive() {
        // The check runs on the given dispatcher and the StateFlow brings the result to the UI.
        // Tapping never changes the state itself, so call this after storing the change.
        coroutineScope.launch(dispatcher) { activeState.value = isActiveCheck() }
    }
}
