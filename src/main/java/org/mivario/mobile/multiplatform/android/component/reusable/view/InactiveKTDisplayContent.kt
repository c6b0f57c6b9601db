/*
 * Builds a ticket card body from a KeyTix and an already formatted expiry string. The body shows a
 * theme-dependent logo, the bus and metro icons with an adult count, the rider type, and the
 * expiry date. The function itself is not composable. It returns a @Composable () -> Unit that
 * holds the given arguments and draws only when a caller invokes it during composition. Only the
 * ticket's expiring flag decides whether the date turns alert-coloured and gains an info icon.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.ExpiresAlertColor
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyTix
import org.mivario.mobile.multiplatform.platform.StringResources

// Content of an inactive Key ticket card: either a loading indicator or the ticket details.
internal fun InactiveKTDisplayContent(
    showLoading: Boolean,
    ticket: KeyTix,
    expireDate: String,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When showLoading is true, only the loading screen is drawn; ticket and expireDate are
        // still required but not read.
        if (showLoading) {
            LoadingScreens.LoadingScreen()
        } else {
            // MaterialTheme.colors.isLight picks the light or dark logo variant, so the logo
            // follows the active palette.
            Image(
                painter = painterResource(
                    id = if (MaterialTheme.colors.isLight) {
                        R.drawable.mivario_key_tix_logo_vector
                    } else {
                        R.drawable.mivario_key_tix_logo_dark_vector
                    }
                ),
                contentDescription = "",
                modifier = Modifier
                    .width(width = 88.dp)
                    .height(height = 30.dp),
            )
            // Equal 22dp gaps above and below the divider keep it evenly spaced between the logo
            // and the route row.
            Spacer(modifier = Modifier.height(22.dp))
            Divider()
            Spacer(modifier = Modifier.height(22.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The bus and metro icons are always drawn; no ticket field selects or hides them.
                Icon(
                    painter = painterResource(id = R.drawable.ic_route_bus),
                    contentDescription = "",
                    modifier = Modifier.size(size = 25.dp),
                )
                Spacer(modifier = Modifier.width(6.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ic_route_metro),
                    contentDescription = "",
                    modifier = Modifier.size(size = 25.dp),
                )
                Spacer(modifier = Modifier.width(14.dp))
                // The label adds the plural suffix only when quantity is above one. For example,
                // quantity 1 gives "(1) Adult", quantity 3 gives "(3) Adults", and quantity 0
                // gives "(0) Adult".
                Text(
                    text = "(" + ticket.quantity + ") Adult" + (if (ticket.quantity > 1) "s" else ""),
                    style = MaterialTheme.typography.h3
                )
            }
            Spacer(modifier = Modifier.height(22.dp))
            // The "Type" heading is a literal string, while the expiry heading below is looked up
            // by key.
            Text(
                text = "Type",
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                style = MaterialTheme.typography.body4
            )
            // ryder_type is shown as given. fillMaxWidth with align(Alignment.Start) keeps these
            // labels at the left edge, even though the column centres its other children.
            Text(
                text = ticket.ryder_type,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                style = MaterialTheme.typography.body3
            )
            Spacer(modifier = Modifier.height(22.dp))
            // The heading text comes from StringResources under the key "expires", and its colour
            // is set explicitly to onBackground.
            Text(
                text = StringResources.getString("expires"),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body4
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An expiring ticket draws the date in ExpiresAlertColor; otherwise the date uses
                // onBackground, matching its heading.
                Text(
                    text = expireDate,
                    style = MaterialTheme.typography.body3,
                    color = if (ticket.expiring) {
                        MaterialTheme.colors.ExpiresAlertColor
                    } else {
                        MaterialTheme.colors.onBackground
                    }
                )
                // The spacer and info icon appear only for expiring tickets, and the icon is
                // tinted with the same alert colour as the date.
                if (ticket.expiring) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_info),
                        contentDescription = "",
                        modifier = Modifier.size(size = 14.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.ExpiresAlertColor),
                    )
                }
                // The weighted spacer fills the remaining row width, so the date and any icon stay
                // at the start.
                Spacer(modifier = Modifier.weight(1f))
            }
            // The final gap is 18dp, slightly less than the 22dp used between sections.
            Spacer(modifier = Modifier.height(18.dp))
        }
    }
}
