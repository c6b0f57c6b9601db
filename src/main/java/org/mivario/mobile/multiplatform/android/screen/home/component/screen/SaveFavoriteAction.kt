/*
 * Save handler for the favorite-customization sheet: it formats the chosen window, logs the save
 * with the current choices, stores the window only when alerts are on, saves the favorite by name
 * and then closes the sheet.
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

internal class SaveFavoriteAction(
  private val content: FavoriteScheduleCustomizeBottomSheetContent,
  private val saveFavorite: (FavoriteData) -> Unit,
  private val newFavoriteName: String,
  private val activity: MainActivity,
  private val timeToBeNotifiedFrom: MutableState<LocalTime>,
  private val timeToBeNotifiedTo: MutableState<LocalTime>,
  private val alertsEnabled: MutableState<Boolean>,
  private val daysOfWeekSelection: MutableState<DaysOfWeekSelection>
) : () -> Unit {
  override fun invoke() {
    // Both ends are formatted as 24-hour HH:mm:ss, so the whole-day end becomes 23:59:59, and the
    // same strings feed both analytics and the stored window.
    val fromTime =
      timeToBeNotifiedFrom.value.format(
        DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault())
      )
    val toTime =
      timeToBeNotifiedTo.value.format(
        DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault())
      )
    // Logged before anything is stored, so the tap is recorded even if a later step throws; days
    // are passed as the selection's toString().
    content.logEvent(
      AnalyticsEvent.SAVE_FAVORITE_TAP,
      AnalyticsEvent.saveFavoriteParams(
        alertsEnabled.value,
        daysOfWeekSelection.value.toString(),
        fromTime,
        toTime
      )
    )
    // The notification window is only stored when alerts are turned on.
    if (alertsEnabled.value) {
      AppStorageCache.current.setTimeWindow(
        SubscriptionTimeWindow(
          daysOfWeekSelection.value.toString(),
          fromTime,
          toTime
        )
      )
    }
    // The favorite gets only the name and the alerts flag; days and times go separately through
    // the cache call above.
    saveFavorite(
      FavoriteData.initWithOrder(
        newFavoriteName,
        alertsEnabled.value
      )
    )
    activity.closeBottomSheet()
  }
}
