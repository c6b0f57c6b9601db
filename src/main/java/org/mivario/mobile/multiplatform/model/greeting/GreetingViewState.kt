/*
 * Holds the greeting to show, which stays null until loading sets it, plus the shared loading and
 * error fields.
 */
package org.mivario.mobile.multiplatform.model.greeting

import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class GreetingViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,

    val greeting: Greeting? = null,
): BaseKMPViewState()
