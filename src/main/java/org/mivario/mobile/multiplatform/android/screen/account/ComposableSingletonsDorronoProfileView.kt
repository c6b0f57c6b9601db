/*
 * Holds a single composable lambda whose icon fills its whole parent. Its red comes from
 * MaterialTheme.colors.alertRed, so the tint follows the active theme.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import org.mivario.mobile.multiplatform.android.theme.alertRed

/**
 * Single red cancel icon for the Dorrono profile screen, built once and reused.
 */
object ComposableSingletonsDorronoProfileView {
    /**
     * The object is initialised only once, so every caller shares this same lambda instance.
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
}
