/*
 * Holds the screen state for activating a key card: a loading flag, an error message and the
 * activated card. The companion builds the three usual states, and success is derived from whether
 * a card is present.
 */
package org.mivario.mobile.multiplatform.model.keycard

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class ActivateKeyCardViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val newKeyCard: KeyCardObject? = null
) : BaseKMPViewState() {
    /**
     * This is true only when a card is set, so the loading and error states built below both
     * report false.
     */
    val successfulActivation: Boolean
        get() = newKeyCard != null

    companion object {
        /**
         * This is a getter, so each access builds a new instance.
         */
        val loading: ActivateKeyCardViewState
            get() = ActivateKeyCardViewState(isLoading = true)

        fun success(card: KeyCardObject): ActivateKeyCardViewState {
            return ActivateKeyCardViewState(newKeyCard = card)
        }

        fun error(msg: String): ActivateKeyCardViewState {
            return ActivateKeyCardViewState(error = msg)
        }
    }
}
