/*
 * Draws the account screen header inside a caller's column: a full-width, primary-coloured row
 * with an account title or a login prompt, then a system alert. Nothing is drawn while the shared
 * displayWebView flag is true. AccountBuildUIDismiss clears that flag, and this content then
 * reappears on the next recomposition.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.component.reusable.SystemRRWideAlert
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * displayWebView is shared MutableState so other code can flip it. isLoggedIn is a plain value
 * fixed for the life of the instance.
 */
internal class AccountBuildUIContent(
    private val displayWebView: MutableState<Boolean>,
    private val isLoggedIn: Boolean,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        with(columnScope) {
            // Reading .value inside the composable subscribes it, so any change to the flag
            // recomposes this block.
            if (!displayWebView.value) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = MaterialTheme.colors.primary)
                        .padding(start = 22.dp, top = 6.dp, end = 0.dp, bottom = 24.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = if (isLoggedIn) {
                            StringResources.getString("myMivarioAccount")
                        } else {
                            StringResources.getString("logintoaccessaccountdetails")
                        },
                        color = MaterialTheme.colors.onPrimary,
                        style = MaterialTheme.typography.subtitle2,
                    )
                }

                // The alert is a sibling below the row in the caller's column, and it hides along
                // with the row.
                SystemRRWideAlert()
            }
        }
    }
}
