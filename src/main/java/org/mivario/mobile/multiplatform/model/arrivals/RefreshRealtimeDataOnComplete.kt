/*
 * Holds a completion callback that does nothing when it is invoked.
 */
package org.mivario.mobile.multiplatform.model.arrivals

private val refreshRealtimeDataOnComplete: () -> Unit = {}
