/*
 * Holds the SDK's process-wide settings in static fields with default values. ECSDK, in the same
 * package, writes some fields directly and others through setters. Only the dev-API switch is
 * persisted here; every other value lasts until the process ends.
 */
package com.dorrono.ecsdk;

import android.content.Context;

import com.dorrono.ecsdk.utils.ECPreferenceManager;

public class ECSDKConfig {
    protected static final String TAG = "com.dorrono.ecsdk";
    /**
     * Read through getDevApiURL; ECSDK replaces it from a saved preference or resets it when an
     * empty URL is passed.
     */
    protected static String DEV_API_URL = "https://api-dev.ecsdk.example/";
    protected static boolean USE_DEV_API = false;
    protected static boolean IS_DEBUG = false;
    protected static String PRODUCT = "dorronoSdk";
    protected static String API_KEY = "";
    protected static boolean IS_AIRPORT = false;
    protected static String OVERRIDE_DEVICE_ID = null;
    protected static boolean MAX_GPS_DATA = true;
    protected static boolean SHOW_NOTIFICATIONS = true;
    protected static boolean USE_UUID_FOR_DEVICE_ID = false;

    public static String getTag(){
        return TAG;
    }
    public static String getDevApiURL(){return DEV_API_URL;}
    public static String getProduct(){
        return PRODUCT;
    }
    public static String getApiKey(){
        return API_KEY;
    }
    public static boolean getIsDebug(){
        return IS_DEBUG;
    }
    public static boolean getUseDevApi(){return USE_DEV_API;}
    public static boolean isIsAirport() { return IS_AIRPORT; }
    public static String getOverrideDeviceId(){return OVERRIDE_DEVICE_ID;}
    public static Boolean getMaxGPSData() { return MAX_GPS_DATA;}
    public static Boolean getShowNotifications() { return SHOW_NOTIFICATIONS;}

    /**
     * The Boolean setters unbox into primitive fields, so passing null throws a
     * NullPointerException.
     */
    public static void setShowNotifications(Boolean showNotifications) { SHOW_NOTIFICATIONS = showNotifications;}
    public static void setOverrideDeviceId(String deviceId) {OVERRIDE_DEVICE_ID = deviceId; }
    public static void setMaxGPSData(Boolean maxGPSData){ MAX_GPS_DATA = maxGPSData;}
    public static void setProduct(String product){
        PRODUCT = product;
    }

    public static void setUseUUIDForDeviceId(Boolean enable){
        USE_UUID_FOR_DEVICE_ID = enable;
    }
    public static boolean useUUIDForDeviceId() {return USE_UUID_FOR_DEVICE_ID;}
    /**
     * Writes the flag to memory and to the "USE_DEV_API" preference that initialize reads back on
     * the next start.
     */
    public static void enableDevApi(boolean enable, Context context){
        USE_DEV_API = enable;
        ECPreferenceManager.putBoolean(context, "USE_DEV_API", USE_DEV_API);
    }
}
