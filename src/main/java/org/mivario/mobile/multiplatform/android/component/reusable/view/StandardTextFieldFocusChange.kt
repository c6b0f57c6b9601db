/*
 * Focus handler that sets the focused-look flag from the focus state and the field's text.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class StandardTextFieldFocusChange(
    private val value: String,
    private val isFocusedState: MutableState<Boolean>
) : (FocusState) -> Unit {
    /**
     * value is captured at construction, so the handler must be rebuilt when the text changes, or
     * stale text decides the flag.
     */
    override fun invoke(it: FocusState) {
        // a field with text keeps its focused look
        isFocusedState.value = it.isFocused || value.isNotEmpty()
    }
}
