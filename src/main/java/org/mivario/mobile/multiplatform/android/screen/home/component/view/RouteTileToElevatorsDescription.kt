package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

import org.mivario.mobile.multiplatform.api.otp.dto.TripLeg
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Closure that provides a content description for to-elevator accessibility.
 * Extracted from a semantics block in [TripDetailTiles.RouteTile].
 *
 * @property tripLeg The trip leg containing elevator data
 */
class RouteTileToElevatorsDescription(
    private val tripLeg: TripLeg,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * any() is false on an empty list, so a leg with no to-elevators gets the not-available
     * description.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Counts as available when at least one elevator is in service
        val toElevatorsAvailable = tripLeg.elevatorsTo.any { !it.is_out }
        semantics.contentDescription =
            if (toElevatorsAvailable) StringResources.getString("allElevatorsAvailable") else StringResources.getString("allElevatorsNotAvailable")
    }
}
