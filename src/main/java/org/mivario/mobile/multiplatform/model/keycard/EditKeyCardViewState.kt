/*
 * Holds the edit key card screen's loading flag, error text, and whether the last edit succeeded.
 */
package org.mivario.mobile.multiplatform.model.keycard

import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class EditKeyCardViewState (
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val editCardWasSuccessful: Boolean = false,
) : BaseKMPViewState()
