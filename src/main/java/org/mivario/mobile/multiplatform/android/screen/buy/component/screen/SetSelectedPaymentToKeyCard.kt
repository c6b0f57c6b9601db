/*
 * Selection handler that resets the chosen payment to the key card by storing its fare_media_id,
 * which PayPassCheckout treats as key card payment.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject

internal class SetSelectedPaymentToKeyCard(
    private val selectedPMId: MutableState<String>,
    private val keyCard: KeyCardObject,
) : () -> Unit {
    override fun invoke() {
        selectedPMId.value = keyCard.fare_media_id
    }
}
