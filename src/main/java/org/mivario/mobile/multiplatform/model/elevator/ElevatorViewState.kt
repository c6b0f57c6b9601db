/*
 * Describes the elevator screen as a loading flag, an optional error message and the elevator
 * data. The companion factories build consistent loading, error and success states.
 */
package org.mivario.mobile.multiplatform.model.elevator

import org.mivario.mobile.multiplatform.api.www3.dto.ElevatorData
import org.mivario.mobile.multiplatform.api.www3.dto.ElevatorResponseData
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class ElevatorViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val elevatorData: ElevatorData = ElevatorData.empty
) : BaseKMPViewState() {

    // region - Companion

    companion object {
        /**
         * Being a getter, each access builds a new instance instead of sharing one.
         */
        val loading get() = ElevatorViewState(
            isLoading = true,
            error = null,
            elevatorData = ElevatorData.empty
        )

        fun error(msg: String) = ElevatorViewState(
            isLoading = false,
            error = msg,
            elevatorData = ElevatorData.empty
        )

        /**
         * Wraps the raw response list in ElevatorData, so an empty list still yields a success
         * state without an error.
         */
        fun success(
            elevatorData: List<ElevatorResponseData>
        ) = ElevatorViewState(
            isLoading = false,
            error = null,
            elevatorData = ElevatorData(elevatorData)
        )
    }

    // endregion -
}
