/*
 * Flips a shared Boolean state on each call.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

internal class SetPrimaryChange(private val setPrimary: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // The argument is ignored; the stored value is inverted.
        setPrimary.value = !setPrimary.value
    }
}
