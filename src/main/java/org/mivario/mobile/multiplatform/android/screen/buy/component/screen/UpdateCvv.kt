/*
 * CVV input handler that keeps at most four characters, so "12345" becomes "1234".
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableState

internal class UpdateCvv(
    private val cvvState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newCvv: String) {
        cvvState.value = newCvv.take(4)
    }
}
