package org.mivario.mobile.multiplatform.model

/**
 * The direction of travel for a vehicle.
 */
enum class Direction {
    /** In the out direction */
    OUTBOUND,

    /** In the in direction */
    INBOUND;

    /** Returns the direction as the 'direction id' integer from the API */
    val asDirectionID: Int
        get() = when (this) {
            // These are the API direction ids, and from() turns them back into a direction.
            OUTBOUND -> 0
            INBOUND -> 1
        }

    /**
     * Returns the opposite direction of the current direction.
     */
    val opposite: Direction
        get() = when (this) {
            OUTBOUND -> INBOUND
            INBOUND -> OUTBOUND
        }

    /** Returns the direction as a display string */
    val asString: String
        get() = when (this) {
            OUTBOUND -> "Outbound"
            INBOUND -> "Inbound"
        }

    companion object {
        /** Initialize a [Direction] given the 'direction id' integer from the API */
        fun from(directionId: Int): Direction = when (directionId) {
            // Any id other than 0 or 1 falls back to OUTBOUND instead of failing.
            0 -> OUTBOUND
            1 -> INBOUND
            else -> OUTBOUND
        }

        /** Initialize a [Direction] from another's 'direction id' integer; unknown ids give [OUTBOUND] */
        fun oppositeFrom(directionId: Int): Direction = when (directionId) {
            // For 0 and 1 this matches from(id).opposite, but an unknown id still gives OUTBOUND,
            // not INBOUND.
            0 -> INBOUND
            1 -> OUTBOUND
            else -> OUTBOUND
        }
    }
}
