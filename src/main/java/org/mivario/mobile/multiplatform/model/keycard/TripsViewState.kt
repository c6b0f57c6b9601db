/*
 * Screen state for a key card's trip list, with companion shortcuts for the loading, error and
 * success cases.
 */
package org.mivario.mobile.multiplatform.model.keycard

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardTrip
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class TripsViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val trips: List<KeyCardTrip> = emptyList()
) : BaseKMPViewState() {
    companion object {
        val loading = TripsViewState(isLoading = true)
        /**
         * Keeps the default empty trip list, so an error state replaces any trips shown before.
         */
        fun error(msg: String) = TripsViewState(isLoading = false, error = msg)
        fun success(trips: List<KeyCardTrip>) = TripsViewState(isLoading = false, error = null, trips = trips)
    }
}
