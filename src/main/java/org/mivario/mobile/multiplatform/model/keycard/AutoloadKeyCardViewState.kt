/*
 * Holds the autoload key card screen's loading flag, error text, and whether an autoload request
 * succeeded.
 */
package org.mivario.mobile.multiplatform.model.keycard

import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class AutoloadKeyCardViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val successfulAutoLoadRequest: Boolean = false
) : BaseKMPViewState()
