/*
 * Edit handler for the controlled TextField: stores the whole TextFieldValue, keeping selection
 * and composition, then reports only its text to onValueChange.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SearchViewTextChangeAction(
    private val onValueChange: (String) -> Unit,
    private val value: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {

    override fun invoke(it: TextFieldValue) {
        value.value = it
        onValueChange(value.value.text)
    }
}
