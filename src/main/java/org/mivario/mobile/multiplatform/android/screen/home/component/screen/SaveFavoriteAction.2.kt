/*
 * Saves a new favorite from the bottom sheet's state. It formats the notification window bounds,
 * logs the save-tap event with the chosen settings, stores the time window in the app cache when
 * alerts are on, hands the favorite to the save callback and closes the sheet. All shared values
 * are read from Compose state at the moment of the tap.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import org.mivario.mobile.multiplatform.caching.AppStorageCache
import org.mivario.mobile.multiplatform.model.favorites.FavoriteData
import org.mivario.mobile.multiplatform.model.favorites.SubscriptionTimeWindow

internal class SaveFavoriteAction(
    private val content: FavoriteTripCustomizeBottomSheetContent,
    private val saveFavorite: (FavoriteData) -> Unit,
    private val activity: org.mivario.mobile.multiplatform.android.MainActivity,
    private val timeToBeNotifiedFrom: androidx.compose.runtime.MutableState<java.time.LocalTime?>,
    private val timeToBeNotifiedTo: androidx.compose.runtime.MutableState<java.time.LocalTime?>,
    private val alertsEnabled: androidx.compose.runtime.MutableState<Boolean>,
    private val daysOfWeekSelection: androidx.compose.runtime.MutableState<org.mivario.mobile.multiplatform.android.model.DaysOfWeekSelection>,
    private val newFavoriteName: androidx.compose.runtime.MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Bounds become 24-hour text such as 07:30:00. A null bound stays null and is passed on as
        // null to both the event and the time window.
        val timeFrom = timeToBeNotifiedFrom.value
            ?.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss", java.util.Locale.getDefault()))
        val timeTo = timeToBeNotifiedTo.value
            ?.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss", java.util.Locale.getDefault()))

        // The event is logged before anything is stored, so it is sent even when alerts are off.
        content.logEvent(
            org.mivario.mobile.multiplatform.model.AnalyticsEvent.SAVE_FAVORITE_TAP,
            org.mivario.mobile.multiplatform.model.AnalyticsEvent.saveFavoriteParams(
                alertsEnabled.value,
                daysOfWeekSelection.value.toString(),
                timeFrom,
                timeTo,
            ),
        )

        // The time window is only stored when alerts are enabled
        if (alertsEnabled.value) {
            AppStorageCache.current.setTimeWindow(
                SubscriptionTimeWindow(
                    daysOfWeekSelection.value.toString(),
                    timeFrom,
                    timeTo,
                )
            )
        }

        // The favorite carries only its name and the alerts flag. The days and times reach storage
        // solely through the cache call above.
        saveFavorite(
            FavoriteData.initWithOrder(
                newFavoriteName.value,
                alertsEnabled.value,
            )
        )
        activity.closeBottomSheet()
    }
}
