/*
 * Provides a tappable option card that goes full width. Its content is a row with a 40.dp icon, a
 * title over an optional description, and a small chevron at the right. The whole card is the
 * click target, and the icons are decorative, so only the text is read out.
 */
package org.mivario.mobile.multiplatform.android.screen.account.component.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.body3

/**
 * A full-width outlined card: an icon, a title with an optional description under it, and a
 * chevron. The whole card is the tap target (the Account tab's profile card, the Schedules tab's
 * system map card).
 */
object BigCardOption {
    /**
     * The opt-in is required because the Card overload that takes onClick is marked experimental
     * in Compose Material.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun BigCardOption(
        imageResource: Painter,
        title: String,
        description: String? = null,
        titleFontStyle: TextStyle = MaterialTheme.typography.subtitle2,
        action: () -> Unit
    ) = Card(
        onClick = action,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(5.dp),
        elevation = 0.dp,
        backgroundColor = MaterialTheme.colors.surface,
        border = BorderStroke(1.dp, MaterialTheme.colors.onSecondary),
    ) {
        // The 20.dp and 24.dp padding sit inside the card's 1.dp border.
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Has no content description, because the title next to it already names the option.
            Icon(
                painter = imageResource,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = MaterialTheme.colors.onSurface
            )
            // Spaces the icon away from the text.
            Spacer(Modifier.width(20.dp))
            // The weight gives the text all spare width, which pushes the chevron to the card's
            // right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, color = MaterialTheme.colors.onSurface, style = titleFontStyle)
                // With a null description only the title is drawn, so the card gets shorter.
                if (description != null) {
                    Text(text = description, color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.body3)
                }
            }
            // A small chevron marks the card as leading to another screen. It is decorative and
            // has no description.
            Icon(
                imageVector = Icons.Rounded.ArrowForwardIos,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = MaterialTheme.colors.onSurface
            )
        }
    }
}
