/*
 * A () -> Unit that does nothing, for use where a callback is required but no work should follow.
 */
package org.mivario.mobile.multiplatform.model.arrivals

internal data object ReloadRealtimeDataNoOp: () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
