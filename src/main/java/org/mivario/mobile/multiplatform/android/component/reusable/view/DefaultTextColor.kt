/*
 * Composable getter returning the theme's onSurface color, the content color paired with surface.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val defaultTextColor: @Composable () -> Color
    get() = { MaterialTheme.colors.onSurface }
