/*
 * Shows a Google Maps Compose map whose camera follows the center and zoom passed in by the caller
 * instead of keeping its own. Remembered lat, long and zoom states hold the values last applied.
 * On each recomposition while the camera is idle, any parameter that differs is copied in and the
 * camera jumps there. Gestures are reported back through onMove so the caller can feed new
 * parameters. initialBounds fits the camera once per distinct value, and a debug log overlay sits
 * above the map when the debug state asks for it.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.map

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.DebugLogView
import org.mivario.mobile.multiplatform.model.debug.DebugVM
import kotlin.math.max
import kotlin.math.min
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState

object GoogleMapView {
  const val DEFAULT_LAT: Double = 39.96070094040498
  const val DEFAULT_LONG: Double = -75.19919098375392
  const val DEFAULT_ZOOM: Float = 15f

  @Composable
  fun GoogleMapView(
    modifier: Modifier = Modifier,
    cameraCenterLat: Double? = null,
    cameraCenterLong: Double? = null,
    cameraZoom: Float? = null,
    initialBounds: Pair<Pair<Double, Double>, Pair<Double, Double>>? = null,
    interactable: Boolean = true,
    onMapClick: (LatLng) -> Unit = {},
    onMove: ((CameraPosition) -> Unit)? = null,
    tileOverlay: @Composable () -> Unit = {},
    content: @Composable (() -> Unit)?,
  ) {
    val debugVM = DebugVM.instance
    val debugState = debugVM.state.getState().value

    // These start from the first parameters and are compared with later parameters below to detect
    // a change the camera has not yet applied.
    val currentCameraCenterLat = remember { mutableStateOf(cameraCenterLat) }
    val currentCameraCenterLong = remember { mutableStateOf(cameraCenterLong) }
    val currentCameraZoom = remember { mutableStateOf(cameraZoom) }

    // The defaults only feed the initializer below, which ignores center unless all three
    // remembered values are non-null.
    val latitude = currentCameraCenterLat.value ?: DEFAULT_LAT
    val longitude = currentCameraCenterLong.value ?: DEFAULT_LONG
    val center = LatLng(latitude, longitude)

    val cameraPositionState =
      rememberCameraPositionState {
        // Only start at the given position when latitude, longitude and zoom are all known
        val zoom = currentCameraZoom.value
        // If any value is null the camera state keeps its own default position.
        if ((currentCameraCenterLat.value != null) && (currentCameraCenterLong.value != null) && (zoom != null)) {
          position =
            CameraPosition
              .builder()
              .target(center)
              .tilt(0f)
              .zoom(zoom)
              .build()
        }
      }

    Box {
      if (debugState.showDebugLogs) {
        // zIndex 1 draws the log view over the sibling box holding the map.
        Box(modifier = Modifier.zIndex(1f)) {
          DebugLogView()
        }
      }

      Box {
        GoogleMap(
          modifier = modifier,
          cameraPositionState = cameraPositionState,
          uiSettings =
            MapUiSettings(
              zoomControlsEnabled = false,
              scrollGesturesEnabled = interactable,
              zoomGesturesEnabled = interactable,
              tiltGesturesEnabled = interactable,
              scrollGesturesEnabledDuringRotateOrZoom = interactable,
              rotationGesturesEnabled = interactable,
              compassEnabled = interactable,
              indoorLevelPickerEnabled = false,
              mapToolbarEnabled = false,
              myLocationButtonEnabled = interactable,
            ),
          properties =
            MapProperties(
              mapStyleOptions = MapStyleOptions("[{\"stylers\":[{\"visibility\":\"off\"}]}]"),
              maxZoomPreference = 18f,
              minZoomPreference = 10f,
            ),
          onMapClick = onMapClick,
        ) {
          // The overlay is composed before content, inside the map's content scope.
          tileOverlay()
          content?.invoke()
        }
      }
    }

    // Parameter changes are not applied while the camera moves, so a gesture in progress is not
    // overridden. A later recomposition once movement stops applies them.
    if (!cameraPositionState.isMoving) {
      // The map component doesn't "own" its settings, but accepts them externally.

      var shouldMove = false
      // Each field is checked separately. If only zoom changes from 15 to 16, just the third check
      // fires and the camera moves to the stored center at zoom 16.
      if (currentCameraCenterLat.value != cameraCenterLat) {
        currentCameraCenterLat.value = cameraCenterLat
        shouldMove = true
      }
      if (currentCameraCenterLong.value != cameraCenterLong) {
        currentCameraCenterLong.value = cameraCenterLong
        shouldMove = true
      }
      if (currentCameraZoom.value != cameraZoom) {
        currentCameraZoom.value = cameraZoom
        shouldMove = true
      }

      val lat = currentCameraCenterLat.value
      val long = currentCameraCenterLong.value
      val zoom = currentCameraZoom.value
      // A null parameter is still stored, but no move happens until all three are known again.
      if (shouldMove && (lat != null) && (long != null) && (zoom != null)) {
        val center = LatLng(lat, long)
        cameraPositionState.move(
          CameraUpdateFactory.newLatLngZoom(center, zoom),
        )
      }
    }

    // Only gesture-started movement is reported, so moves made by this code are not echoed back.
    // The check runs during composition, so it can fire on every recomposition while the gesture
    // lasts.
    if (cameraPositionState.isMoving &&
      (cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) &&
      (onMove != null)
    ) {
      onMove.invoke(cameraPositionState.position)
    }

    // Keyed on initialBounds, so the fit reruns only when a different value is passed.
    LaunchedEffect(initialBounds) {
      // Corners may come in either order. Per-axis min and max give south-west and north-east:
      // ((40.0, -75.1), (39.9, -75.3)) yields sw (39.9, -75.3) and ne (40.0, -75.1).
      initialBounds?.also { b ->
        val sw =
          LatLng(
            min(b.first.first, b.second.first),
            min(b.first.second, b.second.second),
          )
        val ne =
          LatLng(
            max(b.first.first, b.second.first),
            max(b.first.second, b.second.second),
          )
        // The 200 is padding in pixels kept between the bounds and the map edges.
        val update: CameraUpdate =
          CameraUpdateFactory.newLatLngBounds(LatLngBounds(sw, ne), 200)
        cameraPositionState.move(update)
      }
    }
  }
}
