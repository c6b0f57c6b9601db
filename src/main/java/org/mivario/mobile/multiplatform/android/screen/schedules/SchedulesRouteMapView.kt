package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable content used by the schedules route map screen.
@Suppress("UNCHECKED_CAST")
internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(-46457942, false) { composer: Composer?, changed: Int ->
} as (Composer, Int) -> Unit
