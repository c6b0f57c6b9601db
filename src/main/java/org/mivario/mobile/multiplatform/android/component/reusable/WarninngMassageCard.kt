/*
 * Shows a warning card with an alert icon beside a bold heading, a message and an underlined link
 * line, all taken from the remote config copy text. Colors follow the system dark-theme setting
 * rather than MaterialTheme colors. Tapping the link line calls the caller's onLinkClick, which
 * does nothing by default.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

/**
 * The caller's modifier is applied first, and fillMaxWidth plus 16dp outer padding are added after
 * it.
 */
@Composable
fun WarningMessageCard(
    modifier: Modifier = Modifier,
    onLinkClick: () -> Unit = {}
) {
    // If the config or its copy text is null, each of the three texts below falls back to an empty
    // string through orEmpty, so the card still draws with blank lines.
    val copyText = RemoteConfigVM.currentState.config?.copyText

    val isDark = isSystemInDarkTheme()

    // These four colors are chosen once per composition from the system theme.
    val backgroundColor = if (isDark) Color(0xFF2C2C2E) else Color(0xFFF2F2F7)
    val titleColor = if (isDark) Color.White else Color.Black
    val textColor = if (isDark) Color(0xFFB0B0B0) else Color.DarkGray
    val linkColor = if (isDark) Color.White else Color.Black

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        ),
        elevation = CardDefaults.cardElevation(0.dp)
    ) {
        Row(modifier = Modifier.padding(16.dp)) {
            // Because the padding comes after size, the icon keeps its 18dp box and is drawn 2dp
            // lower inside it, relative to the heading.
            Image(
                painter = painterResource(R.drawable.ic_alert_triangle),
                contentDescription = "Alert",
                modifier = Modifier
                    .size(18.dp)
                    .padding(top = 2.dp)
            )

            Spacer(modifier = Modifier.width(12.dp))

            // weight(1f) gives the column the width left after the 18dp icon and 12dp spacer, so
            // long text wraps inside the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = copyText?.keyTixWarningHeading.orEmpty(),
                    fontWeight = FontWeight.Bold,
                    color = titleColor,
                    style = MaterialTheme.typography.body2
                )

                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = copyText?.keyTixWarningMessage.orEmpty(),
                    color = textColor,
                    style = MaterialTheme.typography.body2
                )

                Spacer(modifier = Modifier.height(5.dp))

                // Only this line's own bounds are clickable, not the rest of the card.
                Text(
                    text = copyText?.keyTixUrlText.orEmpty(),
                    color = linkColor,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.body2.copy(textDecoration = TextDecoration.Underline),
                    modifier = Modifier.clickable { onLinkClick() }
                )
            }
        }
    }
}
