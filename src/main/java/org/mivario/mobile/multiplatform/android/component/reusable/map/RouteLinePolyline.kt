/*
 * Draws a route's line on a Compose map by loading the route's KML in the background and rendering
 * each line it yields as a round-capped polyline. The lines are held in remembered state that
 * starts empty, so nothing is drawn until the load writes that state and recomposition follows.
 * The color comes from the route's light or dark stroke helper, and the width is 4 dp converted to
 * pixels.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.compose.Polyline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.util.MapDisplayUtils
import org.mivario.mobile.multiplatform.android.util.strokeColorLightDark
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.kmlS3.KmlServiceImpl

object RouteLinePolyline {
    /**
     * Draw the route line with the provided [zIndex]
     */
    @Composable
    fun RouteLinePolyline(route: Route, zIndex: Float = 0f) {
        val scope = rememberCoroutineScope()
        // This state is not keyed on route, so when the route changes the previous lines stay
        // drawn until the new load replaces them.
        val polylines =
            remember { mutableStateOf<List<List<LatLng>>>(listOf()) }
        val polylineColor = route.strokeColorLightDark()
        val polylineWidth = with(LocalDensity.current) { 4.dp.toPx() }

        // fetch the KML file (KmlServiceImpl) to get polyline data
        LaunchedEffect(route) {
            scope.launch(Dispatchers.IO) {
                // A response other than Response.Success passes null to getKmlLines.
                polylines.value = MapDisplayUtils.getKmlLines((KmlServiceImpl.getKML(route) as? Response.Success)?.data)
            }
        }
        // Every line gets the same color, width, caps, joint type and zIndex.
        polylines.value.forEach {
            Polyline(
                points = it,
                endCap = RoundCap(),
                startCap = RoundCap(),
                jointType = JointType.ROUND,
                color = polylineColor,
                width = polylineWidth,
                zIndex = zIndex
            )
        }
    }
}
