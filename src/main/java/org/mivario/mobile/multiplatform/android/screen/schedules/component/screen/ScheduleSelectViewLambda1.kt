/*
 * Holds a composable lambda that draws the transfer drawable as a 32dp icon.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R

/**
 * "Swap" is the content description that accessibility services announce, and the onPrimary tint
 * is read from MaterialTheme during composition, so it follows the current theme.
 */
internal val scheduleSelectViewLambda1: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_transfer), "Swap", Modifier.size(32.dp), MaterialTheme.colors.onPrimary) }
