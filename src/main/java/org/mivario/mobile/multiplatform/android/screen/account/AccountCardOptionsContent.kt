/*
 * Lays out the account option cards: preferences, saved locations, and transaction history for
 * logged-in users only. It first picks one width modifier shared by every card. Then it emits each
 * card with a theme-dependent icon and a click handler that logs an analytics event before acting.
 * The cards have no container of their own, so the caller's layout arranges them.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.KeyCardViews
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.helpIconColor
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

internal class AccountCardOptionsContent(
    private val fontScale: Float,
    private val breakpoint: Float,
    private val isLoggedIn: Boolean,
    private val width: Int,
    private val view: AccountMainView,
    private val activity: MainActivity,
    private val preferredKeycard: KeyCardObject?,
) {
    @Composable
    operator fun invoke() {
        // Gap in dp, counted between cards and at both outer edges.
        val horizontalSpacing = 14
        // Must match the number of cards emitted below, which is why the transaction history card
        // counts only when logged in.
        val columns = if (isLoggedIn) 3 else 2
        // Above the breakpoint each option takes full width. At or below it, options split the
        // row.
        val optionWidth = if (fontScale > breakpoint) {
            // A full-width card ignores width and columns entirely.
            Modifier.fillMaxWidth()
        } else {
            var widthDp = width
            // Example: width 360, logged in: 360 - 4*14 = 304, then 304 / 3 = 101 dp, with the
            // remainder dropped by integer division. Logged out: 360 - 3*14 = 318, then 318 / 2 =
            // 159 dp.
            widthDp -= (columns + 1) * horizontalSpacing
            widthDp /= columns
            Modifier.width(widthDp.dp)
        }

        // preferences
        KeyCardViews.MediumCardOption(
            modifier = optionWidth,
            icon = painterResource(
                if (MaterialTheme.colors.isLight) {
                    // The drawable follows MaterialTheme.colors.isLight, so a theme switch swaps
                    // the icon on recomposition.
                    R.drawable.ic_settings_lm
                } else {
                    R.drawable.ic_settings_dm
                }
            ),
            text = StringResources.getString("preferences"),
            onClick = AccountCardOptionsPreferencesClick(view, activity),
        )

        // saved locations
        KeyCardViews.MediumCardOption(
            modifier = optionWidth,
            icon = painterResource(
                if (MaterialTheme.colors.isLight) {
                    R.drawable.ic_pin_lm
                } else {
                    R.drawable.ic_pin_dm
                }
            ),
            text = StringResources.getString("savedLocations"),
            onClick = AccountCardOptionsSavedLocationsClick(view, activity),
        )

        // transaction history
        if (isLoggedIn) {
            // Shown only when logged in. Its handler logs the tap but skips navigation when
            // preferredKeycard is null.
            KeyCardViews.MediumCardOption(
                modifier = optionWidth,
                icon = painterResource(
                    if (MaterialTheme.colors.isLight) {
                        R.drawable.ic_recent_lm
                    } else {
                        R.drawable.ic_recent_dm
                    }
                ),
                text = StringResources.getString("transactionHistory"),
                onClick = AccountCardOptionsTransactionHistoryClick(
                    view,
                    preferredKeycard,
                    activity
                )
            )
        }
    }
}
