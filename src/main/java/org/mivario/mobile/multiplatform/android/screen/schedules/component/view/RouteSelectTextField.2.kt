/*
 * Draws a tappable route picker: a filled, rounded box at least 56dp tall holding an optional left
 * icon, an optional small caption above the main text, and an optional right icon pinned to the
 * end. The composable sits inside an object, so callers reach it as
 * RouteSelectTextField.RouteSelectTextField. When active is false the box is drawn at half opacity
 * and gets no click handler, so taps do nothing. The right icon lives in a fixed 44dp box, and the
 * text row reserves the same width at its end.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.neutralGray20

object RouteSelectTextField {
    @Composable
    fun RouteSelectTextField(
        onClick: () -> Unit,
        text: String,
        upperText: String? = null,
        leftIcon: (@Composable () -> Unit)? = null,
        rightIcon: (@Composable () -> Unit)? = null,
        active: Boolean = true
    ) {
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .let {
                    // Because this comes after the top padding, the 16dp gap above the field is
                    // neither tappable nor dimmed. Because it comes before the background, the
                    // alpha also dims the filled background.
                    if (active) it.clickable(onClick = onClick)
                    else it.alpha(0.5F)
                }
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .background(
                    MaterialTheme.colors.primaryVariant,
                    RoundedCornerShape(4.dp)
                )
                .padding(vertical = 0.dp, horizontal = 12.dp)
        ) {
            // Leave room on the right for the right icon box when present
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentWidth()
                    .let {
                        // This 44dp must match the width of the right icon box below; if the two
                        // differ, the text either runs under the icon or leaves a gap.
                        if (rightIcon != null) it.padding(end = 44.dp) else it
                    }
                    .align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (leftIcon != null) {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .wrapContentWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        leftIcon()
                    }
                }
                // The 12dp start gap only appears when a left icon is present, so text without an
                // icon starts flush with the 12dp outer padding.
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(
                            start = if (leftIcon != null) 12.dp else 0.dp,
                            top = 10.dp,
                            bottom = 10.dp
                        )
                ) {
                    if (upperText != null) {
                        Text(
                            text = upperText,
                            color = MaterialTheme.colors.neutralGray20,
                            style = MaterialTheme.typography.body4
                        )
                        // This 2dp spacer only appears with the caption, so a field without
                        // upperText holds just the main text with no extra space.
                        Spacer(modifier = Modifier.height(2.dp))
                    }
                    Text(
                        text = text,
                        color = MaterialTheme.colors.onPrimary,
                        style = MaterialTheme.typography.subtitle1
                    )
                }
            }
            if (rightIcon != null) {
                // CenterEnd places the icon against the right edge, inside the outer 12dp
                // horizontal padding rather than centred in its 44dp slot.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(44.dp)
                        .align(Alignment.CenterEnd),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    rightIcon()
                }
            }
        }
    }
}
