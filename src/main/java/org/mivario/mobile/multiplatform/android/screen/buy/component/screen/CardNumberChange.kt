/*
 * Callback that stores each new string in cardNumber exactly as typed, without trimming or limits.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableState

private class CardNumberChange(
    val cardNumber: MutableState<String>
) : (String) -> Unit {
    override operator fun invoke(new: String) {
        cardNumber.value = new
    }
}
