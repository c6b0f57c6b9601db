/*
 * Provides one shared zero-argument function object whose call does nothing and returns Unit.
 */
package org.mivario.mobile.multiplatform.model.arrivals

// No-op completion callback
internal object ArrivalsVMGetRealTimeAlerts2 : () -> Unit {
    override fun invoke() {}
}
