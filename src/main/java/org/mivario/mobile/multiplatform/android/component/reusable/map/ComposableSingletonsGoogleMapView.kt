package org.mivario.mobile.multiplatform.android.component.reusable.map

import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.android.util.MapDisplayUtils

// Shared composable content that reuses the tile overlay inside the map view
internal val lambda1: @Composable () -> Unit = { MapDisplayUtils.reuseTileOverlay() }
