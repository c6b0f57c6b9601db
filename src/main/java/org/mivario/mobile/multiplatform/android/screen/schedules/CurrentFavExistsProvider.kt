package org.mivario.mobile.multiplatform.android.screen.schedules

/**
 * Lambda used to expose [ScheduleResultsView]'s current favorite existence state.
 */
internal class CurrentFavExistsProvider(
    currentFavExists: Boolean
) : () -> Boolean {
    private val currentFavExists: Boolean = currentFavExists

    override fun invoke(): Boolean {
        // Returns the value fixed at construction, not a live lookup.
        return this.currentFavExists
    }
}
