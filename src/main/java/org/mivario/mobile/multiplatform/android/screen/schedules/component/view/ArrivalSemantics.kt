/*
 * Each function is meant to be called inside a Compose semantics block. It copies one label that
 * the arrival object already carries into contentDescription, so nothing is built here.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import org.mivario.mobile.multiplatform.api.flatS3.dto.AdjustedTripScheduleArrival
import unnamed.AdjustedArrival

// What a screen reader says for the parts of an arrival row: the arrival's own spoken labels.

internal fun SemanticsPropertyReceiver.tripHeadsignSemantics(arrival: AdjustedArrival) {
    contentDescription = arrival.headsignAccessibilityLabel
}

internal fun SemanticsPropertyReceiver.scheduledDepartureSemantics(arrival: AdjustedArrival) {
    contentDescription = arrival.scheduledDepartureTimeAccessibilityLabel
}

internal fun SemanticsPropertyReceiver.minutesSemantics(arrival: AdjustedArrival) {
    contentDescription = arrival.departureAccessibilityLabel
}

internal fun SemanticsPropertyReceiver.lateSemantics(arrival: AdjustedArrival) {
    contentDescription = arrival.minutesLateAccessibilityLabel
}

/**
 * The column layout forwards to the same function as the row layout, so a change to lateSemantics
 * changes what both layouts say.
 */
internal fun SemanticsPropertyReceiver.columnLateSemantics(arrival: AdjustedArrival) = lateSemantics(arrival)

/** The real-time animation next to a departure. */
internal fun SemanticsPropertyReceiver.animationSemantics() {
    contentDescription = "Real-time"
}

/**
 * This forwards to animationSemantics, so the row and column animations are described the same
 * way.
 */
internal fun SemanticsPropertyReceiver.columnAnimationSemantics() = animationSemantics()

/**
 * Trip schedule arrivals are a separate type and supply their own scheduled-arrival label.
 */
internal fun SemanticsPropertyReceiver.tripArrivalSemantics(arrival: AdjustedTripScheduleArrival) {
    contentDescription = arrival.scheduledArrivalAccessibilityLabel
}
