/*
 * Holds an immutable snapshot for a key card purchase, pairing the base loading and error flags
 * with the card and its quick order result.
 */
package org.mivario.mobile.multiplatform.model.keycard

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderResponse
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

/**
 * Every field has a default, so a bare constructor call gives an idle state.
 */
data class KeyCardPurchaseViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,

    val keyCard: KeyCardObject? = null,
    val purchaseResponse: QuickOrderResponse? = null
) : BaseKMPViewState()
