/*
 * Renders a ticket's QR code and summary as composable content. The class implements the
 * composable function type, so an instance can be passed wherever a `@Composable () -> Unit` slot
 * is expected and is run by invoking it. The caller must build the QR bitmap before constructing
 * it. Nothing is held beyond the two constructor values, so the output changes only with a new
 * instance.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.subtitle3
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyTix
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

/**
 * Content of an active ticket: the QR code, followed by the ticket summary and the bus and metro icons.
 */
internal class KeyTixQrContent(private val qrcodeBitmap: Bitmap, private val ticket: KeyTix) : @Composable () -> Unit {
    /**
     * Runs on each composition of the slot and reads only the constructor values.
     */
    @Composable override fun invoke() {
        Column(
            Modifier.padding(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Android bitmap is converted to a Compose image on every composition and drawn at
            // a fixed 212dp square.
            Image(
                qrcodeBitmap.asImageBitmap(),
                contentDescription = "qr code",
                modifier = Modifier.size(212.dp),
            )
            Row(
                Modifier.padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Built by string concatenation: a quantity of 2 gives "(2) ", followed by the
                // discount type, a space and the rider type.
                Text(
                    "(" + ticket.quantity + ") " + ticket.discount_type + " " + ticket.ryder_type,
                    color = MaterialTheme.colors.onSurface,
                    style =
                        MaterialTheme.typography.subtitle3.bold()
                )
                // The weighted spacer takes all leftover row width, so the icons stay at the right
                // edge however long the label is.
                Spacer(Modifier.weight(1f))
                // Content descriptions are looked up by key through StringResources.
                Icon(
                    painterResource(R.drawable.ic_route_bus),
                    contentDescription = StringResources.getString("bus"),
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colors.onSurface
                )
                // Fixed 6dp gap between the bus and metro icons.
                Spacer(Modifier.width(6.dp))
                Icon(
                    painterResource(R.drawable.ic_route_metro),
                    contentDescription = StringResources.getString("metro"),
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colors.onSurface
                )
            }
        }
    }
}
