/*
 * Callback that copies each new text value straight into the caller's firstName state.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

internal class FirstNameChange(private val firstName: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        firstName.value = it
    }
}
