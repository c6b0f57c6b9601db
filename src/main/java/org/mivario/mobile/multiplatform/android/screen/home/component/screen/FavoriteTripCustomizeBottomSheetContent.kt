/*
 * Renders the bottom-sheet form that saves a new favorite trip or edits an existing one: a name
 * field, a notification switch, a day-of-week picker, an anytime/custom time choice with start and
 * end times, and save and back buttons. BuildUI keeps every field in remembered state. That state
 * is seeded once from the passed SavedFavorite and from the first time window in AppStorageCache.
 * One time-picker dialog serves both time fields, and each field installs its own result handler
 * before opening it. Saving writes the time window to the cache when notifications are on, then
 * hands a new FavoriteData to the caller and closes the sheet.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material.Colors
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import org.mivario.mobile.multiplatform.android.theme.BrightBlue
import org.mivario.mobile.multiplatform.android.theme.BrightBlue50
import org.mivario.mobile.multiplatform.android.theme.BrightBlue20Dark
import org.mivario.mobile.multiplatform.android.theme.NeutralGray20
import org.mivario.mobile.multiplatform.android.theme.BrightBlueDark
import org.mivario.mobile.multiplatform.android.theme.DarkBlue
import org.mivario.mobile.multiplatform.android.util.Utils.getLocalTime
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.PickerDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.model.DaysOfWeekSelection
import org.mivario.mobile.multiplatform.android.theme.neutralGray20
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.caching.AppStorageCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.favorites.FavoriteData
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite
import org.mivario.mobile.multiplatform.model.favorites.SubscriptionTimeWindow
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getCapitalized
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Opts into the experimental Material 3 API for the whole class. The class holds no fields and
 * BuildUI is its only member, so all form state lives in that composable's remembered values.
 */
@OptIn(ExperimentalMaterial3Api::class)
class FavoriteTripCustomizeBottomSheetContent : AnalyticsLoggable {
    /**
     * Builds the whole sheet. A null savedFavorite means a new trip: the title uses the save
     * string, the name starts empty and the name field takes focus. Each tap of Save calls
     * saveFavorite once and then closes the sheet. The back button and the close icon close the
     * sheet without calling saveFavorite.
     */
    @Composable
    fun BuildUI(
        savedFavorite: SavedFavorite? = null,
        saveFavorite: (FavoriteData) -> Unit
    ) {
        // The activity that owns the sheet. Every way out of the form (close icon, save, back)
        // calls its closeBottomSheet, and its window's decor view gives the haptic feedback for
        // the time options.
        val mainActivity = LocalContext.current.getMainActivity()
        // State of the single time-picker dialog. Both time fields show it, and timeCallback
        // decides which field receives the picked time.
        val timeDialog = rememberMaterialDialogState()
        // Chooses the title by whether a favorite was passed in. Both strings get the capitalized
        // word for trip as their argument.
        val sheetTitle =
            if (savedFavorite != null) {
                StringResources.getString("editFavorite", ("trip").getCapitalized())
            } else {
                StringResources.getString("saveFavorite", ("trip").getCapitalized())
            }
        // Falls back to an empty name when no favorite or no data is given. That empty value also
        // triggers the focus request below.
        val existingTripName = savedFavorite?.favoriteData?.name ?: ""
        // remember with no keys keeps the typed name across recompositions and ignores later
        // changes to savedFavorite. The same holds for every remembered value in this method.
        val favoriteTripName = remember { mutableStateOf(existingTripName) }
        // Days and times come from the first cached time window, not from savedFavorite, so an
        // edited favorite opens with whichever window the cache holds first. The value is null
        // when the cache has none, which selects the defaults below.
        val timeWindow = AppStorageCache.current.timeWindowObjects.firstOrNull()
        // Notifications start on for a new favorite and keep the saved flag when editing.
        val favoriteTripNotificationsEnabled = remember {
            mutableStateOf(
                savedFavorite?.favoriteData?.notificationsEnabled ?: true
            )
        }
        // Holds the handler for the next picked time. It starts as a no-op, so a pick made before
        // any field has set a handler changes nothing. Each time field replaces the handler when
        // tapped.
        val timeCallback = remember { mutableStateOf<(LocalTime) -> Unit>({ }) }
        // Parses the cached days string into a selection. With no cached window the picker starts
        // at WEEKDAYS.
        val daysOfTheWeekSelection = remember {
            mutableStateOf(
                timeWindow?.let {
                    DaysOfWeekSelection.fromString(it.daysToBeNotified)
                } ?: DaysOfWeekSelection.WEEKDAYS
            )
        }
        // The start time parses the cached string with Utils.LocalTimeFromString. A missing window
        // or a null parse result gives 08:00.
        val fromTimeString = timeWindow?.timeToBeNotifiedFrom
        val fromTimeSecondsFromMidnight = fromTimeString?.let { Utils.LocalTimeFromString(it) }
        val fromTimeLocalTime = fromTimeSecondsFromMidnight ?: LocalTime.of(8, 0, 0)
        // fromTime and toTime are remembered once. After that, the two picker handlers set by the
        // time fields are the only writers.
        val fromTime = remember { mutableStateOf(fromTimeLocalTime) }
        // The end time is derived the same way, with 18:00 as its fallback, e.g. no cached window
        // gives an initial range of 08:00 to 18:00.
        val toTimeString = timeWindow?.timeToBeNotifiedTo
        val toTimeSecondsFromMidnight = toTimeString?.let { Utils.LocalTimeFromString(it) }
        val toTimeLocalTime = toTimeSecondsFromMidnight ?: LocalTime.of(18, 0, 0)
        val toTime = remember { mutableStateOf(toTimeLocalTime) }
        // Starts on the custom option when the initial start and end do not form an all-day
        // window, as Utils.allDayWindow judges it, and on anytime otherwise. It is computed from
        // the initial times only, so picking new times later does not change it.
        val tillTonight = remember {
            mutableStateOf(
                !Utils.allDayWindow(
                    start = fromTimeLocalTime,
                    end = toTimeLocalTime
                )
            )
        }

        // Keeps the dialog in the sheet's composition. Its result is converted with getLocalTime
        // and passed to whatever handler timeCallback holds at that moment.
        PickerDialogs.TimePickerModal(timeDialog) { time -> timeCallback.value(time.getLocalTime()) }

        // Index 0 is anytime and index 1 is custom. tillTonight being true selects index 1, and
        // tapping an option sets tillTonight to whether its index is 1.
        val timeWindowsOptions = listOf(
            StringResources.getString("anytime"),
            StringResources.getString("custom")
        )

        // Attached to the name field below. LaunchedEffect runs after the first composition is
        // applied, by which point the field holds this requester.
        val focusRequester = remember { FocusRequester() }
        // Keyed on Unit, so the focus request runs once when the sheet enters composition, not on
        // each recomposition.
        LaunchedEffect(Unit) {
            // requesting focus on the text field when no name is set yet
            if (existingTripName.isEmpty()) {
                focusRequester.requestFocus()
            }
        }

        // Paints the theme background across the full sheet. The column inside stacks the header,
        // the title block and the padded form.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxSize()
        )
        {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // the header row
                Row (
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                ) {
                    // Takes all spare width, pushing the close icon to the end of the header row.
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                    )
                    Icon(
                        imageVector = Icons.Sharp.Close,
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                // Closes the sheet without saving, so any name, days or times
                                // entered so far never reach saveFavorite.
                                mainActivity.closeBottomSheet()
                            },
                        tint = MaterialTheme.colors.neutralGray60
                    )
                }

                // Read once here and reused by all three dividers, so they share one color.
                val dividerColor = MaterialTheme.colors.neutralGray60

                // horizontal divider
                Row(with(ComposeUtils) {
                    // drawBorder comes from ComposeUtils, brought into scope by with. Only the
                    // bottom edge gets a hairline, which gives a rule under the title and the name
                    // field.
                    Modifier.fillMaxWidth().drawBorder(
                        color = dividerColor,
                        bottom = Dp.Hairline
                    )
                }) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = sheetTitle,
                            style = MaterialTheme.typography.h1,
                            color = MaterialTheme.colors.onSurface,
                            modifier = Modifier
                                .padding(
                                    start = 20.dp,
                                    top = 32.dp,
                                    end = 20.dp,
                                    bottom = 0.dp
                                )
                        )

                        // trip name header text
                        Text(
                            text = StringResources.getString("tripNameRequired"),
                            style = MaterialTheme.typography.subtitle2,
                            color = MaterialTheme.colors.onSurface,
                            modifier = Modifier
                                .padding(
                                    start = 20.dp,
                                    top = 16.dp,
                                    end = 20.dp,
                                    bottom = 16.dp
                                )
                        )

                        // The field background follows the theme's light flag: the lighter gray in
                        // a light theme, the darker gray otherwise.
                        val formBorderColor = if (MaterialTheme.colors.isLight) {
                            MaterialTheme.colors.neutralGray20
                        } else {
                            MaterialTheme.colors.neutralGray60
                        }

                        // input text field for trip name
                        Box(
                            modifier = Modifier.padding(
                                start = 20.dp,
                                top = 0.dp,
                                end = 20.dp,
                                bottom = 14.dp
                            ),
                            contentAlignment = Alignment.TopCenter,
                        ) {
                            // Each keystroke writes the new text into favoriteTripName. The
                            // focusRequester links this field to the focus request above.
                            TextFields.StandardTextField(
                                value = favoriteTripName.value,
                                onValueChange = { favoriteTripName.value = it },
                                label = StringResources.getString("yourFavoriteTrip"),
                                backgroundColor = formBorderColor,
                                textColor = MaterialTheme.colors.onSurface,
                                focusRequester = focusRequester,
                            )
                        }
                    }
                }

                // Everything below the name field is the content of this padded column, from the
                // notification switch down to the buttons.
                PaddedColumn.PaddedColumn(
                    content = {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 20.dp,
                                    top = 8.dp,
                                    end = 20.dp,
                                    bottom = 8.dp
                                )
                                .background(MaterialTheme.colors.background)
                        ) {
                            // push notifications label
                            Text(
                                text = StringResources.getString("setupFavoritePushNotifications") ?: "",
                                style = MaterialTheme.typography.subtitle2,
                                color = MaterialTheme.colors.neutralGray60,
                                modifier = Modifier.padding(vertical = 4.dp)
                            )

                            // Spacing between the label and the switch. The switch writes straight
                            // into favoriteTripNotificationsEnabled, and that value drives
                            // isDisabled for every row below.
                            Spacer(modifier = Modifier.height(16.dp))

                            // toggle for push notifications
                            Switch(
                                checked = favoriteTripNotificationsEnabled.value,
                                onCheckedChange = {
                                    favoriteTripNotificationsEnabled.value = it
                                },
                                modifier = Modifier.padding(vertical = 4.dp)
                            )

                            Spacer(modifier = Modifier.height(16.dp))

                            // another divider
                            Row(with(ComposeUtils) {
                                // A full-width rule that closes the notification section, drawn
                                // the same way as the one under the name field.
                                Modifier.fillMaxWidth().drawBorder(
                                    color = dividerColor,
                                    bottom = Dp.Hairline
                                )
                            }) {
                                // An empty column: the row exists only to draw its bottom hairline
                                // across the full width.
                                Column(modifier = Modifier.fillMaxWidth()) {

                                }
                            }
                        }


                        val disabledTopLeadingPadding = 50.dp
                        val isDisabled = !favoriteTripNotificationsEnabled.value

                        // options are disabled while the toggle is off
                        Row(
                            modifier = Modifier
                                .padding(
                                    end = 20.dp,
                                    start = if (isDisabled) {
                                        // With notifications off, the start inset grows from 20dp
                                        // to 50dp, so the label shifts right as well as dimming.
                                        disabledTopLeadingPadding
                                    } else {
                                        20.dp
                                    }
                                )
                                .disabled(isDisabled)
                        ) {
                            Text(
                                text = StringResources.getString("daysOfTheWeek") ?: "",
                                style = MaterialTheme.typography.subtitle2,
                                color = MaterialTheme.colors.neutralGray60,
                                modifier = Modifier.padding(vertical = 4.dp)
                            )
                        }


                        Spacer(modifier = Modifier.height(8.dp))

                        // allows picking of certain days for this particular favorite trip
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    end = 20.dp,
                                    start = if (isDisabled) {
                                        // The same shift as the label above, so the label and the
                                        // day cells move together when the switch changes.
                                        disabledTopLeadingPadding
                                    } else {
                                        20.dp
                                    }
                                )
                                .disabled(isDisabled),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Seven localized names. getString may return null, which the cell
                            // text below turns into an empty label.
                            val daysOfTheCurrentWeek = listOf(
                                StringResources.getString("monday"),
                                StringResources.getString("tuesday"),
                                StringResources.getString("wednesday"),
                                StringResources.getString("thursday"),
                                StringResources.getString("friday"),
                                StringResources.getString("saturday"),
                                StringResources.getString("sunday")
                            )

                            // Index 0 to 6 runs Monday through Sunday; DaysOfWeekSelection counts
                            // from Sunday, so index i is its day (i + 1) % 7. The first and last cells
                            // get no outer padding, so the row lines up with the 20dp margins.
                            daysOfTheCurrentWeek.forEachIndexed { index, day ->
                                Row(
                                    modifier = Modifier
                                        .padding(
                                            top = 12.dp,
                                            bottom = 12.dp,
                                            start = if (index == 0) { 0.dp } else { 4.dp },
                                            end = if (index == 6) { 0.dp } else { 4.dp }
                                        )
                                        .height(36.dp)
                                        .width(36.dp)
                                        .background(
                                            if (daysOfTheWeekSelection.value.isEnabledFor(DaysOfWeekSelection.Day.values()[(index + 1) % 7])) {
                                                    // A selected day gets the brand blue fill. The fill,
                                                    // the text color and the tap handler all look up the
                                                    // same day, so they always agree.
                                                    getBrandBlue80(MaterialTheme.colors, isSystemInDarkTheme())
                                                } else {
                                                    // An unselected day blends into the sheet
                                                    // background, leaving only its blue letter visible.
                                                    MaterialTheme.colors.background
                                                }
                                            ,
                                            RoundedCornerShape(CornerSize(16.dp))
                                        ),
                                    horizontalArrangement = Arrangement.SpaceAround,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Shows the first character of the day name, e.g. a name of
                                    // Monday shows M. A null name shows nothing.
                                    Text(
                                        text = day?.take(1) ?: "",
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.subtitle1.copy(
                                            color = if (daysOfTheWeekSelection.value.isEnabledFor(DaysOfWeekSelection.Day.values()[(index + 1) % 7])) {
                                                // The colors swap with the selection: light gray
                                                // text on a blue fill for a selected day, blue text
                                                // on the plain background otherwise.
                                                MaterialTheme.colors.neutralGray20
                                            } else {
                                                getBrandBlue80(
                                                    MaterialTheme.colors,
                                                    isSystemInDarkTheme()
                                                )
                                            }
                                        ),
                                        modifier = Modifier
                                            .padding(bottom = 4.dp)
                                            .clickable {
                                                // toggleDays gives back a selection, and
                                                // assigning it to the state is what triggers
                                                // recomposition. Tapping the same day twice toggles
                                                // it back.
                                                val updatedSelection = daysOfTheWeekSelection.value.toggleDays(setOf(DaysOfWeekSelection.Day.values()[(index + 1) % 7]))
                                                // The tap target is the letter's Text alone, not the
                                                // whole 36dp cell around it.
                                                daysOfTheWeekSelection.value = updatedSelection
                                            }
                                            .disabled(isDisabled)
                                    )
                                }
                            }
                        }

                        // divider
                        Row(with(ComposeUtils) {
                            // This divider is inset 20dp on both sides, unlike the two full-width
                            // dividers above it.
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 20.dp,
                                    top = 16.dp,
                                    end = 20.dp,
                                    bottom = 0.dp
                                )
                                .drawBorder(
                                    color = dividerColor,
                                    bottom = Dp.Hairline
                                )
                        }) {
                            Column(modifier = Modifier.fillMaxWidth()) {
                                // Gives the divider row its height, so the hairline sits 18dp
                                // below the row's 16dp top padding.
                                Spacer(modifier = Modifier.height(18.dp))
                            }
                        }

                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 20.dp,
                                    top = 2.dp,
                                    end = 20.dp,
                                    bottom = 2.dp
                                )
                                .background(MaterialTheme.colors.background)
                        ) {
                            // time

                            Text(
                                text = StringResources.getString("time") ?: "",
                                style = MaterialTheme.typography.subtitle2,
                                color = MaterialTheme.colors.neutralGray60,
                                modifier = Modifier.padding(vertical = 3.dp)
                            )

                            Spacer(modifier = Modifier.height(15.dp))

                            // anytime vs custom option selection
                            Row(
                                modifier = Modifier
                                    .disabled(isDisabled),
                                horizontalArrangement = Arrangement.Center
                            ) {
                                // Read once for the group's background. The options inside read
                                // the system theme again for their own colors.
                                val darkBackground = isSystemInDarkTheme()
                                // Clipping before drawing the background rounds the group's fill
                                // to 42dp corners. In the other order, the fill would be drawn
                                // square.
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(42.dp)) // Rounded shape for the group
                                        .background(getPillOptionsBackground(MaterialTheme.colors, darkBackground)) // Background color
                                ) {
                                    // The 8dp padding inside the group leaves a band of group
                                    // color around the selected option.
                                    Row(
                                        modifier = Modifier
                                            .padding(8.dp), // padding around the options
                                        horizontalArrangement = Arrangement.Center, // Align items in the row
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Option buttons
                                        timeWindowsOptions.forEachIndexed { index, option ->
                                            val whichIndex = if (tillTonight.value) { 1 } else { 0 }
                                            // Exactly one option is selected at a time, since
                                            // whichIndex is either 0 or 1 and the list has two
                                            // entries.
                                            val isSelected = index == whichIndex
                                            val textColor = if (isSelected) MaterialTheme.colors.neutralGray20 else MaterialTheme.colors.neutralGray60
                                            // The selected option gets the darker selected
                                            // background, and the unselected one gets the group's
                                            // own color, so it looks unfilled. The clip below
                                            // passes 39dp with a 16dp minimum, and since 39 is
                                            // larger, the corners are 39dp.
                                            val backgroundColor = if (isSelected) getPillOptionsSelectedBackground(MaterialTheme.colors, isSystemInDarkTheme()) else getPillOptionsBackground(MaterialTheme.colors, isSystemInDarkTheme())

                                            // a custom Box for the button
                                            Box(
                                                modifier = Modifier
                                                    .clip(toMinimumCircularCornerRadius(39.dp, 16.dp)) // Rounded corners for buttons
                                                    .background(backgroundColor)
                                                    .clickable {
                                                        // haptic feedback on selection
                                                        mainActivity.window.decorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                                                        // Index 1 (custom) sets tillTonight to true and
                                                        // index 0 (anytime) sets it to false. Tapping the
                                                        // option that is already selected writes the same
                                                        // value again.
                                                        tillTonight.value = (index == 1)
                                                    }
                                                    .padding(horizontal = 15.dp, vertical = 9.dp)
                                            ) {
                                                // A null option string renders as an empty label.
                                                // The box's 15dp/9dp padding plus this text's
                                                // 12dp/6dp padding set the size of each option.
                                                Text(
                                                    text = option ?: "",
                                                    textAlign = TextAlign.Center,
                                                    style = MaterialTheme.typography.body2,
                                                    color = textColor,
                                                    modifier = Modifier
                                                        .padding(horizontal = 12.dp, vertical = 6.dp)
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        Spacer(modifier = Modifier.height(4.dp))

                        // the time row
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 20.dp,
                                    top = 2.dp,
                                    end = 20.dp,
                                    bottom = 16.dp
                                )
                                .disabled(isDisabled),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Times are shown in the gray label color while notifications are off,
                            // on top of the half alpha applied by disabled().
                            val timeTextColor = if (isDisabled) {
                                MaterialTheme.colors.neutralGray60
                            } else {
                                MaterialTheme.colors.onSurface
                            }
                            // Shared by both time fields so they stay the same size. Each field
                            // gets 8dp top, bottom and end padding, and 12dp at the start.
                            val defaultTimeTextPadding = 8.dp
                            // The labels below use LocalTime.toString, which drops zero seconds:
                            // 08:00 shows as 08:00, and 08:00:30 as 08:00:30. Saving always writes
                            // the seconds.
                            val defaultTimeTextPaddingStart = 12.dp

                            // start time selection
                            Text(
                                text = fromTime.value.toString(),
                                style = MaterialTheme.typography.subtitle2.copy(
                                    color = timeTextColor,
                                    textAlign = TextAlign.Center,
                                ),
                                modifier = Modifier
                                    .background(
                                        MaterialTheme.colors.background,
                                        RoundedCornerShape(16.dp)
                                    )
                                    .clickable {
                                        // Points the shared dialog at fromTime. The handler stays
                                        // installed until the end-time field replaces it.
                                        timeCallback.value = { fromTimeQ ->
                                            fromTime.value = fromTimeQ
                                        }
                                        timeDialog.show()
                                    }
                                    .padding(
                                        top = defaultTimeTextPadding,
                                        bottom = defaultTimeTextPadding,
                                        start = defaultTimeTextPaddingStart,
                                        end = defaultTimeTextPadding
                                    )
                                    .disabled(isDisabled)
                            )

                            // divider
                            Row {
                                // 32dp on each side of the 40dp dash keeps the two time labels
                                // apart.
                                Spacer(modifier = Modifier.width(32.dp))

                                // center divider
                                Row(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .width(40.dp)
                                        .disabled(isDisabled),
                                ) {
                                    // A 2dp-tall, 40dp-wide bar with corners at 50 percent, so its
                                    // ends are fully rounded. It is drawn as the dash between the
                                    // times.
                                    Spacer(modifier = Modifier
                                        .background(
                                            MaterialTheme.colors.neutralGray60,
                                            RoundedCornerShape(50))
                                        .height(2.dp)
                                        .width(40.dp)
                                    )
                                }
                                Spacer(modifier = Modifier.width(32.dp))
                            }

                            // end time selection
                            val tillTonightLabel = toTime.value.toString()
                            val toLabel = if (tillTonight.value) {
                                tillTonightLabel
                            } else {
                                toTime.value.toString()
                            }
                            // Unlike the start field, this field is also dimmed and blocks taps
                            // while tillTonight is true, which is the state that the custom option
                            // sets.
                            Text(
                                text = toLabel,
                                style = MaterialTheme.typography.subtitle2.copy(
                                    color = timeTextColor,
                                    textAlign = TextAlign.Center,
                                ),
                                modifier = Modifier
                                    .background(
                                        MaterialTheme.colors.background,
                                        RoundedCornerShape(16.dp)
                                    )
                                    .clickable {
                                        // Points the dialog at toTime, in the same way as the
                                        // start field.
                                        timeCallback.value = { toTimeFunc ->
                                            toTime.value = toTimeFunc
                                        }
                                        timeDialog.show()
                                    }
                                    .padding(
                                        top = defaultTimeTextPadding,
                                        bottom = defaultTimeTextPadding,
                                        start = defaultTimeTextPaddingStart,
                                        end = defaultTimeTextPadding
                                    )
                                    .disabled(isDisabled or tillTonight.value)
                            )
                        }

                        // the save button and BACK button!
                        val darkBackground = isSystemInDarkTheme()

                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(
                                    start = 20.dp,
                                    top = 16.dp,
                                    end = 20.dp,
                                    bottom = 28.dp
                                )
                        ) {
                            // Save sits on the left and back on the right, 22dp apart. The
                            // enclosing Box gives 20dp sides and 28dp at the bottom.
                            Row(
                            ) {
                                // the save button
                                Box(
                                    modifier = Modifier
                                        .clip(
                                            toMinimumCircularCornerRadius(
                                                16.dp
                                            )
                                        ) // Rounded corners for buttons
                                        .background(
                                            getBrandBlue80(
                                                MaterialTheme.colors,
                                                darkBackground
                                            )
                                        )
                                        .clickable {
                                            // The stringified selection goes into
                                            // daysToBeNotified. That is the same field the sheet
                                            // parses with DaysOfWeekSelection.fromString when it
                                            // opens.
                                            val daysToBeNotifiedString = daysOfTheWeekSelection
                                                .value
                                                .toString()

                                            // Builds the favorite from the current form state; the
                                            // name is saved as typed, including when it is empty.
                                            // The one time window is stored only while
                                            // notifications are on, times as "HH:mm:ss". toTime is
                                            // stored as picked, whatever the tillTonight setting.
                                            if (favoriteTripNotificationsEnabled.value) {
                                                // With notifications off this block is skipped, so
                                                // the previously cached window stays and seeds the
                                                // next sheet. For example, picks of 07:30 and 17:45
                                                // are stored as 07:30:00 and 17:45:00.
                                                AppStorageCache.current.setTimeWindow(
                                                    SubscriptionTimeWindow(
                                                        timeToBeNotifiedFrom = fromTime.value.format(DateTimeFormatter.ofPattern("HH:mm:ss")),
                                                        timeToBeNotifiedTo = toTime.value.format(DateTimeFormatter.ofPattern("HH:mm:ss")),
                                                        daysToBeNotified = daysToBeNotifiedString,
                                                    )
                                                )
                                            }
                                            // Only the name and the notification flag go into
                                            // FavoriteData. Days and times reach storage solely
                                            // through the cache write above, which runs first.
                                            val customFavoriteData = FavoriteData.initWithOrder(
                                                name = favoriteTripName.value,
                                                notificationsEnabled = favoriteTripNotificationsEnabled.value
                                            )
                                            // save the favorite
                                            saveFavorite(customFavoriteData)
                                            // hide the bottom sheet state
                                            mainActivity.closeBottomSheet()
                                        }
                                        .padding(
                                            start = 16.dp,
                                            end = 16.dp,
                                            top = 12.dp,
                                            bottom = 12.dp
                                        )
                                ) {
                                    Text(
                                        text = StringResources.getString("save"),
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.body2,
                                        color = MaterialTheme.colors.neutralGray20,
                                        modifier = Modifier
                                            .padding(
                                                horizontal = 16.dp,
                                                vertical = 8.dp
                                            )
                                    )
                                }

                                // Separates save from back. Back, like the close icon, only closes
                                // the sheet and writes nothing.
                                Spacer(modifier = Modifier.width(22.dp))

                                // the BACK button
                                Box(
                                    modifier = Modifier
                                        .clip(
                                            toMinimumCircularCornerRadius(
                                                16.dp
                                            )
                                        ) // Rounded corners for buttons
                                        .background(
                                            getPillOptionsSelectedBackground(
                                                MaterialTheme.colors,
                                                darkBackground
                                            )
                                        )
                                        .clickable {
                                            // navigate back
                                            mainActivity.closeBottomSheet()
                                        }
                                        .padding(
                                            start = 16.dp,
                                            end = 16.dp,
                                            top = 12.dp,
                                            bottom = 12.dp
                                        )
                                ) {
                                    // The back label uses the theme's secondaryVariant color
                                    // against the selected-pill background.
                                    Text(
                                        text = StringResources.getString("back"),
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.body2,
                                        color = MaterialTheme.colors.secondaryVariant,
                                        modifier = Modifier
                                            .padding(
                                                horizontal = 16.dp,
                                                vertical = 8.dp
                                            )
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}

/** Brand blue at 80%: the selected days and the save button. */
private fun getBrandBlue80(colors: Colors, darkTheme: Boolean): Color =
    if (darkTheme) BrightBlue50 else BrightBlue

/** The background of the anytime/custom pill group and of its unselected option. */
private fun getPillOptionsBackground(colors: Colors, darkTheme: Boolean): Color =
    if (darkTheme) BrightBlue20Dark else NeutralGray20

/** The background of the selected pill option and of the back button. */
private fun getPillOptionsSelectedBackground(colors: Colors, darkTheme: Boolean): Color =
    if (darkTheme) BrightBlueDark else DarkBlue

/** Rounded corners of the given radius, never less than the minimum. */
private fun toMinimumCircularCornerRadius(radius: Dp, minimum: Dp = radius): CornerBasedShape =
    RoundedCornerShape(if (radius > minimum) radius else minimum)

/** Dims a part of the sheet and lets no tap reach it while disabled. */
private fun Modifier.disabled(disabled: Boolean): Modifier =
    if (!disabled) this else this.alpha(0.5f).pointerInput(Unit) {
        // Runs only while disabled is true. Keyed on Unit, pointerInput keeps one coroutine for as
        // long as this modifier stays in the chain. That coroutine is cancelled once disabled
        // turns false and the plain modifier is returned instead.
        awaitPointerEventScope {
            // Loops for the life of the coroutine, which ends only when the coroutine is
            // cancelled.
            while (true) {
                // Consumes every change in the Initial pass, which reaches this modifier before
                // the Main pass in which clickable and Switch handle input, so the handlers inside
                // see the changes already consumed. The 0.5 alpha above only changes how the area
                // looks.
                awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
            }
        }
    }
