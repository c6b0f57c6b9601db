/*
 * Tracks the device's location through the fused location provider and keeps the latest fix in one
 * shared instance. start() checks a stored consent flag and the location permissions, seeds the
 * fix from the last known location, then asks for high-accuracy updates every 5 seconds; close()
 * removes them. Each accepted fix goes through setLocation, which stores it, posts a sticky
 * ECLocationUpdateEvent on the default EventBus, and may start a background reverse-geocode whose
 * result is written back on the main thread. getGpsData, inGeoFence and the static accuracy
 * helpers read the stored fix for callers.
 */
package com.dorrono.ecsdk.ui.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.dorrono.ecsdk.api.model.ECGeoFence;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.events.ECLocationUpdateEvent;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ECLocationHelper implements LocationListener {
    /**
     * Newest accepted fix, null until the first one arrives; each incoming fix is compared against
     * it, and getGpsData and inGeoFence read it.
     */
    public Location mLocation;
    /**
     * start() sets this before checking permissions so repeated calls do nothing; close() and a
     * refused start() clear it, and every callback fix sets it again.
     */
    public boolean locationStarted = false;
    public boolean inEscortMe = false;
    public boolean canGetLocation = false;
    /**
     * Last reverse-geocoded address, written only on the main thread; it may belong to an older
     * fix, so getGpsData attaches it only within 100 m.
     */
    private Address mLocationAddress = null;
    private ECGPSData mGpsData;

    // Static Settings
    private static Context mCtx; // Set on first construction or getInstance call
    private static ECLocationHelper mInstance = null;


    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest; // Used for continuous location updates
    /**
     * Receives the periodic updates requested in start(); one batch may hold several fixes, and
     * only those newer than the stored fix reach setLocation.
     */
    private LocationCallback mLocationCallback = new LocationCallback() { // Callback for location updates
        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            // Only clears the flag; the next delivered fix sets it back to true.
            if (!locationAvailability.isLocationAvailable()){
                canGetLocation = false;
            }
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                // Process location update
                canGetLocation = true;
                locationStarted = true;
                // Comparing times keeps an out-of-order or repeated fix from replacing a newer
                // one; with a stored fix at t=10000 ms, a fix at t=9000 ms is dropped.
                if(mLocation == null || location.getTime() > mLocation.getTime()) {
                    setLocation(location);
                }
            }
        }
    };

    /**
     * Construction starts location updates at once. The static context is kept from the first call
     * ever made, so when a different context is passed here the fused client is still built from
     * the first one.
     */
    public ECLocationHelper(@NonNull Context context) {
        if(mCtx == null)
        {
            mCtx = context;
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mCtx);
        start();
    }

    /**
     * Returns the one shared helper, creating it on the first call. Construction already runs
     * start(), so clearing locationStarted afterwards lets a later start() run its setup again
     * instead of logging that GPS is already on.
     */
    public static ECLocationHelper getInstance(@NonNull Context ctx) {
        if(mCtx == null) {
            mCtx = ctx;
        }

        if(mInstance == null && ctx != null) {
            mInstance = new ECLocationHelper(ctx);
            mInstance.locationStarted = false;
        }

        return mInstance;
    }

    /**
     * Maps the accuracy radius in metres to a band: (0,15] excellent, (15,65] good, (65,150] poor,
     * (150,1600] bad; zero, negatives and anything above 1600 give the none text. For example 40 m
     * falls in the good band and that string is formatted with 40.0.
     */
    public static String accuracyText(Context ctx, ECGPSData gpsData) {
        if(gpsData == null) return ctx.getString(R.string.GPS_NONE);
        float accuracy = gpsData.accuracy;
        if (accuracy <= 15 && accuracy > 0) {
            return ctx.getString(R.string.GPS_ACCURACY_EXCELLENT, accuracy);
        } else if (accuracy <= 65 && accuracy > 15) {
            return ctx.getString(R.string.GPS_ACCURACY_GOOD, accuracy);
        } else if (accuracy <= 150 && accuracy > 65) {
            return ctx.getString(R.string.GPS_ACCURACY_POOR, accuracy);
        } else if (accuracy > 150 && accuracy <= 1600) {
            return ctx.getString(R.string.GPS_ACCURACY_BAD, accuracy);
        } else {
            return ctx.getString(R.string.GPS_ACCURACY_NONE);
        }
    }

    /**
     * Uses the same bands as accuracyText but takes a colour from the ec_c_on_gps_accuracy state
     * list, one state per band: pressed, focused, checked, active, selected, and not-enabled when
     * there is no data. The second argument of getColorForState is what it returns when no state
     * matches.
     */
    public static int accuracyTextColor(Context ctx, ECGPSData gpsData) {
        // Get the color state list
        ColorStateList csl = ctx.getResources().getColorStateList(R.color.ec_c_on_gps_accuracy, null);

        // GPS is disabled or unavailable
        if(gpsData == null) {
            return csl.getColorForState(new int[]{-android.R.attr.state_enabled}, R.color.white);
        }
        // Determine the accuracy state
        float accuracy = gpsData.accuracy;
        if (accuracy <= 15 && accuracy > 0) {
            // Excellent accuracy
            return csl.getColorForState(new int[]{android.R.attr.state_pressed}, R.color.white);
        } else if (accuracy <= 65 && accuracy > 15) {
            // Good accuracy
            return csl.getColorForState(new int[]{android.R.attr.state_focused}, android.R.color.black);
        } else if (accuracy <= 150 && accuracy > 65) {
            // Poor accuracy
            return csl.getColorForState(new int[]{android.R.attr.state_checked}, R.color.white);
        } else if (accuracy > 150 && accuracy <= 1600) {
            // Bad accuracy
            return csl.getColorForState(new int[]{android.R.attr.state_active}, R.color.white);
        } else {
            // No usable accuracy or unknown state
            return csl.getColorForState(new int[]{android.R.attr.state_selected}, R.color.white);
        }
    }

    /**
     * A fix equal to the stored one in latitude, longitude and accuracy is ignored, so identical
     * repeats post no event. Otherwise a new address lookup starts when the fix is the first, more
     * than 10 minutes (600000 ms) newer, more accurate, or over 100 m away; a fix 50 m away, 2
     * minutes later and less accurate updates the location but keeps the old address.
     */
    private void setLocation(Location location) {
        // Check if location is not null and has significantly changed since the last one
        if (mLocation == null ||
                mLocation.getLatitude() != location.getLatitude() ||
                mLocation.getLongitude() != location.getLongitude() ||
                mLocation.getAccuracy() != location.getAccuracy()) {

            // Check if location is not null and has improved accuracy or is significantly newer than the last one
            if (location != null &&
                    (mLocation == null ||
                    600000L < (location.getTime() - mLocation.getTime()) ||
                    location.getAccuracy() < mLocation.getAccuracy() ||
                    location.distanceTo(mLocation) > 100f)
            ) {
                getLocationAddressInBG(location);
            }

            // Update to the new location
            mLocation = location;

            // Notify via EventBus
            EventBus.getDefault().postSticky(new ECLocationUpdateEvent(location));
        }
    }

    /**
     * Stops the callback updates requested in start() and clears the started and escort flags so
     * the next start() registers again; the stored fix and address are kept.
     */
    public void close() {

        if(mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }

        // GPS listener ended so set variable to false
        locationStarted = false;
        inEscortMe = false;
        Timber.d("Turning Off GPS");

    }

    /**
     * Builds a new ECGPSData from the stored fix, or returns null when there is none. The cached
     * address is attached only when its coordinates lie within 100 m of the fix, so an address
     * geocoded for an older position is not reported.
     */
    public ECGPSData getGpsData() {
        ECGPSData gpsData = null;

        if(mLocation != null) {
            gpsData = new ECGPSData(mLocation);
            Location addressLocation = new Location("address Location");
            if(mLocationAddress != null) {
                addressLocation.setLatitude(mLocationAddress.getLatitude());
                addressLocation.setLongitude(mLocationAddress.getLongitude());
            }
            if(mLocationAddress != null && mLocation.distanceTo(addressLocation) <= 100f) {
                gpsData.locationDetails = mLocationAddress;
            }
        }

        return gpsData;
    }

    /**
     * Skips the lookup when the cached address already has exactly these coordinates. Geocoding
     * blocks, so it runs on a new single-thread executor and the result is posted to the main
     * looper, keeping every write to mLocationAddress on that thread; a lookup that finds nothing
     * stores null and clears the previous address.
     */
    public void getLocationAddressInBG(@Nullable Location location) {
        if(location == null) return;

        if(mLocationAddress == null || mLocationAddress.getLatitude() != location.getLatitude() || mLocationAddress.getLongitude() != location.getLongitude()) {
            Executor executor = Executors.newSingleThreadExecutor();

            // Create a Handler bound to the main Looper
            Handler handler = new Handler(Looper.getMainLooper());

            // Start the background task
            executor.execute(() -> {
                @Nullable Address address = requestLocationAddress(location);

                // Bring result back to the main thread
                handler.post(() -> {
                    mLocationAddress = address;
                });
            });
        }
    }

    /**
     * True when the stored fix lies within radius metres of at least one fence centre, and also
     * when the list is null or empty, so no fences means no restriction. A fence of radius 200
     * with the fix 150 m from its centre counts as inside.
     */
    public boolean inGeoFence(List<ECGeoFence> geoFenceList) {
        boolean inFence = false;

        if(geoFenceList != null && geoFenceList.size() > 0) {

            //Check if we are in the geofence
            /**
             * Looking through the geofences
             * */
            for(ECGeoFence geoFence : geoFenceList) {
                Location geoFencePoint = new Location("GeoFence");
                geoFencePoint.setLatitude(geoFence.lat);
                geoFencePoint.setLongitude(geoFence.lon);
                if(mLocation.distanceTo(geoFencePoint) <= geoFence.radius) {
                    inFence = true;
                };
            }
        } else {
            inFence = true;
        }

        return inFence;
    }

    /**
     * Listener path, separate from the fused callback. A fix with latitude exactly 0 marks
     * location unavailable but is still considered below. It is stored when it is the first, more
     * than 60 seconds newer or more accurate; otherwise only while inEscortMe is set, so that mode
     * follows every new fix.
     */
    @Override
    public void onLocationChanged(Location location) {
        canGetLocation = true;
        //Is there a lat,long?
        if(location.getLatitude() == 0.0D) {
            Timber.d("Location returned 0,0");
            canGetLocation = false;
        }

        if (mLocation == null || 60000L < (location.getTime() - mLocation.getTime()) || location.getAccuracy() < mLocation.getAccuracy()) {
            setLocation(location);
            // After setLocation, mLocation holds this fix whenever it differed from the stored
            // one; the coordinate check in getLocationAddressInBG skips a repeat lookup for the
            // same point.
            getLocationAddressInBG(mLocation);
        } else if(inEscortMe) { //If we are in escort me element we should only use locations we have just received

            setLocation(location);

        }
    }

    /**
     * @param location of where to get the address of
     * @return null if the coordinates are invalid, no address was found, or the geocoder failed
     */
    public Address requestLocationAddress(Location location) {
        Address outAddress = null;
        double lat = location.getLatitude();
        double lon = location.getLongitude();

        // Coordinates beyond ±90 latitude or ±180 longitude skip the geocoder and give null; at
        // most one result is asked for, and an IOException is logged and also leaves null.
        if(mCtx != null && !(Math.abs(lon) > 180) && !(Math.abs(lat) > 90)) {
            Geocoder geocoder = new Geocoder(mCtx);
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(lat, lon, 1);

                // Make sure the addresses is not null or empty.
                if(addresses != null && addresses.size() > 0) {
                    outAddress = addresses.get(0);
                }
            } catch (IOException e) {
                Timber.log(android.util.Log.ERROR, "Error getting location address: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        return outAddress;
    }

    /**
     * Runs its setup once until close() or a refusal clears locationStarted. It needs the stored
     * location_accepted preference and either fine or coarse permission; without them it logs and
     * clears both flags so a later call can try again.
     */
    public void start() {
        if (!locationStarted) {
            locationStarted = true;//Setting to true here to avoid running this 2n times...
            Timber.d("Turning On GPS");
            // Check if Location settings can be used
            boolean accepted = ECPreferenceManager.getBoolean(mCtx, "location_accepted", Boolean.FALSE);

            // Check if permissions are given for location based services
            if (accepted && (ActivityCompat.checkSelfPermission(mCtx, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mCtx, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                // Use the last known location if it is newer than the current one
                mFusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(@Nullable Location location) {
                        // Got last known location
                        if (mLocation == null || (location != null && location.getTime() > mLocation.getTime())) {
                            setLocation(location);
                        }
                    }
                });

                mLocationRequest = LocationRequest.create();
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                mLocationRequest.setInterval(5000); // Check for new location every 5 seconds
                // Removing the callback first keeps a repeated start() from leaving two
                // registrations; the null looper makes updates arrive on the calling thread's
                // looper.
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);

            } else {
                Timber.log(android.util.Log.ERROR, "Location denied");

                canGetLocation = false;
                locationStarted = false;
            }
        } else {
            Timber.d("GPS Already On");
        }
    }

}
