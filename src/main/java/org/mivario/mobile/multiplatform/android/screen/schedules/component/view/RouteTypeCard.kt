package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.routeIcon

/**
 * Preview of the bus card; the icon tint is read from the current theme's colors rather than
 * fixed.
 */
@Composable
fun RouteTypeCard.BuildPreview() {
    RouteTypeCard.RouteTypeCard(
        label = "Bus",
        icon = painterResource(R.drawable.ic_route_bus),
        iconColor = MaterialTheme.colors.routeIcon,
    )
}
