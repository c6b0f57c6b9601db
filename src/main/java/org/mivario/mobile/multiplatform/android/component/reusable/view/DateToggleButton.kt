/*
 * Draws a date bar with a back arrow, the selected date's label and a forward arrow. The caller
 * owns currentDateSelected, and both arrows write to it. Each write recomposes the bar, which
 * recomputes the label and the arrow enable flags from the new value. Tapping the label only opens
 * the supplied picker dialog.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIos
import androidx.compose.material.icons.rounded.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.vanpra.composematerialdialogs.MaterialDialogState

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.BrightBlue50
import org.mivario.mobile.multiplatform.android.theme.NeutralGray60
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.isToday

object DateToggleButton {
    /**
     * Reads and writes the caller's MutableState directly, so the caller and any other readers of
     * that state see each day step at once.
     */
    @Composable
    fun BuildUI(
        currentDateSelected: MutableState<Instant>,
        datePickerDialogState: MaterialDialogState,
        modifier: Modifier = Modifier
    ) {
        // The back arrow is disabled only when isToday holds for the selected instant, so stepping
        // back from a later date stops at today.
        val mEnablePreviousButton = currentDateSelected.value.isToday().not()
        // The limit is midnight, in the system zone, at the start of the day six months ahead. A
        // selection at 15:00 on the day before that limit is not after it, so the forward arrow
        // stays enabled. One press moves it to 15:00 on the limit day, which is after midnight, so
        // the arrow then disables.
        val mEnableNextButton =
            currentDateSelected.value.isAfter(
                LocalDate.now().plusMonths(6).atStartOfDay(ZoneId.systemDefault()).toInstant()
            ).not()

        // Shadow comes before background and padding comes after it, so the shadow frames the
        // filled surface and the padding falls inside that surface.
        Row(
            modifier = modifier
                .shadow(4.dp, shape = RoundedCornerShape(4.dp))
                .background(MaterialTheme.colors.surface)
                .padding(8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //region decrement button
            Icon(
                Icons.Rounded.ArrowBackIos,
                contentDescription = StringResources.getString("seePreviousResults"),
                modifier = Modifier
                    .size(15.dp)
                    .clickable {
                        // The click handler stays attached even when the arrow is disabled. This
                        // guard turns the tap into a no-op, and the grey tint shows that state.
                        if (mEnablePreviousButton) {
                            // Calendar.getInstance uses the default zone, so adding a DATE step
                            // keeps the local clock time. Across a daylight-saving change the
                            // instant moves by 23 or 25 hours rather than 24.
                            val cal = Calendar.getInstance()
                            cal.time = Date.from(currentDateSelected.value)
                            cal.add(Calendar.DATE, -1)
                            currentDateSelected.value = cal.time.toInstant()
                        }
                    },
                tint = if (mEnablePreviousButton) MaterialTheme.colors.secondary else NeutralGray60
            )
            //endregion

            Spacer(modifier = Modifier.width(14.dp))

            //region separator
            Divider(
                color = BrightBlue50.setAlpha(0.6F),
                modifier = Modifier
                    .height(36.dp)
                    .width(2.dp)
            )
            //endregion

            Spacer(modifier = Modifier.weight(1F))

            //region selected date
            Icon(
                painter = painterResource(R.drawable.ic_calendar),
                contentDescription = null,
                modifier = Modifier,
                tint = MaterialTheme.colors.secondary
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Formats the selected instant as a localized LONG date in the default zone and keeps
            // only the text before the first comma. In a locale whose LONG form is "Month D,
            // YYYY", that leaves "Month D". If the pattern has no comma, the whole string is kept.
            val dayOfTheWeek = currentDateSelected.value
                .atZone(TimeZone.getDefault().toZoneId())
                .format(
                    DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
                ).substringBefore(',')

            // This composable never reads the picker's result. Any date chosen in the dialog must
            // reach currentDateSelected through the caller.
            Text(
                text = dayOfTheWeek,
                modifier = with(ComposeUtils) {
                    // The ComposeUtils scope supplies the clickable overload with animated;
                    // tapping the date text opens the picker dialog.
                    Modifier
                        .clickable(animated = false) { datePickerDialogState.show() }
                },
                color = MaterialTheme.colors.secondary,
                style = MaterialTheme.typography.body2.bold()
            )
            //endregion

            Spacer(modifier = Modifier.weight(1F))

            //region separator
            Divider(
                color = BrightBlue50.setAlpha(0.6F),
                modifier = Modifier
                    .height(36.dp)
                    .width(2.dp)
            )
            //endregion

            Spacer(modifier = Modifier.width(14.dp))

            //region increment button
            Icon(
                Icons.Rounded.ArrowForwardIos,
                contentDescription = StringResources.getString("seeNextResults"),
                modifier = Modifier
                    .size(15.dp)
                    .clickable {
                        // The check uses the flag from the last composition, so one press can step
                        // a single day past the six-month limit. The next composition then
                        // disables the arrow.
                        if (mEnableNextButton) {
                            val cal = Calendar.getInstance()
                            cal.time = Date.from(currentDateSelected.value)
                            // Moves forward one calendar day in the default zone, mirroring the
                            // back step, and the write triggers recomposition.
                            cal.add(Calendar.DATE, 1)
                            currentDateSelected.value = cal.time.toInstant()
                        }
                    },
                tint = if (mEnableNextButton) MaterialTheme.colors.secondary else NeutralGray60
            )
            //endregion
        }
    }
}
