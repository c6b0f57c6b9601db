/*
 * Callback that inverts the tos flag on each call, so two calls restore its original value.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class ToggleTos(
    private val tosState: MutableState<Boolean>,
    ) : () -> Unit {
    override fun invoke() {
                tosState.value = !tosState.value
}
}
