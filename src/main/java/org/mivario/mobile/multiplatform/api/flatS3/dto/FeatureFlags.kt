/*
 * Holds thirteen boolean switches that can be decoded from serialized data, plus two fixed presets
 * (every switch on, or every switch off) that can stand in without loading real data.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so kotlinx.serialization decoding fails with a missing-field
 * error if any of the thirteen keys is absent from the input.
 */
@Serializable
data class FeatureFlags(
    val showParking: Boolean,
    val showWalkReluctance: Boolean,
    val showWheelchair: Boolean,
    val showFewestTransfers: Boolean,
    val showElevatorData: Boolean,
    val showFareData: Boolean,
    val mockDataElements: Boolean,
    val showChangePin: Boolean,
    val showRemoveCard: Boolean,
    val showRecents: Boolean,
    val showStationPlanTrip: Boolean,
    val showDorronoIOS: Boolean,
    val showDorronoAndroid: Boolean,
) {
    companion object {
        /**
         * Every flag is true, including mockDataElements.
         */
        val mockAllOn =
            FeatureFlags(
                showParking = true,
                showWalkReluctance = true,
                showWheelchair = true,
                showFewestTransfers = true,
                showElevatorData = true,
                showFareData = true,
                mockDataElements = true,
                showChangePin = true,
                showRemoveCard = true,
                showRecents = true,
                showStationPlanTrip = true,
                showDorronoIOS = true,
                showDorronoAndroid = true,
            )

        /**
         * Every flag is false. Any property added to the class must also be set here and in
         * mockAllOn, or the file does not compile.
         */
        val mockAllOff =
            FeatureFlags(
                showParking = false,
                showWalkReluctance = false,
                showWheelchair = false,
                showFewestTransfers = false,
                showElevatorData = false,
                showFareData = false,
                mockDataElements = false,
                showChangePin = false,
                showRemoveCard = false,
                showRecents = false,
                showStationPlanTrip = false,
                showDorronoIOS = false,
                showDorronoAndroid = false,
            )
    }
}
