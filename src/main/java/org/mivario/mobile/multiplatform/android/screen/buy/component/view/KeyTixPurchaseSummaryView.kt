/*
 * Draws one row summarizing a KeyTix order: a ticket icon, a text column with the title, order
 * number and order time, and the total price pushed to the far end. BuildUI reads
 * orderDateSeconds, order_number and total_price from the Order it receives and keeps no state of
 * its own, so each recomposition reflects whatever Order is passed in. The order time is shown in
 * the device's default time zone using Utils.SIMPLE_DATE_TIME_FORMAT, and the price text comes
 * from getAsCurrencyString.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.ZoneId
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.Order
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getAsCurrencyString

class KeyTixPurchaseSummaryView {
    @Composable
    fun BuildUI(it: Order) {
        // A null orderDateSeconds falls back to 0, the Unix epoch, so the row still shows a date
        // instead of throwing.
        val orderDate = Instant.ofEpochSecond(it.orderDateSeconds ?: 0L)
            .atZone(ZoneId.systemDefault()).format(Utils.SIMPLE_DATE_TIME_FORMAT)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // Uses the black ticket icon on a light theme and the white one on a dark theme so it
            // contrasts with the background; the null contentDescription makes accessibility
            // services treat it as decoration.
            Image(
                painter = painterResource(id = if (MaterialTheme.colors.isLight) R.drawable.ic_ticket_black else R.drawable.ic_ticket_white),
                contentDescription = null,
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp))

            Spacer(modifier = Modifier
                .width(22.dp)
                )

            Column() {
                Text(text = "KeyTix", style = MaterialTheme.typography.subtitle2.bold())
                Spacer(modifier = Modifier.height(6.dp))
                Text(text = "Order Number: ${it.order_number}", style = MaterialTheme.typography.body3)
                Spacer(modifier = Modifier.height(6.dp))
                Text(text = orderDate, style = MaterialTheme.typography.body3)
            }

            // This weighted spacer takes all leftover row width, which pushes the price column
            // against the row's right padding.
            Spacer(modifier = Modifier
                .weight(1.0f)
                )

            Column() {
                Text(text = it.total_price.getAsCurrencyString(), textAlign = TextAlign.End, style = MaterialTheme.typography.body3.bold())
                Spacer(modifier = Modifier.weight(1.0f))
            }
        }
    }
}
