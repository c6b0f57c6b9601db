/*
 * Reducer returning a state copy whose dismissed alert ids also include alertId.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

internal class SetAsViewedLambda(
    private val alertId: String
) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(state: RemoteConfigViewState) =
        state.copy(dismissedAlertIds = state.dismissedAlertIds + alertId)
}
