/*
 * Draws the Compose UI for key card passes. One view is a summary row for a purchased product,
 * with an icon chosen by pass frequency, the trip text and the product name, plus an expiry
 * countdown and a validity range when both start and end times are present. The other is an
 * empty-state column whose button opens the pass purchase flow for the given key card. BuildUI
 * gets its icon from passImage, and NoPassesView resolves the main activity during composition so
 * its click handler can navigate. No state is kept, so every recomposition recomputes from the
 * product and the current clock.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.Duration
import java.time.Instant
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.tealButtonColorSecondary
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardProduct
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getShortDateDisplayString
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.FontUtils.size
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class KeyCardPassSummaryView {
    @Composable
    fun BuildUI(it: KeyCardProduct) {
        // Both values are epoch seconds and either may be null; if either is missing, the
        // right-hand validity column is not drawn.
        val endDateSeconds = it.getEndValiditySeconds()
        val startDateSeconds = it.getStartValiditySeconds()

        // Counts whole days from now until the end, and toDays truncates toward zero. An end 36
        // hours away gives 1, 12 hours away gives 0, and 36 hours in the past gives -1. The value
        // is null when there is no end time, and it is re-evaluated against Instant.now() on each
        // recomposition.
        val expiresIn = endDateSeconds?.let { Duration.between(Instant.now(),
            Instant.ofEpochSecond(it)
        ).toDays().toInt() }

        var validText: String? = null

        // Both bounds are required. If either is null, validText stays null and the column at the
        // right is skipped, even when expiresIn was computed.
        if (endDateSeconds != null && startDateSeconds != null) {
            val start: String? = Instant.ofEpochSecond(startDateSeconds).getShortDateDisplayString()
            val end: String? = Instant.ofEpochSecond(endDateSeconds).getShortDateDisplayString()
            validText = "Valid $start - $end"
        }

        // Lays out the icon, the text column, a flexible spacer and the validity column from left
        // to right, all aligned to the top.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.onBackground)
                .padding(24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Image (Painter)
            Image(
                painter = passImage(it.pass_frequency),
                contentDescription = null,
                modifier = Modifier
                    .width(54.dp)
                    .height(54.dp)
                    .padding(end = 10.dp)
            )

            // Text content
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = it.tripDisplayText,
                    style = MaterialTheme.typography.h3
                )
                Text(
                    text = it.product_name,
                    style = MaterialTheme.typography.body3
                )
            }

            // The weight(1f) spacer absorbs the leftover row width, which pins the validity column
            // against the right edge.
            Spacer(modifier = Modifier.weight(1f)) // Push content to start and end

            // Second Column with right-aligned text
            if (validText != null) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End // Align content to the end
                ) {
                    // The label text looked up under the key expiresIn is followed by the day
                    // count, for example the label then 3. Inside this branch endDateSeconds is
                    // non-null, so expiresIn is also non-null here.
                    Text(
                        text = "${StringResources.getString("expiresIn")} $expiresIn",
                        style = MaterialTheme.typography.body4,
                        textAlign = TextAlign.End // Right-align text
                    )
                    Text(
                        text = validText,
                        style = MaterialTheme.typography.body4,
                        textAlign = TextAlign.End // Right-align text
                    )
                }
            }
        }
    }

    @Composable
    fun NoPassesView(it: KeyCardObject) {

        // Resolved while composing and captured by the onClick lambda below, so the button
        // navigates with the activity that was current at composition time.
        val mainActivity = LocalContext.current.getMainActivity()

        // The padding comes before the background in the modifier chain, so the background is
        // painted only inside the 22dp horizontal inset, not across the full width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp)
                .background(MaterialTheme.colors.onBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Image
            Image(
                painter = painterResource(R.drawable.bus_skyline),
                contentDescription = null,
                modifier = Modifier
                    .width(295.dp)
                    .height(122.dp)
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Title Text
            Text(
                text = StringResources.getString("rideMivarioFrequently"),
                style = MaterialTheme.typography.subtitle2.bold()
            )

            // Info Text
            Text(
                text = StringResources.getString("rideFrequentlyInfo"),
                style = MaterialTheme.typography.body2.size(14.sp),
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Hands the same KeyCardObject this view was given to the buy-passes navigation.
            Buttons.PrimaryOutlineButton(
                StringResources.getString("buyAPass"),
                modifier = Modifier.fillMaxWidth(),
                borderColor = MaterialTheme.colors.tealButtonColorSecondary,
                textColor = MaterialTheme.colors.tealButtonColorSecondary,
                onClick = {
                    BuyNavigation.buyPassesView(mainActivity,it)
                }
            )
            Spacer(modifier = Modifier.height(40.dp))
        }

    }

    @Composable
    fun passImage(passFreq: String) : Painter {
        when (passFreq) {
            "Weekly" -> return painterResource(R.drawable.ic_week)
            "Monthly" -> return painterResource(R.drawable.ic_month)
            "Day" -> return painterResource(R.drawable.ic_day)
            else -> return painterResource(R.drawable.ic_day)
        }
    }
}
