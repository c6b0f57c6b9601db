/*
 * Builds the bottom sheet content for saving a new favorite route or editing an existing one,
 * along with its alert schedule. BuildUI reads the optional favorite and the first stored time
 * window from AppStorageCache. It keeps every form value in a remembered MutableState, sets up one
 * time picker dialog, and draws the header with its close icon and title. BuildUIContent receives
 * those same state objects, draws the alerts switch, the day toggles, the time options and the
 * from/to buttons, and passes the states to the action objects wired to each control. Save and
 * cancel also receive this sheet instance and the main activity.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import java.time.format.DateTimeFormatter
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.CustomSelectorComposables
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.drawBorder

import java.time.LocalTime

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.PickerDialogs
import org.mivario.mobile.multiplatform.android.model.DaysOfWeekSelection
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.caching.AppStorageCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.favorites.FavoriteData
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * The sheet class is an AnalyticsLoggable, and BuildUI passes the instance itself to the save and
 * cancel actions through BuildUIContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
class FavoriteScheduleCustomizeBottomSheetContent : AnalyticsLoggable {
    /**
     * create the contents we want to be displayed inside the bottomsheet view
     */
    
    
    @Composable
    fun BuildUI(favorite: SavedFavorite? = null, saveFavorite: (FavoriteData) -> Unit) {
        // The activity is resolved once per composition and is used by the close icon here and by
        // the save and cancel actions in BuildUIContent.
        val mainActivity = LocalContext.current.getMainActivity()
        // This single dialog state drives the one TimePickerModal below, and it is also handed to
        // both the from and to time buttons.
        val dateDialogState = rememberMaterialDialogState()
        val title = if (favorite != null) {
            // The title key is "editFavorite" when a favorite is passed and "saveFavorite" when it
            // is null; both are formatted with the capitalized word "route".
            StringResources.getString("editFavorite", with(Utils) { "route".getCapitalized() })
        } else {
            StringResources.getString("saveFavorite", with(Utils) { "route".getCapitalized() })
        }
    
        // A new favorite, or one with no name, starts with an empty name, which is what
        // SaveFavoriteAction later receives.
        val favoriteName: String = favorite?.favoriteData?.name ?: ""
    
        val appSettingsCache = AppStorageCache.current
        // Days and times are seeded from the first entry of the cache's timeWindowObjects; when
        // that list is empty, this is null and the defaults below apply.
        var timeInterval = appSettingsCache.timeWindowObjects.firstOrNull()
        
        // Favorite Transit Alerts handling
        val notificationsEnabledState = remember { mutableStateOf(
            favorite?.favoriteData?.notificationsEnabled ?: true
        ) }
    
        // Notify for schedule handling
        val timePickerState = remember { mutableStateOf<(LocalTime) -> Unit>({ }) }
        // With no stored window the days start as WEEKDAYS; otherwise the stored days string is
        // parsed by DaysOfWeekSelection.fromString.
        val daysOfWeekSelection = remember { mutableStateOf(
            timeInterval?.let {
                DaysOfWeekSelection.fromString(it.daysToBeNotified)
            } ?: DaysOfWeekSelection.WEEKDAYS
        ) }
    
        // Notify from/to handling
        val fromTime = timeInterval?.timeToBeNotifiedFrom?.let {
            // If there is no stored window or no from time, the start defaults to 8:00.
            Utils.LocalTimeFromString(it)
        } ?: LocalTime.of(8, 0)
        // remember keeps only the first computed value, so later recompositions do not overwrite a
        // time the user has picked.
        val fromTimeValue = remember { mutableStateOf(fromTime) }
        val toTime = timeInterval?.timeToBeNotifiedTo?.let {
            // If there is no stored window or no to time, the end defaults to 18:00.
            Utils.LocalTimeFromString(it)
        } ?: LocalTime.of(18, 0)
        val toTimeValue = remember { mutableStateOf(toTime) }
    
        // This chooses which time option starts selected: when allDayWindow returns true,
        // customDaysSelection starts false and the "anytime" option is shown as checked.
        val allDaySelection = Utils.allDayWindow(
            fromTime,
            toTime
        )
    
        // Like the other remembered states, this is read only on first composition; flipping it
        // later does not depend on allDaySelection.
        val customDaysSelection = remember { mutableStateOf(!allDaySelection) }
    
        /// Setup
        // The picked time goes to whichever handler is currently active
        val timePickerCallback = remember { TimePickerSelection(timePickerState) }
        // Only one picker dialog exists in the sheet; the from and to buttons share it through
        // dateDialogState and timePickerState rather than each owning a dialog.
        PickerDialogs.TimePickerModal(
            dateDialogState,
            timePickerCallback
        )
    
        // The order matters: BuildUIContent treats index 1 as the custom option and index 0 as
        // "anytime".
        val setFirstDays = listOf(
            StringResources.getString("anytime"),
            StringResources.getString("custom")
        )
    
        val bottomSheetBackgroundColor = MaterialTheme.colors.surface
        
        // The box paints the theme surface colour behind the whole sheet and fills the available
        // space.
        Box(modifier = Modifier
            .background(bottomSheetBackgroundColor)
            .fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
            
                // MARK: - Header
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The weighted spacer takes all free width, which pushes the close icon to the
                    // right edge of the header row.
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(
                        imageVector = Icons.Sharp.Close,
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(onClick = { mainActivity.closeBottomSheet() }),
                        tint = MaterialTheme.colors.neutralGray60
                    )
                }
                // This colour is used for the hairline under the title and is also passed into
                // BuildUIContent for the alerts row border.
                val headerBottomBorderColor = MaterialTheme.colors.neutralGray60
                Row(
                    modifier = with(ComposeUtils) {
                        Modifier.fillMaxWidth().drawBorder(
                            headerBottomBorderColor,
                            bottom = Dp.Hairline
                        )
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 14.dp),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.h1
                    )
                }
            
                // MARK: - Content
                PaddedColumn.PaddedColumn {
                    // The same MutableState objects are passed down, so the content reads and
                    // changes the values held here and the save action sees the latest choices.
                    BuildUIContent(
                        headerBottomBorderColor,
                        notificationsEnabledState,
                        daysOfWeekSelection,
                        setFirstDays,
                        customDaysSelection,
                        fromTimeValue,
                        toTimeValue,
                        timePickerState,
                        dateDialogState,
                        this@FavoriteScheduleCustomizeBottomSheetContent,
                        mainActivity,
                        saveFavorite,
                        favoriteName
                    )
                }
            }
        }
    }
}

/**
 * The sheet's form: the alerts switch, then (while alerts are on) the days and the time window
 * (the whole day, or from and to times picked with the shared picker), then save and cancel.
 */
@Composable
internal fun ColumnScope.BuildUIContent(
    borderColor: Color,
    alertsEnabled: MutableState<Boolean>,
    daysOfWeekSelection: MutableState<DaysOfWeekSelection>,
    alertTimeOptions: List<String>,
    customAlertsEnabled: MutableState<Boolean>,
    timeToBeNotifiedFrom: MutableState<LocalTime>,
    timeToBeNotifiedTo: MutableState<LocalTime>,
    currentTimePickerFunction: MutableState<(LocalTime) -> Unit>,
    timePickerDialogState: MaterialDialogState,
    content: FavoriteScheduleCustomizeBottomSheetContent,
    activity: MainActivity,
    saveFavorite: (FavoriteData) -> Unit,
    newFavoriteName: String,
) {
    // Times on the from/to buttons use a 12-hour clock, for example 18:00 is shown as 6:00 PM with
    // an English locale.
    val timeFormat = DateTimeFormatter.ofPattern("h:mm a")
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp).drawBorder(borderColor, bottom = Dp.Hairline),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = StringResources.getString("setupFavoritePushNotifications"),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.subtitle2,
            color = MaterialTheme.colors.onSurface
        )
        // The switch shows alertsEnabled, and changes go through an AlertsEnabledToggle built on
        // that same state.
        CustomSelectorComposables.Switch(checked = alertsEnabled.value, onCheckedChange = AlertsEnabledToggle(alertsEnabled))
    }
    // The day and time controls are shown only while alerts are on; hiding them keeps their
    // states, because those are held by BuildUI.
    if (alertsEnabled.value) {
        Text(
            text = StringResources.getString("daysOfTheWeek"),
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            style = MaterialTheme.typography.subtitle2,
            color = MaterialTheme.colors.neutralGray60
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // Each option pair gives the day key (pair.first) for isEnabledFor and the label
            // (pair.second), of which only the first character is shown.
            DaysOfWeekSelection.daysOptions.forEach { pair ->
                CustomSelectorComposables.CircleTextToggle(
                    checked = daysOfWeekSelection.value.isEnabledFor(pair.first),
                    onCheckedChange = DayToggleAction(pair, daysOfWeekSelection),
                    text = pair.second.take(1)
                )
            }
        }
        Text(
            text = StringResources.getString("time"),
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            style = MaterialTheme.typography.subtitle2,
            color = MaterialTheme.colors.neutralGray60
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // An option is checked when its index matches the custom flag: with
            // customAlertsEnabled false, index 0 ("anytime") gives false == false and is checked,
            // while index 1 gives false == true and is not.
            alertTimeOptions.forEachIndexed { index, option ->
                CustomSelectorComposables.RoundedBoxToggle(
                    checked = customAlertsEnabled.value == (index == 1),
                    onCheckedChange = { AlertTimeOptionAction(option, alertTimeOptions, timeToBeNotifiedFrom, timeToBeNotifiedTo, customAlertsEnabled)() },
                    text = option
                )
            }
        }
        // The from/to buttons appear only when the custom option is selected.
        if (customAlertsEnabled.value) {
            Row(
                modifier = Modifier.padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The button shows the current start time and hands the shared handler state, the
                // dialog state and the from state to NotifyFromTimeClick.
                Buttons.SecondaryOutlineAltButton(
                    text = timeToBeNotifiedFrom.value.format(timeFormat),
                    onClick = NotifyFromTimeClick(currentTimePickerFunction, timePickerDialogState, timeToBeNotifiedFrom)
                )
                // This spacer draws a 16 by 2 dp grey dash between the two time buttons.
                Spacer(Modifier.width(16.dp).height(2.dp).background(MaterialTheme.colors.neutralGray60))
                // This mirrors the from button but passes the to state to NotifyToTimeClick.
                Buttons.SecondaryOutlineAltButton(
                    text = timeToBeNotifiedTo.value.format(timeFormat),
                    onClick = NotifyToTimeClick(currentTimePickerFunction, timePickerDialogState, timeToBeNotifiedTo)
                )
            }
        }
    }
    // The save and cancel buttons sit outside the alerts condition, so they show whether or not
    // alerts are on.
    Spacer(Modifier.height(24.dp))
    // Saving passes the sheet, the callback, the name, the activity, both times, the alerts flag
    // and the days to SaveFavoriteAction.
    Buttons.PrimaryButton(
        text = StringResources.getString("save"),
        modifier = Modifier.fillMaxWidth(),
        onClick = SaveFavoriteAction(content, saveFavorite, newFavoriteName, activity, timeToBeNotifiedFrom, timeToBeNotifiedTo, alertsEnabled, daysOfWeekSelection)
    )
    // Cancel receives only the sheet and the activity, so it gets none of the form states.
    Buttons.TextButton(text = StringResources.getString("cancel"), onClick = CancelSaveFavoriteAction(content, activity))
}
