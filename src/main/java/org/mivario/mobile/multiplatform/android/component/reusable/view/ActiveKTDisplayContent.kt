/*
 * Draws an expiry countdown: a label, the formatted time left, and a 212×10 dp pill-shaped
 * progress bar. The three inputs come in separately, so the text and the bar can each be absent
 * when their values are null. One threshold of 1,260 drives every colour change, so the number,
 * track and fill all turn red together. The fill width is the ratio of time left to maximum time.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import org.mivario.mobile.multiplatform.android.theme.alertRed
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.countdownOrange
import org.mivario.mobile.multiplatform.android.theme.neutralGray30
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.platform.StringResources

@Composable
internal fun ActiveKTDisplayContent(
    expirationTimeLeft: Long?,
    expirationTimeLeftFormatted: String,
    expirationMaxTime: Long?,
) {

    // The track is neutral gray in a light theme and the plain background colour in a dark theme.
    val fillGray = if (MaterialTheme.colors.isLight) MaterialTheme.colors.neutralGray30 else MaterialTheme.colors.background
    // A null time left falls through to the else branch and gives alert red. For example, 1,261
    // gives countdown orange and 1,260 gives red.
    val alertRed = when {
        // switch the progress colour to red once 1260 or less remain
        expirationTimeLeft?.let { it > 1_260 } == true -> MaterialTheme.colors.countdownOrange
        else -> MaterialTheme.colors.alertRed
    }

    Column(
        modifier = Modifier.padding(bottom = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = StringResources.getString("expiresIn"),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body4
        )

        if (expirationTimeLeft != null) {
            // The time text is shown only when time left is known, and it turns red at the same
            // 1,260 threshold as the bar.
            Text(
                text = expirationTimeLeftFormatted,
                color = if (expirationTimeLeft > 1_260) MaterialTheme.colors.onSurface else MaterialTheme.colors.alertRed,
                style = MaterialTheme.typography.h2
            )
        }

        // Progress Bar
        Box(
            modifier = Modifier
                .width(212.dp)
                .height(10.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Background (Track)
            if (expirationTimeLeft != null) {
                // The track is drawn only when time left is known, and near expiry it becomes a
                // 15%-alpha red tint instead of gray.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = if (expirationTimeLeft > 1_260) fillGray else MaterialTheme.colors.alertRed.setAlpha(0.15f),
                            shape = RoundedCornerShape(50)
                        )
                )
            }

            // Foreground (Progress)
            if (expirationTimeLeft != null && expirationMaxTime != null) {
                // Time left 630 of a maximum of 2,520 gives 0.25, so the fill is 53 dp of 212.
                // CenterEnd anchors it to the right edge, so the bar shrinks toward the right, and
                // zIndex 2 keeps it above the track.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(expirationTimeLeft.toFloat() / expirationMaxTime.toFloat())
                        .fillMaxHeight()
                        .background(
                            color = alertRed,
                            shape = RoundedCornerShape(50)
                        )
                        .zIndex(2f)
                )
            }
        }
    }
}
