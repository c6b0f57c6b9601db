/*
 * Callback that copies each new text value straight into the caller's cardNumber state.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

internal class CardNumberChange(private val cardNumber: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        cardNumber.value = it
    }
}
