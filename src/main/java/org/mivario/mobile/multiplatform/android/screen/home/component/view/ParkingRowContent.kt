/*
 * Renders a station's parking details in one of two layouts chosen by the active flag: a single
 * unavailable notice, or three lines giving two spot counts and an overnight rule with a matching
 * icon. Each line is an annotated string where a bold span is pushed for the key value and popped
 * before any plain label follows. All text and the icon share the caller's color.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.api.flatS3.dto.Station
import org.mivario.mobile.multiplatform.platform.StringResources

internal class ParkingRowContent(
    private val isActive: Boolean,
    private val coloring: Color,
    private val station: Station,
    private val isOvernightActive: Boolean
) {
    @Composable
    operator fun invoke() {
        // When inactive, only the notice is shown, and the spot counts and overnight flag are
        // ignored.
        if (!isActive) {
            Text(
                text = buildAnnotatedString {
                    append(StringResources.getString("carParkingIs"))
                    // pushStyle returns the style stack index. Passing it to pop closes exactly
                    // this span, and the finally keeps the builder balanced even if a string
                    // lookup throws.
                    val pushStyle = pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                    try {
                        append(StringResources.getString("notAvailable"))
                    } finally {
                        pop(pushStyle)
                    }
                },
                color = coloring,
                style = MaterialTheme.typography.subtitle2
            )
        } else {
            Text(
                text = buildAnnotatedString {
                    val pushStyle = pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                    try {
                        // Only the count is bold because the label is appended after pop. For
                        // example, 12 renders as a bold "12" followed by the plain label text.
                        append(station.totalMivarioParkingSpots.toString())
                    } finally {
                        pop(pushStyle)
                    }
                    append(StringResources.getString("mivarioSpaces"))
                },
                color = coloring,
                style = MaterialTheme.typography.subtitle2
            )
            Text(
                text = buildAnnotatedString {
                    val pushStyle = pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                    try {
                        // Same pattern as the first count, applied to the other spot total.
                        append(station.totalNonMivarioParkingSpots.toString())
                    } finally {
                        pop(pushStyle)
                    }
                    append(StringResources.getString("nonMivarioSpaces"))
                },
                color = coloring,
                style = MaterialTheme.typography.subtitle2
            )
            // This row holds the icon and the overnight verdict, centered vertically against each
            // other.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Moon icon when overnight parking is allowed, crossed-out moon otherwise
                Image(
                    painter = painterResource(if (isOvernightActive) R.drawable.ic_moon else R.drawable.ic_no_moon),
                    contentDescription = "",
                    modifier = Modifier.size(17.dp).padding(end = 5.dp),
                    colorFilter = ColorFilter.tint(coloring)
                )
                Text(
                    text = buildAnnotatedString {
                        append(StringResources.getString("overnightParkingLower"))
                        val pushStyle = pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                        try {
                            // The same flag picks both the icon and this bold verdict, so the two
                            // always agree.
                            if (isOvernightActive) {
                                append(StringResources.getString("isAllowed"))
                            } else {
                                append(StringResources.getString("isProhibited"))
                            }
                        } finally {
                            pop(pushStyle)
                        }
                    },
                    color = coloring,
                    style = MaterialTheme.typography.subtitle2
                )
            }
        }
    }
}
