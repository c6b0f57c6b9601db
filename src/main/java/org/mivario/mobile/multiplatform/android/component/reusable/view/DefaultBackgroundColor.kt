/*
 * Composable getter returning the current theme's surface color, read inside composition.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val defaultBackgroundColor: @Composable () -> Color
    get() = { MaterialTheme.colors.surface }
