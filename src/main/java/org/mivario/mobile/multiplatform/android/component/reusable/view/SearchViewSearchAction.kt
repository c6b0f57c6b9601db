/*
 * Keyboard search handler: passes the field's current text to onSearch, then hides the soft
 * keyboard if a controller exists.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue

internal class SearchViewSearchAction(
    private val onSearch: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val value: MutableState<TextFieldValue>
) : (KeyboardActionScope) -> Unit {
    /**
     * The scope argument is unused, and the text is read from the shared state at key-press time
     * rather than when this object was built.
     */
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        onSearch(value.value.text)
        keyboardController?.hide()
    }
}
