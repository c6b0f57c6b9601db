/*
 * Save handler for the favorite-customization sheet. It formats the chosen notification window,
 * logs the save event with the current settings, stores a time window in the app cache when alerts
 * are on, passes a new favorite to the save callback and closes the sheet. All values are read
 * from shared states at tap time.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.MutableState
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.model.DaysOfWeekSelection
import org.mivario.mobile.multiplatform.caching.AppStorageCache
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.favorites.FavoriteData
import org.mivario.mobile.multiplatform.model.favorites.SubscriptionTimeWindow

class FavoriteStationBuildUISaveTap(
    private val content: FavoriteStationCustomizeBottomSheetContent,
    private val saveFavorite: (FavoriteData) -> Unit,
    private val newFavoriteName: String,
    private val activity: MainActivity,
    private val timeToBeNotifiedFrom : MutableState<LocalTime?>,
    private val timeToBeNotifiedTo : MutableState<LocalTime?>,
    private val alertsEnabled : MutableState<Boolean>,
    private val daysOfWeekSelection: MutableState<DaysOfWeekSelection>
) : () -> Unit {
    override fun invoke() {
        // An unset bound stays null; for example, 7:05 formats as "07:05:00".
        val notifyFrom = timeToBeNotifiedFrom.value?.format(DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault()))
        val notifyTo = timeToBeNotifiedTo.value?.format(DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault()))
        content.logEvent(
            AnalyticsEvent.SAVE_FAVORITE_TAP,
            AnalyticsEvent.saveFavoriteParams(
                alertsEnabled.value,
                daysOfWeekSelection.value.toString(),
                notifyFrom,
                notifyTo
            )
        )

        if(alertsEnabled.value)
        {
            // orEmpty turns a missing bound into an empty string, and the days are stored as the
            // selection's toString text.
            AppStorageCache.current.setTimeWindow(
                SubscriptionTimeWindow(
                    daysOfWeekSelection.value.toString(),
                    notifyFrom.orEmpty(),
                    notifyTo.orEmpty()
                )
            )
        }

        saveFavorite(
            FavoriteData.initWithOrder(
                newFavoriteName,
                alertsEnabled.value
            )
        )

        activity.closeBottomSheet()
    }
}
