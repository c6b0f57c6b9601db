package com.dorrono.ecsdk.utils;

/**
 * Constants used in the SDK
 */
public class ECSDKConstants {

    /**
     * Key for preferences - Notifications Sound
     */
    public static final String PREFS_SOUND_KEY = "SOUND_PREF_STRING";
    /**
     * Key for preferences - Notifications on/off
     */
    public static final String PREF_SOUND = "SOUND_PREF";
    /**
     * Key for preferences - has done autoSubscription to topics
     */
    public static final String PREFS_TOPICS_AUTO_SUBSCRIBED = "topic_auto_subscribed";
    /**
     * Key for preferences - topics count
     */
    public static final String PREFS_TOPICS_COUNT = "topic_count";
    /**
     * Key for preferences - last activity date
     */
    public static final String PREFS_LAST_ACTIVITY = "lastActivity";
    /**
     * Key for preferences - debug on/off
     */
    public static final String PREFS_IS_DEBUG = "IS_DEBUG";
    /**
     * Key for preferences - use development API or not
     */
    public static final String PREFS_USE_DEV_API = "USE_DEV_API";
    /**
     * Key for preferences - URL for development API
     */
    public static final String PREFS_DEV_API_URL = "DEV_API_URL";
}
