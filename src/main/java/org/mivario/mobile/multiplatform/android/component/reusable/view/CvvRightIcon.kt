/*
 * Draws a 20 dp info tile that calls the caller's onClick when tapped.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.component.reusable.tile.Tiles

@Composable
fun CvvRightIcon(onClick: () -> Unit) {
    Tiles.InfoTile(
        modifier = Modifier
            .size(20.dp)
            .clickable(onClick = remember(onClick) { CvvRightIconClick(onClick) }),
    )
}
