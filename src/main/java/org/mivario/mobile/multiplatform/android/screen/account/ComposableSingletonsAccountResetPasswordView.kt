/*
 * Keeps two fixed icon composables for the reset-password screen: a red rounded cancel mark and a
 * green outlined check circle. Both take their size from the parent through fillMaxSize.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material.icons.rounded.CheckCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import org.mivario.mobile.multiplatform.android.theme.alertRed
import org.mivario.mobile.multiplatform.android.theme.realtimeGreen

object ComposableSingletonsAccountResetPasswordView {
    /**
     * Red cancel mark. It takes all the space its parent allows, so the caller's box decides how
     * large it appears.
     */
    internal val lambda_1: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Rounded.Cancel,
                contentDescription = null, // TODO: ACCESSIBILITY
                modifier = Modifier.fillMaxSize(),
                tint = MaterialTheme.colors.alertRed,
            )
        }

    /**
     * Uses the outlined check-circle variant rather than the plain Check shown on the
     * change-password screen, and keeps the same green tint.
     */
    internal val lambda_2: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Rounded.CheckCircleOutline,
                contentDescription = null, // TODO: ACCESSIBILITY
                modifier = Modifier.fillMaxSize(),
                tint = MaterialTheme.colors.realtimeGreen,
            )
        }
}
