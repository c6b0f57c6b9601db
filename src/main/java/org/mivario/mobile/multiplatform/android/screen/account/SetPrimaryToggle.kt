/*
 * Flips a shared Boolean state on each no-argument call.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

internal class SetPrimaryToggle(private val setPrimary: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Two calls restore the original value.
        setPrimary.value = !setPrimary.value
    }
}
