/*
 * Draws one full-width tappable row with a tinted leading icon and label on the left, then
 * optional right text and one trailing element pushed to the right edge. The trailing slot is
 * chosen in order: the right icon if given, else the right component, else a faded forward
 * chevron. A faint bottom line in the text colour is drawn unless bottomBorder is false, and
 * onClick fires for a tap anywhere on the row.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.theme.subtitle3
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.CappedText

object SmallRowOption {
    @Composable
    fun SmallRowOption(
        icon: Painter,
        text: String,
        bottomBorder: Boolean = true,
        textColor: Color = MaterialTheme.colors.onSurface,
        rightText: String? = null,
        rightIcon: Painter? = null,
        rightComponent: (@Composable () -> Unit)? = null,
        onClick: () -> Unit
    ) {
        // The modifier is built in steps so the border can be added conditionally; clickable comes
        // first, so the tap area includes the vertical padding added later.
        var borderModifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
        if (bottomBorder) {
            // drawBorder is called inside with(ComposeUtils), which brings that object's members
            // into scope; the line uses the text colour at 15% alpha and only a 1.dp bottom edge.
            borderModifier = with(ComposeUtils) {
                borderModifier.drawBorder(
                    color = textColor.setAlpha(0.15f),
                    bottom = 1.dp
                )
            }
        }
        borderModifier = borderModifier
            .padding(vertical = 16.dp)
        Row(
            modifier = borderModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading icon has no content description, so the label text carries the row's
            // meaning for accessibility.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = textColor
            )
            Spacer(modifier = Modifier.width(14.dp))
            // The label and the right text share the text colour and subtitle3 style, but only the
            // label is held to one line.
            CappedText(
                text = text,
                maxFontScale = 1.5f,
                color = textColor,
                maxLines = 1,
                style = MaterialTheme.typography.subtitle3
            )
            // The weighted spacer takes all leftover width, pushing the right text and trailing
            // element against the row's end.
            Spacer(Modifier.weight(1f))
            if (rightText != null) {
                CappedText(
                    text = rightText,
                    maxFontScale = 1.5f,
                    color = textColor,
                    style = MaterialTheme.typography.subtitle3
                )
            }
            // A right icon takes priority: if both rightIcon and rightComponent are passed, the
            // component is never shown.
            if (rightIcon != null) {
                Image(
                    painter = rightIcon,
                    contentDescription = "",
                    modifier = Modifier
                        .width(45.dp)
                        .height(24.dp)
                )
            } else {
                if (rightComponent != null) {
                    // The component gets the same 45×24.dp slot as the right icon, so rows using
                    // either keep their trailing items aligned.
                    Box(
                        modifier = Modifier
                            .width(45.dp)
                            .height(24.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        rightComponent()
                    }
                } else {
                    // Without a right icon or component, show a forward chevron
                    Icon(
                        imageVector = Icons.Rounded.ArrowForwardIos,
                        contentDescription = "select",
                        modifier = Modifier.size(14.dp),
                        tint = textColor.setAlpha(0.5f)
                    )
                }
            }
        }
    }
}
