package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

import org.mivario.mobile.multiplatform.api.otp.dto.TripLeg
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Closure that provides a content description for from-elevator accessibility.
 * Extracted from a semantics block in [TripDetailTiles.RouteTile].
 *
 * @property tripLeg The trip leg containing elevator data
 */
class RouteTileFromElevatorsDescription(
    private val tripLeg: TripLeg,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * any() is false on an empty list, so a leg with no from-elevators is described as not
     * available.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Counts as available when at least one elevator is in service
        val fromElevatorsAvailable = tripLeg.elevatorsFrom.any { !it.is_out }
        semantics.contentDescription =
            if (fromElevatorsAvailable) StringResources.getString("allElevatorsAvailable") else StringResources.getString("allElevatorsNotAvailable")
    }
}
