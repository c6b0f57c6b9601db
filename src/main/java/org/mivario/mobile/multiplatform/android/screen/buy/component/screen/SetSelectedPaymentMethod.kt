/*
 * Selection handler that makes the given saved method the chosen payment by storing its
 * payment_profile_id in the shared selection state.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod

internal class SetSelectedPaymentMethod(
    private val selectedPMId: MutableState<String>,
    private val method: PaymentMethod,
) : () -> Unit {
    override fun invoke() {
        selectedPMId.value = method.payment_profile_id
    }
}
