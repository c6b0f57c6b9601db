/*
 * Renders a route's child routes as a padded column of clickable rows, each showing the child's
 * tile and long name. Tapping a row goes through SelectRouteAndCloseAction, which passes the
 * child's route_id to selectRoute and then closes the activity's bottom sheet.
 * showRouteRowBackground switches between single-line rounded rows drawn in the parent route's
 * colours and plain rows in the theme's onSurface colour. searchEnabled and header change only the
 * tile height and text style.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.color
import org.mivario.mobile.multiplatform.android.util.textColor
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

@Composable
internal fun RouteChildRows(
    animatedVisibilityScope: AnimatedVisibilityScope,
    line: Route,
    showRouteRowBackground: kotlin.Boolean,
    selectRoute: (String) -> Unit,
    localActivity: MainActivity,
    searchEnabled: kotlin.Boolean,
    header: String?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp, end = 32.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null childRoutes list leaves the column empty. Because clickable is the first
        // modifier, the whole row, including its outer 4 dp margin, responds to taps.
        line.childRoutes?.forEach { childRoute ->
            Row(
                modifier = Modifier
                    .clickable(onClick = SelectRouteAndCloseAction(selectRoute, childRoute, localActivity))
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .wrapContentHeight()
                    .let {
                        // The background sits between the outer 4 dp padding and the inner 8 dp
                        // padding. The coloured boxes therefore keep a gap between rows, while the
                        // tile and text sit 8 dp inside each box.
                        if (showRouteRowBackground) it.background(
                            color = line.color(),
                            shape = RoundedCornerShape(4.dp),
                        )
                        else it
                    }
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tile height is 32 only when search is off and there is no header. For
                // example, searchEnabled false with a non-null header gives 24, and searchEnabled
                // true alone also gives 24.
                childRoute.GenerateTile(
                    height = if (!searchEnabled && header == null) 32 else 24
                )
                // Fixed gap that keeps the name clear of the tile.
                Spacer(Modifier.width(8.dp))
                // With the coloured background the name is cut to one ellipsized line; without it
                // the name wraps freely. Any non-null header switches to the smaller bold
                // subtitle2 style.
                Text(
                    text = childRoute.route_long_name,
                    color = if (showRouteRowBackground) line.textColor() else MaterialTheme.colors.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (showRouteRowBackground) 1 else Int.MAX_VALUE,
                    style = header?.let { MaterialTheme.typography.subtitle2.bold() }
                        ?: MaterialTheme.typography.subtitle1.bold()
                )
            }
        }
    }
}
