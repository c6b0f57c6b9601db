/*
 * Loads a key card's order history and trip history into one view state as soon as the view model
 * is built. The constructor stores the card in state and then calls load. load runs getOrders and
 * then getTrips one after the other in a single coroutine, and clears isLoading only after both
 * finish. Each fetch moves its own sub-state from loading to success or error, so a failed orders
 * call does not stop trips from loading.
 */
package org.mivario.mobile.multiplatform.model.keycard

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardOrder
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.OrderDetails
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.base.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class TxnHistoryVM(keyCard: KeyCardObject) :
    BaseKMPViewModel<TxnHistoryViewState>(TxnHistoryViewState()), AnalyticsLoggable {
    init {
        // The card must be in state before load runs, because load reads it back from state and
        // stops if it is null.
        setState { it.copy(keyCard = keyCard) }
        load()
    }

    override fun load() {
        // Start loading and clear the second state field
        setState { it.copy(true, null) }
        val theCard = state.value.keyCard ?: return
        vmScope.launch {
            getOrders(card = theCard)
            // Trips are looked up by fare_media_id, while orders are matched on card_number.
            getTrips(theCard.fare_media_id)
            setState { it.copy(isLoading = false) }
        }
    }

    private suspend fun getOrders(card: KeyCardObject) {
        setState { it.copy(ordersState = OrdersViewState.loading) }
        when (val result = KeyServiceImpl.instance.getOrders()) {
            is Response.Success -> {
                // Details are fetched for each order through Utils.asyncMap, and a failed lookup
                // gives null, which is then dropped. For example, three orders with one failed
                // lookup and one for another card number leave one order.
                val deets = with(Utils) { result.data.result.asyncMap() { getOrderDetails(it) } }
                val orders = deets.filterNotNull().filter { it.card_number == card.card_number }
                setState { it.copy(ordersState = OrdersViewState.success(orders)) }
            }

            is Response.Error -> {
                logERR("getOrders() ${result.message}")
                setState { it.copy(ordersState = OrdersViewState.error(result.message)) }
            }

            else -> {}
        }
    }

    /**
     * Returns null on a service error rather than raising, so one bad order does not fail the
     * whole list.
     */
    internal suspend fun getOrderDetails(order: KeyCardOrder): OrderDetails? {
        val result = KeyServiceImpl.instance.getOrderByID(order.order_id)
        return when (result) {
            is Response.Success -> result.data
            is Response.Error -> {
                logERR("getOrderDetails(order: $order): ${result.message}")
                null
            }
        }
    }

    private suspend fun getTrips(keyCardId: String) {
        setState { it.copy(tripsState = TripsViewState.loading) }
        when (val result = KeyServiceImpl.instance.getKeyCardTrips(keyCardId)) {
            is Response.Success -> {
                setState { it.copy(tripsState = TripsViewState.success(result.data.result)) }
            }

            is Response.Error -> {
                logERR("getTrips(keyCardId: $keyCardId): ${result.message}")
                setState { it.copy(tripsState = TripsViewState.error(result.message)) }
            }

            else -> {}
        }
    }
}
