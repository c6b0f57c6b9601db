/*
 * Provides Compose date and time picker dialogs built on Material 3 and colored from the app's
 * Material theme. Each dialog's visibility comes from a caller-owned MaterialDialogState: the
 * dialog is composed only while it is showing, and the confirm and cancel buttons and the dismiss
 * request each call hide on it. The date dialog shifts the picker's UTC-midnight timestamps by the
 * Philadelphia offset both before validating a day and before handing the chosen value back. The
 * time dialog starts at the device's current time, lets the user switch between a dial and text
 * entry, and passes its live picker state to the caller on confirm.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.EditCalendar
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.vanpra.composematerialdialogs.MaterialDialogState

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

import kotlin.math.abs

import org.mivario.mobile.multiplatform.android.theme.NeutralGray60
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Singleton that holds the picker composables and the color defaults they share.
 */
@OptIn(ExperimentalMaterial3Api::class)
object PickerDialogs : AnalyticsLoggable {

    /**
     * Everything is secondary on surface, selected days and years invert to surface text on a
     * secondary container, and disabled days use NeutralGray60. It reads MaterialTheme, so as a
     * default argument it is evaluated inside the caller's composition.
     */
    @Composable
    private fun defaultDatePickerColors() = DatePickerDefaults.colors(
        containerColor = MaterialTheme.colors.surface,
        titleContentColor = MaterialTheme.colors.secondary,
        headlineContentColor = MaterialTheme.colors.secondary,
        weekdayContentColor = MaterialTheme.colors.secondary,
        subheadContentColor = MaterialTheme.colors.secondary,
        yearContentColor = MaterialTheme.colors.secondary,
        currentYearContentColor = MaterialTheme.colors.secondary,
        dayContentColor = MaterialTheme.colors.secondary,
        todayContentColor = MaterialTheme.colors.secondary,
        todayDateBorderColor = MaterialTheme.colors.secondary,
        dayInSelectionRangeContentColor = MaterialTheme.colors.secondary,
        dayInSelectionRangeContainerColor = MaterialTheme.colors.secondary,
        disabledDayContentColor = NeutralGray60,
        selectedDayContentColor = MaterialTheme.colors.surface,
        selectedDayContainerColor = MaterialTheme.colors.secondary,
        selectedYearContentColor = MaterialTheme.colors.surface,
        selectedYearContainerColor = MaterialTheme.colors.secondary,
        disabledSelectedDayContentColor = MaterialTheme.colors.surface,
        disabledSelectedDayContainerColor = MaterialTheme.colors.secondary
    )


    /**
     * The dial is secondary with a surface selector, and the period and time selectors invert
     * between secondary and surface depending on whether they are selected.
     */
    @Composable
    private fun defaultTimePickerColors() = TimePickerDefaults.colors(
        clockDialColor = MaterialTheme.colors.secondary,
        clockDialSelectedContentColor = MaterialTheme.colors.secondary,
        clockDialUnselectedContentColor = MaterialTheme.colors.surface,
        selectorColor = MaterialTheme.colors.surface,
        containerColor = MaterialTheme.colors.surface,
        periodSelectorBorderColor = MaterialTheme.colors.secondary,
        periodSelectorSelectedContainerColor = MaterialTheme.colors.secondary,
        periodSelectorUnselectedContainerColor = MaterialTheme.colors.surface,
        periodSelectorSelectedContentColor = MaterialTheme.colors.surface,
        periodSelectorUnselectedContentColor = MaterialTheme.colors.secondary,
        timeSelectorSelectedContainerColor = MaterialTheme.colors.secondary,
        timeSelectorUnselectedContainerColor = MaterialTheme.colors.surface,
        timeSelectorSelectedContentColor = MaterialTheme.colors.surface,
        timeSelectorUnselectedContentColor = MaterialTheme.colors.secondary
    )

    // Absolute distance of Philadelphia time from UTC right now, in milliseconds
    private fun getCurrentHourOffsetFromUTC() = abs(Utils.phillyTimeZone.getOffset(Date().time))
    /**
     * Shifts a UTC-midnight picker timestamp forward by the current Philadelphia offset. Example:
     * EST is UTC-5, so 18000000 ms (5 h) is added and midnight UTC becomes midnight in
     * Philadelphia. The offset is taken at the date passed in, so dates on either side of a DST
     * change both land on Philadelphia midnight.
     */
    private fun getUtcOffsetToPhilly(millis: Long) = millis + abs(Utils.phillyTimeZone.getOffset(millis))

    /**
     * onDateChange gets null when OK is pressed with nothing selected, and validateDate allows
     * every day unless the caller supplies one.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun DatePickerModal(
        state: MaterialDialogState,
        initialDate: Instant,
        colors: DatePickerColors = defaultDatePickerColors(),
        onDateChange: (Long?) -> Unit,
        validateDate: (LocalDate) -> Boolean = { true },
    ) {
        // The initial date is used as-is, without the Philadelphia shift that the confirm and
        // validate paths apply, because the picker reads its initial value as UTC. The state is
        // remembered, so a later change to initialDate does not move the selection.
        // The picker asks about each day as a UTC-midnight timestamp. Shifting it to
        // Philadelphia midnight before converting in the device zone keeps devices west of
        // UTC from getting the previous calendar day.
        val dateValidator = remember(validateDate) {
            // Rebuilt only when the validateDate instance changes, so a lambda created anew on
            // each recomposition of the caller also rebuilds this validator each time.
            object : SelectableDates {
                override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                    // The shifted instant is read in the device's default zone. Example: under
                    // EST, 5 h is added, and a device set to Philadelphia time then sees 00:00 of
                    // the same calendar day.
                    val date = Instant.ofEpochMilli(getUtcOffsetToPhilly(utcTimeMillis))
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate()
                    // A false result disables that day in the picker, drawing it in
                    // disabledDayContentColor.
                    return validateDate(date)
                }
            }
        }
        // Created outside the showing check, so the selection survives while the dialog is hidden
        // and reappears when it is reopened.
        val datePickerState =
            rememberDatePickerState(initialSelectedDateMillis = initialDate.toEpochMilli(), selectableDates = dateValidator)
        // Any hide() call flips this flag, and the dialog leaves the composition on the next
        // recomposition.
        if (state.showing) {
            // A back press or outside tap closes the dialog without calling onDateChange.
            DatePickerDialog(
                onDismissRequest = { state.hide() },
                confirmButton = {
                    Buttons.PrimaryButton(StringResources.getString("ok")) {
                        // run applies only to a non-null selection, so null passes through
                        // unchanged. Example: a selected 0 ms under EST reaches the caller as
                        // 18000000.
                        onDateChange(datePickerState.selectedDateMillis?.run { getUtcOffsetToPhilly(this) })
                        state.hide()
                    }
                },
                dismissButton = {
                    Buttons.PrimaryOutlineButton(StringResources.getString("cancel")) {
                        // Cancel only hides the dialog, so the caller is never told of the
                        // selection.
                        state.hide()
                    }
                },
                colors = colors
            ) {
                // The same colors go to both the dialog container and the calendar so that they
                // match.
                DatePicker(
                    state = datePickerState,
                    colors = colors
                )
            }
        }
    }

    /**
     * onConfirm receives the TimePickerState object itself, so the caller reads the hour and
     * minute from it. Dismissing or cancelling never calls onConfirm.
     */
    @Composable
    fun TimePickerModal(
        dialogState: MaterialDialogState,
        onConfirm: (TimePickerState) -> Unit,
    ) {
        // Uses the device's default zone, not the Philadelphia one. Only the value read on first
        // composition matters, because the remembered state ignores later initial values.
        val cal = Calendar.getInstance()
        // is24Hour = false shows the AM/PM period selector. The state is remembered, so reopening
        // the dialog shows the last chosen time rather than the current time.
        val timePickerState = rememberTimePickerState(
            initialHour = cal.get(Calendar.HOUR_OF_DAY),
            initialMinute = cal.get(Calendar.MINUTE),
            is24Hour = false,
        )
        // true shows the clock dial, false shows keyboard entry. The choice is remembered across
        // hide and show.
        var showDial by remember { mutableStateOf(true) }
        // EditCalendar is shown while the dial is up and AccessTime while text entry is up.
        val modeToggleIcon =
            if (showDial) Icons.Filled.EditCalendar else Icons.Filled.AccessTime
        if (dialogState.showing) {
            // The state is passed to the caller before hide, so the callback runs while the dialog
            // is still showing.
            AdvancedTimePickerDialog(
                onDismiss = { dialogState.hide() },
                onConfirm = {
                    onConfirm(timePickerState)
                    dialogState.hide()
                },
                toggle = {
                    IconButton(onClick = { showDial = !showDial }) {
                        Icon(
                            imageVector = modeToggleIcon,
                            contentDescription = "Time picker type toggle",
                            tint = MaterialTheme.colors.secondary
                        )
                    }
                },
            ) {
                // Both modes share timePickerState, so a time set in one mode carries over when
                // the user toggles to the other.
                if (showDial) {
                    TimePicker(state = timePickerState, colors = defaultTimePickerColors())
                } else {
                    // The color palette is rebuilt on each composition of either mode.
                    TimeInput(state = timePickerState, colors = defaultTimePickerColors())
                }
            }
        }
    }

    /**
     * A bare dialog frame: a title, then the caller's content, then a row with the toggle on the
     * left and Cancel and OK on the right. Closing the dialog is left to the callbacks.
     */
    @Composable
    private fun AdvancedTimePickerDialog(
        title: String = StringResources.getString("selectTime"),
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        toggle: @Composable () -> Unit = {},
        content: @Composable () -> Unit,
    ) {
        // Turning off the platform default width lets the Surface size itself instead of taking
        // the system dialog width.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Intrinsic min width and height shrink the surface to the smallest size its content
            // needs, so the title and button row, which fill max width, stretch only as wide as
            // the picker.
            Surface(
                modifier = Modifier
                    .width(IntrinsicSize.Min)
                    .height(IntrinsicSize.Min),
                shape = MaterialTheme.shapes.large,
                color = MaterialTheme.colors.surface,
                tonalElevation = 6.dp
            ) {
                Column(
                    modifier = Modifier
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 20.dp),
                        color = MaterialTheme.colors.secondary,
                        style = MaterialTheme.typography.h3
                    )
                    content()
                    // The row has a fixed height of 40 dp, so the toggle and buttons must fit in
                    // it.
                    Row(
                        modifier = Modifier
                            .height(40.dp)
                            .fillMaxWidth()
                    ) {
                        toggle()
                        // The weighted spacer pushes both buttons to the right end, even when the
                        // toggle is empty.
                        Spacer(modifier = Modifier.weight(1f))
                        // Cancel calls the same onDismiss as a back press or outside tap.
                        Buttons.PrimaryOutlineButton(StringResources.getString("cancel")) {
                            onDismiss()
                        }
                        Spacer(modifier = Modifier.width(4.dp))
                        // OK only calls onConfirm, so the caller's onConfirm must hide the dialog
                        // itself, as TimePickerModal does.
                        Buttons.PrimaryButton(StringResources.getString("ok")) {
                            onConfirm()
                        }
                    }
                }
            }
        }
    }
}
