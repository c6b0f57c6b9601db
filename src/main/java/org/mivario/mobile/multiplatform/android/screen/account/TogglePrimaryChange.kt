/*
 * Callback that takes a Boolean but ignores it; it flips setPrimary instead, just as
 * TogglePrimaryAction does.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

internal class TogglePrimaryChange(private val setPrimary: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        setPrimary.value = !setPrimary.value
    }
}
