/*
 * Provides two stateless Compose controls for choosing a ticket count between 1 and maxTickets,
 * one stacked vertically and one laid out in a row. Neither stores the count: each draws the count
 * it is given and passes the proposed new value to onCountChanged, so the caller must hold the
 * state and pass the updated count back in for the display to change. Each tap first logs an
 * increment or decrement analytics event through logEvent, then invokes the callback.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

class QuantityAdjusters: AnalyticsLoggable {

    @Composable
    fun QuantityAdjuster(count: Int, maxTickets: Int, onCountChanged: (Int) -> Unit) {

        // Plus stays enabled only below the cap and minus only above 1, so the buttons never
        // propose 0 or more than maxTickets. For example, with maxTickets 4 and count 4, only
        // minus works. With maxTickets 1, both buttons are disabled. A count passed in already out
        // of range is shown as is, not corrected.
        val isUpEnabled = count < maxTickets
        val isDownEnabled = count > 1

        // The 4dp padding leaves 42dp of inner width, which matches the 42dp width of each button
        // box.
        Column(
            Modifier
                .width(50.dp)
                .height(116.dp)
                .background(MaterialTheme.colors.background)
                .clip(RoundedCornerShape(4.dp))
                .padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The same flag drives both the half alpha and clickable(enabled), so a dimmed button
            // never reacts to taps.
            Box(Modifier
                .background(MaterialTheme.colors.surface)
                .alpha(if (isUpEnabled) 1f else .5f)
                .width(42.dp)
                .height(32.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable(isUpEnabled) {
                    logEvent(AnalyticsEvent.BUY_KEYTIX_INCREMENT_TAP)
                    onCountChanged(count + 1)
                }, contentAlignment = Alignment.Center) {
                Image(
                    painterResource(R.drawable.ic_blue_plus),
                    contentDescription = "Increment",
                    modifier = Modifier.size(16.dp)
                )
            }

            // The two equal-weight spacers split the leftover height so the count sits centred
            // between the buttons. That height is 116 minus 8 padding minus 64 for the buttons,
            // which leaves 44dp shared with the text.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = count.toString(),
                modifier = Modifier.width(50.dp),
                style = MaterialTheme.typography.body3.bold(),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.weight(1f))


            Box(Modifier
                .background(MaterialTheme.colors.surface)
                .alpha(if (isDownEnabled) 1f else .5f)
                .width(42.dp)
                .height(32.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable(isDownEnabled) {
                    logEvent(AnalyticsEvent.BUY_KEYTIX_DECREMENT_TAP)
                    onCountChanged(count - 1)
                }, contentAlignment = Alignment.Center) {
                Image(
                    painterResource(R.drawable.ic_blue_minus),
                    contentDescription = "Decrement",
                    modifier = Modifier.size(16.dp),
                )
            }
        }
    }

    /**
     * The parameter order is maxTickets then count, the reverse of QuantityAdjuster. Positional
     * callers must not swap them, because both are Int and the compiler would accept it.
     */
    @Composable
    fun QuantityAdjusterHorizontal(maxTickets: Int, count: Int, onCountChanged: (Int) -> Unit) {

        val isUpEnabled = count < maxTickets
        val isDownEnabled = count > 1


        Row(
            Modifier
                .width(222.dp)
                .height(68.dp)
                .background(MaterialTheme.colors.background)
                .clip(RoundedCornerShape(4.dp))
                .padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Four equal-weight spacers share the width the icons and count box leave over. That
            // is 222 minus 8 padding minus (20 + 86 + 20), which leaves 88dp, or 22dp per gap.
            Spacer(modifier = Modifier.weight(1f))
            // Only the 20dp icon itself is tappable here, unlike the 42x32 boxes in the vertical
            // version.
            Image(
                painterResource(R.drawable.ic_blue_minus),
                contentDescription = "Decrement",
                modifier = Modifier
                    .size(20.dp)
                    .alpha(if (isDownEnabled) 1f else .5f)
                    .clickable(isDownEnabled) {
                        logEvent(AnalyticsEvent.BUY_KEYTIX_DECREMENT_TAP)
                        onCountChanged(count - 1)
                    })
            Spacer(modifier = Modifier.weight(1f))
            Box(
                Modifier
                    .background(MaterialTheme.colors.surface)
                    .width(86.dp)
                    .height(56.dp)
                    .clip(RoundedCornerShape(4.dp)), contentAlignment = Alignment.Center
            ) {
                // This layout styles the count with h3, where the vertical version uses bold
                // body3.
                Text(
                    text = count.toString(),
                    modifier = Modifier.width(86.dp),
                    style = MaterialTheme.typography.h3,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painterResource(R.drawable.ic_blue_plus),
                contentDescription = "Increment",
                modifier = Modifier
                    .size(20.dp)
                    .alpha(if (isUpEnabled) 1f else .5f)
                    .clickable(isUpEnabled) {
                        // Both layouts log the same increment and decrement events, so the
                        // analytics do not show which layout was tapped.
                        logEvent(AnalyticsEvent.BUY_KEYTIX_INCREMENT_TAP)
                        onCountChanged(count + 1) })
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
