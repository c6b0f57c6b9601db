/*
 * Renders the full-height content of a bottom sheet for one alert: a close icon row, a header with
 * the alert's icon and a title, then route tiles, an optional date range, the alert's HTML message
 * and a full-width close button. Both close controls call closeBottomSheet on the MainActivity
 * resolved from the composition's Context, so this content has to be composed inside that
 * activity. The header title depends on the caller's two flags as well as on the alert's own
 * fields.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.time.Instant
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTiles
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.Icon
import org.mivario.mobile.multiplatform.android.util.DataUtils.getDateDisplayString
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Has no fields or state, so any instance renders the same way and callers only need one to reach
 * BuildUI.
 */
class SystemAlertBottomSheetContent {

    /**
     * multipleAlerts and isRrWideAlert only affect the header title; every other part reads from
     * the alert alone.
     */
    @Composable
    public fun BuildUI(alert: AlertResponseData, multipleAlerts: Boolean, isRrWideAlert: Boolean) {
        val context: Context = LocalContext.current
        // Resolved once per composition, and both click lambdas below use this same instance to
        // close the sheet.
        val mainActivity: MainActivity = context.getMainActivity()

        Box(
            Modifier
                .background(MaterialTheme.colors.surface)
                .fillMaxSize()
        ) {
            Column(Modifier.fillMaxSize()) {
                /* Dismiss button */
                Row(Modifier
                    .fillMaxWidth()
                    .padding(14.dp)) {
                    // Takes all free width in the row, which pushes the close icon to the trailing
                    // edge.
                    Spacer(Modifier.weight(1f))

                    /* Dismiss button icon */
                    Icon(
                        Icons.Sharp.Close,
                        "Close",
                        Modifier
                            .size(24.dp)
                            .clickable {
                                mainActivity.closeBottomSheet()
                            },
                        MaterialTheme.colors.neutralGray60
                    )
                }

                /* Header */
                Row(
                    with(ComposeUtils) {
                        // Only the bottom edge gets a hairline, which separates the header from
                        // the content below it.
                        Modifier.fillMaxWidth().drawBorder(
                            MaterialTheme.colors.neutralGray60,
                            bottom = Dp.Hairline
                        )
                    }
                ) {
                    // The weight lets this inner row span the header's full width, while its
                    // padding adds more space above the title than below it.
                    Row(
                        Modifier
                            .weight(1f)
                            .padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        alert.Icon()

                        Spacer(Modifier.width(12.dp))

                        Text(
                            when {
                                alert.isSystemWide -> "System-Wide Alert"
                                multipleAlerts -> "Multiple Alerts"
                                isRrWideAlert -> "RR Wide Alert"
                                // Reached only when none of the three flags above is set; a severe
                                // alert with a null subject falls back to "Severe Alert".
                                alert.isSevere -> alert.subject ?: "Severe Alert"
                                else -> alert.displayTitle
                            },
                            style = MaterialTheme.typography.h2
                        )
                    }
                }

                /* Content */
                PaddedColumn.PaddedColumn(Modifier.fillMaxSize()) {
                    // Gap between the header border and the route tiles.
                    Spacer(Modifier.height(18.dp))

                    /* Routes */
                    alert.routeObjects.GenerateTiles()

                    Spacer(Modifier.height(12.dp))

                    /* Dates */
                    alert.startSeconds?.let {
                        // Only built when startSeconds is non-null; if only endSeconds is set, no
                        // date line and no spacer are shown.
                        var dates: String =
                            Instant.ofEpochSecond(it).getDateDisplayString()
                        // The end date is appended only when present, so a start-only alert shows
                        // one date, and with both the text reads "<start> to <end>".
                        alert.endSeconds?.let { dates += " to ${Instant.ofEpochSecond(it).getDateDisplayString()}" }
                        Text(dates, style = MaterialTheme.typography.body3.bold())
                        Spacer(Modifier.height(6.dp))
                    }

                    /* Message */
                    ComposeUtils.HtmlText(alert.message)

                    // Takes up whatever height the message leaves, so the close button sits at the
                    // bottom of the sheet.
                    Spacer(Modifier.weight(1f))



                    /* Close */
                    Buttons.PrimaryOutlineButton(
                        StringResources.getString("close"),
                        Modifier.fillMaxWidth()
                    )
                    {
                        // Does the same as the close icon at the top.
                        mainActivity.closeBottomSheet()
                    }
                    // Keeps the button off the bottom edge of the sheet.
                    Spacer(Modifier.height(22.dp))
                }
            }
        }
    }
}
