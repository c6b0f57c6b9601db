/*
 * Draws a 24 dp drop-down arrow tinted with the route's text colour, turned upside down while the
 * route is expanded.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.util.textColor
import org.mivario.mobile.multiplatform.api.www3.dto.Route

@Composable
internal fun RouteArrowIcon(line: Route, isExpanded: kotlin.Boolean) {
    // The 180 degree rotation makes the same downward arrow point up, so one icon serves both
    // states; the empty description gives it no spoken label.
    Icon(
        imageVector = Icons.Filled.ArrowDropDown,
        contentDescription = "",
        modifier = Modifier
            .size(24.dp)
            .rotate(if (isExpanded) 180f else 0f),
        tint = line.textColor(),
    )
}
