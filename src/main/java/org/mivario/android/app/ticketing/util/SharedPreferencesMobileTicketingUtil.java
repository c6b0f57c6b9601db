/*
 * Stores mobile ticketing state in one app-private SharedPreferences file: the device ID, the
 * registration flag, the token ID, the DB key ID and a settings permission flag. Every getter
 * falls back to a default when its key is absent, an empty string or false, so callers test for
 * empty rather than null. Each setter opens its own editor and writes one key.
 */
package org.mivario.android.app.ticketing.util;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SharedPreferencesMobileTicketingUtil {
    public static final String TAG = "SharedPreferencesMivarioKeyUtil";
    private static final String SHARED_PREFERENCES_MOBILE_TICKETING = "SHARED_PREFERENCES_MOBILE_TICKETING";

    private static final String SETTINGS_WRITE_PERMISSION = "SETTINGS_WRITE_PERMISSION";
    private static final String TICKETING_DEVICE_ID = "TICKETING_DEVICE_ID";
    private static final String TICKETING_DEVICE_REGISTERED = "TICKETING_DEVICE_REGISTERED";
    private static final String TICKETING_TOKEN_ID = "TICKETING_TOKEN_ID";
    /**
     * The stored key name differs from the constant's name, so renaming the string would lose
     * values already saved under it.
     */
    private static final String TICKETING_DB_KEY_ID = "TICKETING_NEW_DB_KEY_ID";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES_MOBILE_TICKETING, Context.MODE_PRIVATE);
    }

    public static String getDeviceId(Context context) {
        return getSharedPreferences(context).getString(TICKETING_DEVICE_ID, "");
    }

    public static void setDeviceId(Context context, String deviceId) {
        // This setter uses commit(), which writes to disk before returning. The other setters use
        // apply(), which updates memory at once and writes in the background. A read right after
        // either call sees the new value.
        getSharedPreferences(context).edit()
                .putString(TICKETING_DEVICE_ID, deviceId)
                .commit();
    }

    public static boolean isDeviceRegistered(Context context) {
        return getSharedPreferences(context).getBoolean(TICKETING_DEVICE_REGISTERED, false);
    }

    public static void setDeviceRegistration(Context context, boolean isRegistered) {
        getSharedPreferences(context).edit()
                .putBoolean(TICKETING_DEVICE_REGISTERED, isRegistered)
                .apply();
    }

    public static String getTokenId(Context context) {
        return getSharedPreferences(context).getString(TICKETING_TOKEN_ID, "");
    }

    public static void setTokenId(Context context, String tokenId) {
        getSharedPreferences(context).edit()
                .putString(TICKETING_TOKEN_ID, tokenId)
                .apply();
    }

    public static String getDbKeyId(Context context) {
        return getSharedPreferences(context).getString(TICKETING_DB_KEY_ID, "");
    }

    public static void setDbKeyId(Context context, String dbKeyId) {
        getSharedPreferences(context).edit()
                .putString(TICKETING_DB_KEY_ID, dbKeyId)
                .apply();
    }


    /**
     * Reads the SETTINGS_WRITE_PERMISSION key and returns false until setPermissionOptOut has
     * stored a value.
     */
    public static boolean getPermissionOptOut(Context context) {
        return getSharedPreferences(context).getBoolean(SETTINGS_WRITE_PERMISSION, false);
    }

    public static void setPermissionOptOut(Context context, boolean isOptOut) {
        getSharedPreferences(context).edit()
                .putBoolean(SETTINGS_WRITE_PERMISSION, isOptOut)
                .apply();
    }

}
