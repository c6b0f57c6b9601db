/*
 * Callback that copies each new text value straight into the caller's lastName state.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

internal class LastNameChange(private val lastName: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        lastName.value = it
    }
}
