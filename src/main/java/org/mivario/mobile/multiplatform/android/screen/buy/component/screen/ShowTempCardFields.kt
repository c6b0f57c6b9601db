/*
 * Callback with no arguments that sets the shared showUseTempCardFields state to true. Calling it
 * again changes nothing.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableState

internal class ShowTempCardFields(private val showUseTempCardFields: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = run { showUseTempCardFields.value = true }
}
