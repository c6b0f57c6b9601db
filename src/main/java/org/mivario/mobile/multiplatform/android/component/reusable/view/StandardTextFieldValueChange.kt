/*
 * Value-change handler that passes new text to the caller, then recomputes the validity state.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.model.TextValidation

internal class StandardTextFieldValueChange(
    private val onValueChange: (String) -> Unit,
    private val regexValidation: TextValidation.Validation?,
    private val isValidState: MutableState<Boolean>

) : (String) -> Unit {

    override fun invoke(text: String) {
        // pass the new text to the caller
        onValueChange(text)

        // update text field valid state
        val isValid = regexValidation?.validator?.invoke(text) ?: true
        isValidState.value = isValid

    }

}
