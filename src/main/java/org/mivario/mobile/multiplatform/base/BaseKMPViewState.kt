/*
 * Base view state with a loading flag, optional error text and derived showError.
 */
package org.mivario.mobile.multiplatform.base

abstract class BaseKMPViewState {
    abstract val isLoading: Boolean
    /**
     * showError stays false when this is null or an empty string.
     */
    abstract val error: String?

    open val showError: Boolean get() = error?.isNotEmpty() == true
}
