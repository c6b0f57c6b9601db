/*
 * A stateless function object of type () -> Unit; invoking it does nothing.
 */
package org.mivario.mobile.multiplatform.model.arrivals

data object GetRealTimeVehicleLocationsListNoOp: () -> Unit {
    override fun invoke() { return }
}
