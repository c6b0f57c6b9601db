/*
 * No-argument callback that flips setPrimary each time it runs, so two calls restore it.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

internal class TogglePrimaryAction(private val setPrimary: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setPrimary.value = !setPrimary.value
    }
}
