/*
 * Keeps two fixed icon composables for the change-password screen: a red rounded cancel mark and a
 * green rounded check mark. Each fills whatever box the caller gives it.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import org.mivario.mobile.multiplatform.android.theme.alertRed
import org.mivario.mobile.multiplatform.android.theme.realtimeGreen

object ComposableSingletonsAccountChangePasswordView {
    /**
     * Red cancel mark. Because it uses fillMaxSize, its drawn size comes entirely from the
     * parent's constraints, so the caller must bound it.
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
     * Green check with the same sizing rule, so either icon can be shown in the same slot at the
     * same size.
     */
    internal val lambda_2: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Rounded.Check,
                contentDescription = null, // TODO: ACCESSIBILITY
                modifier = Modifier.fillMaxSize(),
                tint = MaterialTheme.colors.realtimeGreen,
            )
        }
}
