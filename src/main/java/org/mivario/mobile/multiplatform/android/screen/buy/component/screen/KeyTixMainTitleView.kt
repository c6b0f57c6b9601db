/*
 * Draws the Key Tix heading as one full-width row, with the title on the left and a primary button
 * on the right. A tap on the button logs BUY_KEYTIX_TAP and then hands the activity to
 * BuyNavigation to open the purchase.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * The Key Tix tab's heading, with the button that opens the Key Tix purchase.
 */
class KeyTixMainTitleView(private val activity: MainActivity) : AnalyticsLoggable {
    @Composable
    fun BuildUI() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The heading and the button label are both looked up by key in StringResources.
            Text(StringResources.getString("keyTix"), style = MaterialTheme.typography.h2)
            // Takes all the width the title and button leave, which pushes the button to the row's
            // right edge.
            Spacer(Modifier.weight(1f))
            Buttons.PrimaryButton(StringResources.getString("buyKeytix")) {
                // The event is logged before navigating, so it is recorded first on every tap.
                logEvent(AnalyticsEvent.BUY_KEYTIX_TAP)
                BuyNavigation.buyKeyTixView(activity)
            }
        }
    }
}
