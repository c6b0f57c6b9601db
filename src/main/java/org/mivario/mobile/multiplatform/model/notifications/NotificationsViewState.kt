/*
 * Immutable state for the notifications screen: a loading flag, the subscription result and an
 * optional error message, all idle by default.
 */
package org.mivario.mobile.multiplatform.model.notifications

import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class NotificationsViewState(
    override val isLoading: Boolean = false,
    val success: Boolean = false,
    override val error: String? = null
): BaseKMPViewState()
