package org.mivario.mobile.multiplatform.android.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentSender
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

import java.time.Instant
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import org.mivario.mobile.multiplatform.android.component.reusable.PermissionDialogs
import org.mivario.mobile.multiplatform.api.flatS3.dto.Coordinate
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

// Set while a location settings check is in flight, cleared when the handling UI is disposed
private var locatedReq = false

/**
 * An object containing utility functions relating to location access for the app.
 */
object LocationUtils : AnalyticsLoggable {
    fun Location.distanceTo(coord: Coordinate): Double {
        val theta = longitude - coord.lon
        // Spherical law of cosines: cos(d) = sin(lat1)·sin(lat2) + cos(lat1)·cos(lat2)·cos(Δlon),
        // where d is the central angle between the two points.
        var dist = sin(deg2rad(latitude)) * sin(deg2rad(coord.lat)) + cos(deg2rad(latitude)) * cos(
            deg2rad(coord.lat)
        ) * cos(deg2rad(theta))
        // Rounding can push the sum a hair past 1.0 for identical or nearly identical points, so
        // it is clamped to acos's domain to avoid NaN.
        dist = acos(dist.coerceIn(-1.0, 1.0))
        dist = rad2deg(dist)
        // Each degree of arc is 60 nautical miles and each nautical mile is 1.1515 statute miles,
        // so the result is in miles; for example 1° ≈ 69.09 miles.
        dist *= 60 * 1.1515
        return dist
    }

    private fun deg2rad(deg: Double): Double {
        return deg * PI / 180.0
    }

    private fun rad2deg(rad: Double): Double {
        return rad * 180.0 / PI
    }

    const val DEFAULT_LAT = 39.96070094040498
    const val DEFAULT_LONG = -75.19919098375392

    /**
     * Returns the default location for the app
     *
     * @return The default location
     */
    val defaultLocation = Location(null as String?).apply {
        // Location(null) has no provider; only the coordinates are filled in.
        latitude = DEFAULT_LAT
        longitude = DEFAULT_LONG
    }

    /**
     * Returns if Location Services are currently enabled for the app.
     *
     * @return If Location Services are currently enabled for the app.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun LocationServicesEnabled(): Boolean {
        // Reports true only when both coarse and fine location are granted, not whether the
        // device's location setting is on.
        return rememberMultiplePermissionsState(
            listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ).allPermissionsGranted
    }

    /**
     * Attempts to reverse geocode street address from coordinates
     *
     * @param latitude Latitude
     * @param longitude Longitude
     * @return An address corresponding to the provided lat and long
     */
    suspend fun reverseGeocodeAddress(context: Context, latitude: Double, longitude: Double): Address? {
        return withContext(Dispatchers.IO) {
            try {
                // Some devices have no geocoder backend; returning null here avoids calling one
                // that cannot answer.
                if (!Geocoder.isPresent()) return@withContext null
                // A timeout throws TimeoutCancellationException, which the catch below turns into
                // null.
                withTimeout(3000L) { // reverse geocoding should not take long
                    val geocoder = Geocoder(context, Locale.getDefault())

                    // Below API 33 only the blocking overload exists, which is why this block runs
                    // on Dispatchers.IO.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        // deprecated version
                        return@withTimeout geocoder.getFromLocation(latitude, longitude, 1)
                            ?.firstOrNull()
                    }

                    // From API 33 the result comes through a listener, bridged here into a
                    // suspending call.
                    suspendCancellableCoroutine<Address?> { cont ->
                        geocoder.getFromLocation(
                            latitude,
                            longitude,
                            1,
                            Geocoder.GeocodeListener { addresses ->
                                if (cont.isActive) {
                                    cont.resume(addresses.firstOrNull())
                                }
                            }
                        )
                    }
                }
            } catch (e: Exception) {
                // Any geocoder I/O error or timeout yields null, the same result as no matching
                // address.
                null
            }
        }
    }

    /**
     * Builds the location UI for requesting location services and other location-based functions
     *
     * @param performRequestsIfUnavailable If the function should perform location-based requests (e.g. for permissions or settings) if location based services are unavailable
     * @param onCoarseOnly Will run the provided lambda if the permission is approximate, not precise
     * @param onDeniedShowRationale Will run the provided lambda if the permission is denied and the rationale should be shown
     * @param onDenied Will run the provided lambda if the permission is denied and the rationale should not be shown
     * @param onLocationWorking Will run the provided lambda if the location work and returned a result
     */
    class LocationHandler {
        /**
         * Serves as this handler's identity for equals and hashCode, and hashCode() is passed to
         * the dialogs as their key.
         */
        val creationTime: Instant = Instant.now()

        @SuppressLint("MissingPermission")
        @OptIn(ExperimentalPermissionsApi::class)
        @Composable
        fun BuildLocationHandledUI(
            performRequestsIfUnavailable: Boolean = true,
            onCoarseOnly: () -> Unit = {},
            onDeniedShowRationale: () -> Unit = {},
            onDenied: () -> Unit = {},
            onLocationWorking: (Location) -> Unit = {}
        ) {
            val context = LocalContext.current
            val activity = context.getMainActivity()
            var showingEnableLocationDialog by remember { mutableStateOf(false) }
            var showEnableSettingsException by remember {
                mutableStateOf<ResolvableApiException?>(
                    null
                )
            }
            val locationPermissionState = rememberMultiplePermissionsState(
                listOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )

            if (!locationPermissionState.allPermissionsGranted && performRequestsIfUnavailable) {
                PermissionDialogs.PermissionRequestDialog(
                    StringResources.getString("locationPermissionRequestHeader"),
                    StringResources.getString("locationPermissionRequestString"),
                    hashCode()
                ) {
                    locationPermissionState.launchMultiplePermissionRequest()
                }
                // Nothing below runs until permissions are granted; a later grant recomposes and
                // continues past this point.
                return
            }

            DisposableEffect(Unit) {
                onDispose {
                    // Clearing the flag on dispose lets the next composed handler start a fresh
                    // settings check and location fetch.
                    locatedReq = false
                }
            }

            if (locationPermissionState.allPermissionsGranted) {
                val enableSettingsException = showEnableSettingsException
                if (enableSettingsException != null && performRequestsIfUnavailable) {
                    PermissionDialogs.SettingsRequestDialog(
                        StringResources.getString("locationSettingRequestHeader"),
                        StringResources.getString("locationSettingRequestString"),
                        hashCode()
                    ) {
                        try {
                            // Set before launching the resolution so failure listeners that fire
                            // meanwhile do not store another exception and stack a second settings
                            // dialog.
                            showingEnableLocationDialog = true
                            enableSettingsException.startResolutionForResult(activity, 0)
                        } catch (sendEx: IntentSender.SendIntentException) {
                            // The resolution screen never opened, so later failures may raise the
                            // settings dialog again.
                            showingEnableLocationDialog = false
                        }
                    }
                }

                // the code beneath here (obviously) only runs if we have our location permissions
                if (locatedReq) return

                locatedReq = true


                // Balanced power accuracy with a 5 s interval and a 3000 m minimum update
                // distance; this request is used only to check that device settings can serve it.
                val req = LocationRequest.Builder(
                    Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                    5000L
                )
                    .setMinUpdateDistanceMeters(3000f)
                    .setWaitForAccurateLocation(false).build()

                val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(req)

                val locationSetTask = LocationServices.getSettingsClient(activity)
                    .checkLocationSettings(builder.build())

                // The current location is fetched only once the settings check succeeds, so a
                // single fix reaches onLocationWorking.
                locationSetTask.addOnSuccessListener { locationSettingsResponse ->
                    val currentLocationTask = activity
                        .locationProvider
                        .getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, null)

                    currentLocationTask.addOnSuccessListener { outLoc ->
                        if (outLoc != null) {
                            onLocationWorking(outLoc)
                        }
                    }

                    currentLocationTask.addOnFailureListener { ex ->
                        if (ex is ResolvableApiException && !showingEnableLocationDialog) {
                            if (performRequestsIfUnavailable) {
                                // Storing the exception recomposes this UI and shows the settings
                                // dialog on the next pass.
                                showEnableSettingsException = ex
                            }
                        }
                    }
                }

                // Only resolvable failures can be fixed by the user through the settings dialog;
                // other failures are dropped.
                locationSetTask.addOnFailureListener { ex ->
                    if (ex is ResolvableApiException && !showingEnableLocationDialog) {
                        if (performRequestsIfUnavailable) {
                            showEnableSettingsException = ex
                        }

                    }
                }
            } else {
                // permissions.size differs from revokedPermissions.size only when some but not all
                // of the coarse and fine permissions are granted, which is taken as approximate
                // access.
                if (locationPermissionState.permissions.size != locationPermissionState.revokedPermissions.size) {
                    onCoarseOnly()
                } else if (locationPermissionState.shouldShowRationale) {
                    onDeniedShowRationale()
                } else {
                    onDenied()
                }
            }
        }

        /**
         * Runs the provided lambda if location services are available and have a last known location
         *
         * @param onLocationPresent Will run this lambda with the last location if available
         */
        @SuppressLint("MissingPermission")
        @OptIn(ExperimentalPermissionsApi::class)
        @Composable
        fun GetLastLocation(
            onLocationPresent: (Location) -> Unit = {}
        ) {
            val context = LocalContext.current
            val activity = context.getMainActivity()
            val locationPermissionState = rememberMultiplePermissionsState(
                listOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )

            // Unlike BuildLocationHandledUI, this never asks for permission; without both
            // permissions it does nothing.
            if (!locationPermissionState.allPermissionsGranted) {
                return
            }

            activity.locationProvider.lastLocation.addOnSuccessListener { loc ->
                if (loc != null) {
                    onLocationPresent(loc)
                }
            }
        }
        override fun hashCode(): Int {
            // Only whole seconds are used, so two handlers created within the same second share a
            // hash code even though equals tells them apart by the full Instant.
            return creationTime.epochSecond.toInt()
        }

        override fun equals(other: Any?): Boolean {
            return other is LocationHandler && other.creationTime == creationTime
        }
    }
}
