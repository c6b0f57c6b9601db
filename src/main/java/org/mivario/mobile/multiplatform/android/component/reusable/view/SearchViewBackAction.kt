/*
 * Back-icon handler: with text present it empties the shared field state and reports "" to
 * onValueChange. With an empty field it calls onBackIconClickWhileEmpty, or does nothing if that
 * is null.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SearchViewBackAction(
    private val onValueChange: (String) -> Unit,
    private val onBackIconClickWhileEmpty: (() -> Unit)?,
    private val value: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        if (value.value.text.isNotEmpty()) {
            value.value = TextFieldValue("")
            onValueChange("")
        } else {
            onBackIconClickWhileEmpty?.invoke()
        }
    }
}
