/*
 * Draws a full-width location icon, chosen by passing the location label to
 * PopupDialogs.getLocationIcon and tinted with the theme's onSurface color.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Composable
internal fun EditSavedLocationIcon(
    locationLabel: String
) {
    // Because contentDescription is null, accessibility services treat the icon as decorative and
    // skip it.
    Icon(
        painter = painterResource(PopupDialogs.getLocationIcon(locationLabel)),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        tint = MaterialTheme.colors.onSurface
    )
}
