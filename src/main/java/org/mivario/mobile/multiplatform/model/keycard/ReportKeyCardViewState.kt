/*
 * Screen state for a key-card report; successfulReport becomes true only after the service accepts
 * one.
 */
package org.mivario.mobile.multiplatform.model.keycard

import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class ReportKeyCardViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val successfulReport: Boolean = false
): BaseKMPViewState()
