/*
 * Requests focus for a field only when the given name is exactly empty. A name made only of spaces
 * does not trigger it.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.ui.focus.FocusRequester

internal class FocusOnBlankName(
    private val newName: String,
    private val focusRequester: FocusRequester,
) {
    fun requestFocusIfBlank() {
        if (newName == "") {
            focusRequester.requestFocus()
        }
    }
}
