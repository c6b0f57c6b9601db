/*
 * Combines an optional key card with separate order and trip sub-states, each keeping its own
 * loading and error flags.
 */
package org.mivario.mobile.multiplatform.model.keycard

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class TxnHistoryViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val keyCard: KeyCardObject? = null,
    val ordersState: OrdersViewState = OrdersViewState(),
    val tripsState: TripsViewState = TripsViewState()
) : BaseKMPViewState()
