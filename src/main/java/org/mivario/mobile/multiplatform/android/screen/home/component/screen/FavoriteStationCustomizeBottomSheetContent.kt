/*
 * Builds the Compose content of a sheet that saves a favorite station, or edits one, together with
 * its notification settings: whether notifications are on, on which days, and whether they come at
 * any time or in a custom range. The starting values come from savedFavorite and from the first
 * SubscriptionTimeWindow held in AppStorageCache, with defaults of WEEKDAYS, 8:00 and 18:00 when
 * no window is stored. All editable state lives in remember holders inside BuildUI. The two time
 * buttons share one picker dialog: each puts its own setter into a shared callback holder and then
 * shows the dialog. On save, the window is written to AppStorageCache first, then saveFavorite
 * receives the FavoriteData, and then the sheet closes through a back press. The private
 * composables at the end supply the tables, two-part rows, day chips, segmented options and
 * buttons used in the layout.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import org.mivario.mobile.multiplatform.android.component.reusable.view.*
import org.mivario.mobile.multiplatform.android.model.DaysOfWeekSelection
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.drawBorder
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.Utils.getCapitalized
import org.mivario.mobile.multiplatform.caching.AppStorageCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.favorites.FavoriteData
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite
import org.mivario.mobile.multiplatform.model.favorites.SubscriptionTimeWindow
import org.mivario.mobile.multiplatform.platform.StringResources.getString
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Carries BuildUI as a member; the class keeps no fields of its own, so all state lives in the
 * composition that calls BuildUI.
 */
@OptIn(ExperimentalMaterial3Api::class)
class FavoriteStationCustomizeBottomSheetContent : AnalyticsLoggable {

    /**
     * A null savedFavorite means a new favorite: the title and save label use the save text, and
     * notifications start switched on.
     */
    @Composable
    fun BuildUI(
        savedFavorite: SavedFavorite? = null,
        saveFavorite: (FavoriteData) -> Unit,
    ) {
        // The context is needed only to reach the main activity, whose onBackPressed is how both
        // the close icon and the two bottom buttons dismiss the sheet.
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        // One dialog state serves both the start-time and end-time buttons; what the picked time
        // updates depends on currentTimePickerFunction at the moment of confirming.
        val notificationTimePickerDialog = rememberMaterialDialogState()

        // The same text serves as the sheet title and as the label of the save button, so both
        // follow whether an existing favorite is being edited.
        val stringEdit = if (savedFavorite != null) {
            getString("editFavorite", "station".getCapitalized())
        } else {
            getString("saveFavorite", "station".getCapitalized())
        }

        // The name is not editable in this sheet. It is read once here and passed unchanged to
        // FavoriteData.initWithOrder on save.
        val favoriteName = savedFavorite?.favoriteData?.name ?: ""
        // Only the first stored window is read, and it does not depend on savedFavorite, so a new
        // favorite and an edited one start from the same stored window. When none is stored, every
        // setting below falls back to its default.
        val subscriptionTimeWindow: SubscriptionTimeWindow? =
            AppStorageCache.current.timeWindowObjects.firstOrNull()
        // remember has no keys, so this initial value is taken on first composition only; later
        // changes to savedFavorite in the same composition do not reset the switch.
        var mNotificationsEnabled by remember { mutableStateOf(savedFavorite?.favoriteData?.notificationsEnabled ?: true) }
        // Parses the stored day string with DaysOfWeekSelection.fromString. The save button writes
        // mSelectedDays.toString() into the same daysToBeNotified field.
        var mSelectedDays: DaysOfWeekSelection by remember {
            mutableStateOf(
                subscriptionTimeWindow?.run {
                    DaysOfWeekSelection.fromString(daysToBeNotified)
                } ?: DaysOfWeekSelection.WEEKDAYS
            )
        }

        // Receives the picked time; replaced by whichever time button opens the picker.
        val currentTimePickerFunction = remember {
            // Starts as a no-op, so a confirm that arrives before either time button has installed
            // a setter changes nothing.
            mutableStateOf<(LocalTime) -> Unit>({})
        }
        // The stored start text is parsed by Utils.LocalTimeFromString; without a stored window
        // the start is 08:00, which the button shows as "8:00 AM".
        val mCustomStartTime: LocalTime = subscriptionTimeWindow?.timeToBeNotifiedFrom?.
        let { Utils.LocalTimeFromString(it) } ?: LocalTime.of(8, 0, 0)
        // A separate mutable copy, so picking a new start time leaves mCustomStartTime unchanged;
        // mCustomStartTime keeps feeding allDayWindow below.
        var startTime by remember {
            mutableStateOf(
                mCustomStartTime
            )
        }
        // Same as the start time, with a default of 18:00, which the button shows as "6:00 PM".
        val mCustomEndTime: LocalTime = subscriptionTimeWindow?.timeToBeNotifiedTo?.
                        let { Utils.LocalTimeFromString(it) } ?: LocalTime.of(18, 0, 0)
        // Editable copy of the end time, set only through the picker after the "to" button
        // installs its setter.
        var endTime by remember {
            mutableStateOf(
                mCustomEndTime
            )
        }
        // Computed from the stored or default times, not from the edited startTime and endTime, so
        // picking times never changes this value.
        val allDayWindow = Utils.allDayWindow(mCustomStartTime, mCustomEndTime)
        // Custom mode starts on exactly when the stored window is not an all-day one; the
        // segmented control and the save button both depend on this flag.
        var mCustomTimeWindow by remember { mutableStateOf(!allDayWindow) }

        // The modal is composed on every pass, and the dialog state controls whether it shows. It
        // receives the holder rather than its current function, which keeps the setter installed
        // later by a time button reachable when the time is confirmed.
        PickerDialogs.TimePickerModal(notificationTimePickerDialog,
            onConfirm = FavoriteStationBuildUITimePicked(currentTimePickerFunction)
        )

        // Order matters: index 0 is the any-time option and index 1 the custom one, matching the
        // checks selectedIndex == 1 and it == 1 below.
        val timeSelectionOptions = listOf(
            getString("anytime"),
            getString("custom")
        )

        // Fills the sheet with the surface color, so nothing behind the sheet shows through its
        // empty areas.
        Box(
            modifier = Modifier
                .background(
                    MaterialTheme.colors.surface
                )
                .fillMaxSize(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The weighted spacer takes all the free width, which pushes the close icon to the
                // end of the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp)
                    ,
                ) {
                    Spacer(modifier = Modifier.weight(1f))

                    Icon(
                        Icons.Sharp.Close,
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                // Closes without saving; none of the edited state is written
                                // anywhere.
                                mainActivity.onBackPressed()
                            },
                        tint = MaterialTheme.colors.neutralGray60
                    )
                }
                // Read once into a local because the same color is used for the title underline,
                // the table borders and the time button outlines.
                val neutralGray60 = MaterialTheme.colors.neutralGray60
                // The title row has only a hairline bottom border, which separates the heading
                // from the settings below it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .drawBorder(
                            color = neutralGray60,
                            bottom = Dp.Hairline
                        ),
                ) {
                    Text(
                        stringEdit,
                        Modifier.padding(20.dp, 32.dp, 20.dp, 14.dp),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.h1
                    )
                }

                // Holds the settings tables, then the row of close and save buttons.
                PaddedColumn.PaddedColumn {
                    Column(
                    ) {
                        Column(
                            modifier = Modifier
                        ) {
                            // Starts on each time this composable enters composition; it only
                            // drives the delays and detours switch below.
                            val switchChecked = remember {
                                mutableStateOf(true)
                            }
                            // rememberSaveable keeps the any-time or custom choice across
                            // recreation; its first value comes from mCustomTimeWindow, so 1 means
                            // custom.
                            var selectedIndex by rememberSaveable {
                                mutableIntStateOf(if (mCustomTimeWindow) 1 else 0)
                            }
                            // First table: the notifications switch with a title and a description
                            // of up to three lines.
                            Table(
                                evenColor = Color.Transparent,
                                modifier = Modifier
                                    .padding(top = 6.dp
                                    )
                                    .drawBorder(color = neutralGray60, top = 0.dp, bottom = 1.dp)
                            ) {
                                // Each label column has a fixed 80dp height, so rows keep the same
                                // height whatever the length of their text, up to the line limits.
                                TwoColumnRow(label = {
                                    Column(
                                        modifier = Modifier
                                            .height(80.dp)
                                            .fillMaxWidth(),
                                        horizontalAlignment = Alignment.Start,
                                        verticalArrangement = Arrangement.Center
                                    ) {
                                        Text(
                                            getString("notifications"),
                                            style = MaterialTheme.typography.h2,
                                            maxLines = 2,
                                            overflow = TextOverflow.Ellipsis
                                        )
                                        Spacer(modifier = Modifier.height(4.dp))
                                        Text(
                                            getString("notificationsDiscription"),
                                            style = MaterialTheme.typography.body2,
                                            color = MaterialTheme.colors.primary,
                                            maxLines = 3,
                                            overflow = TextOverflow.Ellipsis,
                                        )
                                    }

                                }, value = {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth(),
                                        horizontalArrangement = Arrangement.End,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Drives mNotificationsEnabled. Turning it off hides the
                                        // section below and keeps the save button from writing a
                                        // time window.
                                        Switch(
                                            checked = mNotificationsEnabled,
                                            onCheckedChange = { mNotificationsEnabled = it },
                                            modifier = Modifier.padding(4.dp)
                                        )
                                    }
                                })
                            }

                            // The whole section leaves composition when notifications are off. The
                            // chip list's own remembered selection is then dropped, and it is
                            // seeded again from mSelectedDays when the section returns.
                            if (mNotificationsEnabled) {
                                // Second table: the delays and detours switch, the day chips and
                                // the time range.
                                Table(
                                    evenColor = Color.Transparent,
                                    modifier = Modifier
                                        .padding(top = 6.dp)
                                        .drawBorder(
                                            color = neutralGray60, top = 0.dp, bottom = 1.dp
                                        )
                                ) {
                                    TwoColumnRow(label = {
                                        Column(
                                            modifier = Modifier
                                                .height(80.dp)
                                                .fillMaxWidth(),
                                            horizontalAlignment = Alignment.Start,
                                            verticalArrangement = Arrangement.Center
                                        ) {
                                            Text(
                                                getString("notifyOnDelays/Detours"),
                                                style = MaterialTheme.typography.h2,
                                                maxLines = 2,
                                                overflow = TextOverflow.Ellipsis
                                            )
                                        }
                                    }, value = {
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth(),
                                            horizontalArrangement = Arrangement.End,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // Toggles only switchChecked, which no other part of
                                            // this sheet reads.
                                            Switch(
                                                checked = switchChecked.value,
                                                onCheckedChange = {
                                                    switchChecked.value = it
                                                },
                                                modifier = Modifier.padding(4.dp)
                                            )
                                        }
                                    })
                                    TwoColumnRow(label = {
                                        Column(
                                            modifier = Modifier
                                                .height(80.dp)
                                                .fillMaxWidth(),
                                            horizontalAlignment = Alignment.Start,
                                            verticalArrangement = Arrangement.Center
                                        ) {
                                            Text(
                                                getString("notifyOn"),
                                                style = MaterialTheme.typography.h2,
                                                maxLines = 2,
                                                overflow = TextOverflow.Ellipsis
                                            )
                                        }
                                    }, value = {
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth(),
                                            horizontalArrangement = Arrangement.End,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // Chip labels are the uppercased second parts of
                                            // daysOptions, and a chip is selected when
                                            // isEnabledFor accepts its first part. onSelection
                                            // maps the picked labels back to first parts, so if
                                            // two options had the same uppercased label, tapping
                                            // one chip would enable both.
                                            ChipList(
                                                items = DaysOfWeekSelection.daysOptions.map { it.second.uppercase() },
                                                selectedItems = DaysOfWeekSelection.daysOptions.filter { mSelectedDays.isEnabledFor(it.first) }.map { it.second.uppercase() },
                                                multipleSelection = true,
                                                maxLines = 2,
                                                spacing = 2.dp,
                                                onSelection = { selections ->
                                                    mSelectedDays = DaysOfWeekSelection(DaysOfWeekSelection.daysOptions.filter { it.second.uppercase() in selections }.map { it.first }.toSet())
                                                }
                                            )
                                        }
                                    })
                                    // Row for choosing between any time and a custom range, with
                                    // the from and to times shown only in custom mode.
                                    TwoColumnRow(label = {
                                        Column(
                                            modifier = Modifier
                                                .height(80.dp)
                                                .fillMaxWidth(),
                                            horizontalAlignment = Alignment.Start,
                                            verticalArrangement = Arrangement.Center
                                        ) {
                                            Text(
                                                getString("notifyBetween"),
                                                style = MaterialTheme.typography.h2,
                                                maxLines = 2,
                                                overflow = TextOverflow.Ellipsis
                                            )
                                        }
                                    }, value = {
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth(),
                                            horizontalArrangement = Arrangement.End,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // Nested table inside the value half of the row, which
                                            // gives the segmented control and the times their own
                                            // bottom border.
                                            Table(
                                                evenColor = Color.Transparent,
                                                modifier = Modifier.drawBorder(color = neutralGray60, bottom = 1.dp)
                                            ) {
                                                // The tap handler updates selectedIndex and
                                                // mCustomTimeWindow together: the layout reads
                                                // selectedIndex, while the save button reads
                                                // mCustomTimeWindow, so they must not drift apart.
                                                TwoColumnRow(label = {
                                                    SegmentedCards(
                                                        items = timeSelectionOptions,
                                                        selectedIndex = selectedIndex,
                                                        wrapContent = true,
                                                        outerColor = Color.Transparent,
                                                        onOptionSelected = {
                                                            selectedIndex = it
                                                            mCustomTimeWindow = it == 1
                                                        },
                                                    )
                                                }, value = {
                                                    if (selectedIndex == 1)
                                                        Row(
                                                            modifier = Modifier
                                                                .fillMaxWidth(),
                                                            horizontalArrangement = Arrangement.End,
                                                            verticalAlignment = Alignment.CenterVertically
                                                        ) {
                                                            // Shown only in custom mode. Choosing any time hides
                                                            // the buttons but keeps startTime and endTime, so
                                                            // switching back to custom shows the last picked
                                                            // values.
                                                            Column(
                                                                modifier = Modifier
                                                                    .wrapContentSize()
                                                            ) {
                                                                Row(
                                                                    modifier = Modifier
                                                                        .wrapContentSize()
                                                                ) {
                                                                    // The from and to labels are fixed text and are not
                                                                    // taken from getString like the other labels.
                                                                    Text(
                                                                        "from",
                                                                        style = MaterialTheme.typography.body2,
                                                                        maxLines = 1,
                                                                    )
                                                                    Spacer(modifier = Modifier.width(4.dp))
                                                                    // The setter is installed before the dialog opens,
                                                                    // so a confirmed time goes to startTime. Choosing
                                                                    // 9:15 AM makes the button read "9:15 AM".
                                                                    Button(
                                                                        text = startTime.formatToString(),
                                                                        onClick = {
                                                                            currentTimePickerFunction.value = { startTime = it }
                                                                            notificationTimePickerDialog.show()
                                                                        },
                                                                        modifier = Modifier
                                                                            .clip(
                                                                                MaterialTheme.shapes.small
                                                                            )
                                                                            .border(
                                                                                0.5.dp,
                                                                                neutralGray60,
                                                                                MaterialTheme.shapes.small
                                                                            )
                                                                            .height(32.dp)
                                                                            .padding(horizontal = 8.dp),
                                                                        style = MaterialTheme.typography.body2,
                                                                    )

                                                                }
                                                                // Small gap that stacks the to row under the from
                                                                // row.
                                                                Spacer(modifier = Modifier.height(4.dp))
                                                                Row(
                                                                    modifier = Modifier
                                                                        .wrapContentSize()
                                                                ) {
                                                                    Text(
                                                                        "to",
                                                                        style = MaterialTheme.typography.body2,
                                                                        maxLines = 1,
                                                                    )
                                                                    Spacer(modifier = Modifier.width(4.dp))
                                                                    // Same sequence as the start button, but the
                                                                    // installed setter writes endTime. Each time is
                                                                    // stored as picked; neither button changes the other
                                                                    // value.
                                                                    Button(
                                                                        text = endTime.formatToString(),
                                                                        onClick = {
                                                                            currentTimePickerFunction.value =
                                                                                { endTime = it }
                                                                            notificationTimePickerDialog.show()
                                                                        },
                                                                        modifier = Modifier
                                                                            .clip(
                                                                                MaterialTheme.shapes.small
                                                                            )
                                                                            .border(
                                                                                0.5.dp,
                                                                                neutralGray60,
                                                                                MaterialTheme.shapes.small
                                                                            )
                                                                            .height(32.dp)
                                                                            .padding(horizontal = 8.dp),
                                                                        style = MaterialTheme.typography.body2,
                                                                    )
                                                                }
                                                            }
                                                        }
                                                })
                                            }
                                        }
                                    })
                                }
                            }
                        }
                        // Gap between the settings and the row with the close and save buttons.
                        Spacer(modifier = Modifier.height(12.dp))
                        // Close in the label half and save in the value half; each button takes
                        // half of the row width.
                        TwoColumnRow(label = {
                            FilledButton(text = getString("close"), onClick = {
                                mainActivity.onBackPressed()
                            },
                                buttonColor = neutralGray60,
                            )
                        }, value = {
                            FilledButton(
                                text = stringEdit,
                                onClick = {
                                    // The window is stored only while notifications are on, as
                                    // the whole day unless a custom window is chosen.
                                    if (mNotificationsEnabled) {
                                        // Example: custom mode from 8:30 AM to 5:00 PM stores
                                        // "08:30:00" and "17:00:00" with the HH:mm:ss pattern.
                                        // Any-time mode stores "00:00:00" and "23:59:59" whatever
                                        // the picked times are.
                                        AppStorageCache.current.setTimeWindow(
                                            SubscriptionTimeWindow(
                                                mSelectedDays.toString(),
                                                if (mCustomTimeWindow) startTime.format(DateTimeFormatter.ofPattern("HH:mm:ss")) else "00:00:00",
                                                if (mCustomTimeWindow) endTime.format(DateTimeFormatter.ofPattern("HH:mm:ss")) else "23:59:59"
                                            )
                                        )
                                    }
                                    saveFavorite(FavoriteData.initWithOrder(favoriteName, mNotificationsEnabled))
                                    mainActivity.onBackPressed()
                            },
                                textColor = MaterialTheme.colors.primary
                            )
                        }, {
                            // The footer slot gets an empty full-width row, which adds no visible
                            // content under the buttons.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.End
                            ) {

                            }
                        })
                    }
                }
            }
        }
    }
}

/** A column of rows drawn on the given background. */
@Composable
private fun Table(evenColor: Color, modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    Column(modifier.fillMaxWidth().background(evenColor), content = content)

/** A row of a label taking the free width and a value at the end; an optional third part below. */
@Composable
private fun TwoColumnRow(
    label: @Composable () -> Unit,
    value: @Composable () -> Unit,
    footer: (@Composable () -> Unit)? = null,
) {
    // The 20dp horizontal padding matches the 20dp side padding of the title text, so labels line
    // up with the heading.
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        // Centring vertically keeps a short value, such as a switch, level with a taller label
        // column.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Both halves have weight 1f and split the padded width equally. On a 360dp wide
            // sheet, 320dp remain after padding, so each half gets 160dp.
            Box(Modifier.weight(1f)) { label() }
            // The value half is the same width as the label half; callers push their content to
            // its end with Arrangement.End.
            Box(Modifier.weight(1f)) { value() }
        }
        // When a footer is given, it is drawn under the two halves inside the same padding.
        footer?.invoke()
    }
}

/** Chips to pick one or several of the items; reports the picked items after each tap. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ChipList(
    items: List<String>,
    selectedItems: List<String>,
    multipleSelection: Boolean,
    maxLines: Int,
    spacing: Dp,
    onSelection: (List<String>) -> Unit,
) {
    // Seeded from selectedItems on first composition only. Later taps change this list locally and
    // are reported through onSelection, while a new selectedItems argument does not reset it.
    val selections = remember { mutableStateListOf(*selectedItems.toTypedArray()) }
    // The same spacing applies between chips and between rows, and no rows beyond maxLines are
    // laid out.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(spacing), verticalArrangement = Arrangement.spacedBy(spacing), maxLines = maxLines) {
        // With single selection, the list is cleared before the tap is applied. The reported list
        // follows the order of items, not the order of taps. Each chip shows only its first
        // character, so an item "ABC" shows "A".
        items.forEach { item ->
            CustomSelectorComposables.CircleTextToggle(
                checked = item in selections,
                onCheckedChange = { checked ->
                    if (!multipleSelection) selections.clear()
                    if (checked) selections.add(item) else selections.remove(item)
                    onSelection(items.filter { it in selections })
                },
                text = item.take(1)
            )
        }
    }
}

/** Side-by-side options of which one is selected. */
@Composable
private fun SegmentedCards(
    items: List<String>,
    selectedIndex: Int,
    wrapContent: Boolean,
    outerColor: Color,
    onOptionSelected: (Int) -> Unit,
) {
    // With wrapContent, the row is only as wide as its options; otherwise it fills the width.
    // There is a 6dp gap between options.
    Row(
        Modifier.background(outerColor).then(if (wrapContent) Modifier else Modifier.fillMaxWidth()),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The selection is not kept here: a tap only reports its index, and the option shows as
        // checked once the parent passes that index back. Tapping the checked option reports the
        // same index again.
        items.forEachIndexed { index, item ->
            CustomSelectorComposables.RoundedBoxToggle(
                checked = index == selectedIndex,
                onCheckedChange = { onOptionSelected(index) },
                text = item
            )
        }
    }
}

/** A text that acts as a button. */
@Composable
private fun Button(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, style: TextStyle) =
    Box(modifier.clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        // The text color is always onSurface, whatever color the given style carries.
        Text(text, style = style, color = MaterialTheme.colors.onSurface)
    }

/** A filled button. */
@Composable
private fun FilledButton(
    text: String,
    onClick: () -> Unit,
    buttonColor: Color = MaterialTheme.colors.secondary,
    textColor: Color = MaterialTheme.colors.onSecondary,
) = Buttons.PrimaryButton(text = text, buttonColor = buttonColor, textColor = textColor, onClick = onClick)

/** The time as the sheet shows it, e.g. "8:00 AM". */
private fun LocalTime.formatToString(): String = format(DateTimeFormatter.ofPattern("h:mm a"))
