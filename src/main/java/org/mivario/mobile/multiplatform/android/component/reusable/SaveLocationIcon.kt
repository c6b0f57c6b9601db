/*
 * Wraps the icon that PopupDialogs.getLocationIcon picks for a location label in a composable
 * lambda for a dialog slot. It has no content description, is tinted onSurface and fills the full
 * width.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Suppress("ktlint:standard:function-naming")
fun SaveLocationIcon(locationLabel: String) =
    @Composable {
        Icon(
            painterResource(PopupDialogs.getLocationIcon(locationLabel)),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            tint = MaterialTheme.colors.onSurface,
        )
    }
