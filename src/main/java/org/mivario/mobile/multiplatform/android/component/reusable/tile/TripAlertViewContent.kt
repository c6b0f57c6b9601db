/*
 * Renders a tappable trip alert banner: a faintly red-tinted row that calls onTap when tapped
 * anywhere, holding one icon per distinct alert type, a localized banner message and a trailing
 * chevron. The alert list is reduced to its set of types, so the banner shows which kinds of alert
 * exist, not how many. Every color derives from the theme's alertRed, at 5% alpha for the
 * background and full strength for icons, text and chevron.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.tile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.alertRed
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.CappedText
import org.mivario.mobile.multiplatform.api.www3.dto.AlertInfo
import org.mivario.mobile.multiplatform.api.www3.dto.AlertType
import org.mivario.mobile.multiplatform.platform.StringResources

@Composable
internal fun TripAlertViewContent(modifier: Modifier, onTap: () -> Unit, alerts: List<AlertInfo>) {
    // clickable is chained after background, so the tap target and ripple cover the whole tinted
    // area sized by the caller's modifier.
    Row(
        modifier = modifier
            .background(MaterialTheme.colors.alertRed.setAlpha(0.05f))
            .clickable(onClick = onTap),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.padding(start = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // toSet drops repeats and keeps first-occurrence order. For example, alerts typed
            // [ALERT, DETOUR, ALERT] produce an alert icon, then a detour icon. An empty list
            // yields no icons, leaving only the 12dp start padding before the text.
            val alertSet = alerts.map { it.alertType }.toSet()
            for (alert in alertSet) {
                when (alert) {
                    AlertType.DETOUR -> {
                        // size(20.dp) comes before padding(end = 6.dp), so the 6dp gap is taken
                        // out of the 20dp slot rather than added after it. The same pattern
                        // repeats for each icon.
                        Image(
                            painter = painterResource(R.drawable.ic_detour),
                            contentDescription = "Detour Icon",
                            modifier = Modifier
                                .size(20.dp)
                                .padding(end = 6.dp)
                        )
                    }

                    // Unlike the detour image, this drawable is recolored with alertRed through a
                    // tint color filter.
                    AlertType.ALERT -> {
                        Image(
                            painter = painterResource(R.drawable.ic_alert),
                            contentDescription = "Alert affecting this route",
                            modifier = Modifier
                                .size(20.dp)
                                .padding(end = 6.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.alertRed)
                        )
                    }

                    AlertType.ADVISORY -> {
                        // Advisories use Tiles.InfoTile colored alertRed instead of a drawable
                        // resource, in the same 20dp slot.
                        Tiles.InfoTile(
                            modifier = Modifier
                                .size(20.dp)
                                .padding(end = 6.dp),
                            color = MaterialTheme.colors.alertRed
                        )
                    }

                    else -> {
                        // other alert types get no icon
                    }
                }
            }
        }
        // The message is fetched by the "tripAlertBanner" key on each composition and gets 11dp of
        // padding above and below.
        CappedText(
            text = StringResources.getString("tripAlertBanner"),
            modifier = Modifier.padding(vertical = 11.dp),
            color = MaterialTheme.colors.alertRed,
            style = MaterialTheme.typography.body2
        )
        // The weighted spacer absorbs all leftover width in the outer row, pushing the chevron to
        // the end edge.
        Spacer(Modifier.weight(1f))
        // The null content description leaves the chevron out of accessibility output. Its 12dp
        // end padding also sits inside the 20dp size.
        Icon(
            painterResource(R.drawable.ic_chevron_right),
            null,
            Modifier
                .size(20.dp)
                .padding(start = 0.dp, top = 0.dp, end = 12.dp, bottom = 0.dp),
            tint = MaterialTheme.colors.alertRed
        )
    }
}
