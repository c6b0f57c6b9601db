/*
 * Clear-icon handler: resets the shared field state to an empty TextFieldValue, with the selection
 * at zero, then reports "" to onValueChange.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SearchViewClearAction(
    private val onValueChange: (String) -> Unit,
    private val value: MutableState<TextFieldValue>
) : () -> Unit {

    override fun invoke(): Unit {
        value.value = TextFieldValue("")
        onValueChange("")
    }
}
