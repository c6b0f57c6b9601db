/*
 * Holds one prebuilt composable for the edit-card screen that draws the credit-card drawable at 40
 * dp. Its tint comes from MaterialTheme's onSurface colour, so it follows the active theme.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R

object ComposableSingletonsAccountEditCard {
    internal val lambda_1: @Composable () -> Unit =
        { Icon(painterResource(id = R.drawable.ic_credit_card), "", Modifier.size(40.dp), MaterialTheme.colors.onSurface) }
}
