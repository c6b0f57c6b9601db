package org.mivario.android.app.ticketing.util;

import android.content.Context;
import android.util.Log;

import org.mivario.android.app.notifications.subscription.AdvertisingIdPurpose;
import org.mivario.android.app.notifications.subscription.RefreshAdvertisingId;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.registerdevice.RegisterDeviceRequest;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.registerdevice.RegisterDeviceResponse;
import org.mivario.android.app.support.CrashlyticsManager;
import org.mivario.android.app.ticketing.MobileTicketingServiceManager;

/**
 * Drives device registration for mobile ticketing using the advertising ID saved as the device ID.
 */
public class RegistrationUtility {

    public static final String TAG = RegistrationUtility.class.getSimpleName();
    /**
     * One request object is shared by all calls, so each call overwrites the device ID set by the
     * previous one.
     */
    private static final RegisterDeviceRequest request = new RegisterDeviceRequest();

    /**
     * Registers the device unless a Device ID is already saved and the registration flag is set.
     * If no Device ID is saved yet, the advertising ID is fetched first.
     */
    public static void checkForExistingDeviceId(Context context) {
        String deviceId = SharedPreferencesMobileTicketingUtil.getDeviceId(context);
        boolean deviceIsRegistered = SharedPreferencesMobileTicketingUtil.isDeviceRegistered(context);

        // An empty saved ID means no advertising ID was stored yet, so it is fetched and
        // registration follows from that callback.
        if (deviceId.isEmpty()) {
            getDeviceId(context, false);
        } else if (!deviceIsRegistered) {
            // Register device flag is false, attempt to /register_device
            CrashlyticsManager.log(Log.INFO, TAG, "Registration flag is false,  but device ID is saved -- Making device registration call");
            // A saved ID with the flag unset means an earlier registration did not complete, so it
            // is retried without refetching the ID.
            request.setRegisterDeviceRequest(deviceId);
            MobileTicketingServiceManager.registerDevice(context, request);
        } else {
            Log.i(TAG, "Device id exists and registration flag is set -- Skipping device registration call");
        }
    }

    /**
     * Fetches the advertising ID asynchronously; on success it registers through
     * addDeviceIdToRequest, and on failure it only logs, so nothing is registered.
     */
    public static void getDeviceId(Context context, boolean auxiliaryUpdate) {
        RefreshAdvertisingId refreshAdvertisingId = new RefreshAdvertisingId(
                context,
                () -> {
                    // Only log if the advertising ID has failed to load
                    CrashlyticsManager.log(Log.ERROR, TAG, "Failed to retrieve advertising ID for device registration");
                },
                () -> addDeviceIdToRequest(context, auxiliaryUpdate),
                AdvertisingIdPurpose.MOBILE_TICKETING
        );

        refreshAdvertisingId.execute();
    }

    public static void addDeviceIdToRequest(Context context, boolean auxiliaryUpdate) {
        // Reads the ID back from preferences rather than taking it from the fetch, so it relies on
        // the fetch having stored it first.
        String advertisingId = SharedPreferencesMobileTicketingUtil.getDeviceId(context);

        // If the advertising ID was not properly saved, perform no further action
        if (advertisingId.isEmpty()) {
            Log.e(TAG, "Device Id failed to save in shared preferences");
            return;
        }

        request.setRegisterDeviceRequest(advertisingId);
        // auxiliaryUpdate selects the chained version of the registerDevice() request
        if (auxiliaryUpdate) {
            MobileTicketingServiceManager.registerDeviceChain(context, request);
        } else {
            MobileTicketingServiceManager.registerDevice(context, request);
        }
    }

    /**
     * Stores the token and key returned by registration, then sets the registered flag so
     * checkForExistingDeviceId skips later calls.
     */
    public static void saveRegistrationResponse(Context context, RegisterDeviceResponse response) {

        // Save the returned tokenId
        SharedPreferencesMobileTicketingUtil.setTokenId(context, response.getTokenId());

        // Save the new dbKeyId
        SharedPreferencesMobileTicketingUtil.setDbKeyId(context, response.getNewDbKeyId());

        // Mark device as registered
        SharedPreferencesMobileTicketingUtil.setDeviceRegistration(context, true);

        Log.d(TAG, "Device successfully registered!");
    }
}
