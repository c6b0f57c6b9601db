package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.Composable

// Shared composable content used by the schedules route map screen.
internal val lambda_1: @Composable () -> Unit = {
}
