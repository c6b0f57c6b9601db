/*
 * Holds constant values shared by the SDK's UI code. These include a log tag, groups of string
 * keys whose names mark onboarding, consent and prompt state, argument keys for thread, message
 * and organization values, and numeric codes. ECShare passes INTENT_EULA as the request code for
 * both its email and SMS launches.
 */
package com.dorrono.ecsdk.ui.utility;

/**
 * UI Specific Constants for the ECSDK
 */
public class ECUIConstants {

    public final static String TAG = "DORRONO_SDKUI";

    public final static String PREF_LOCATION_ACCEPTED       = "location_accepted";
    public final static String PREF_EULA_ACCEPTED           = "eula_accepted";
    public final static String PREF_PUSH_ACCEPTED           = "push_accepted";
    public final static String PREF_13_PUSH_ACCEPTED        = "13_push_accepted";
    public final static String PREFS_OPEN_FROM_LINK         = "open_from_app_link";

    public final static String PREF_ONBOARDING_COMPLETE     = "onboarding_complete";
    public final static String PREF_WELCOME_COMPLETE        = "welcome_complete";
    public final static String PREF_PROFILE_COMPLETE        = "profile_complete";
    public final static String PREF_TOPICS_COMPLETE         = "topics_complete";
    public final static String PREF_ORGANIZATION_COMPLETE   = "organization_complete";

    public final static String PREFS_APP_VERSION            = "app_version";
    public final static String PREFS_DONT_SHOW_PANIC_PROMPT = "dont_show_panic_prompt";

    public final static String PREF_LAST_OPENED_DATE = "last_opened_date";


    /**
     * ECShare uses this as the startActivityForResult request code for both the email chooser and
     * the SMS intent, so a result handler receives the same code for either choice.
     */
    public final static int INTENT_EULA = 1;

    /**
     * Argument key names, grouped under the ARG_ prefix, for thread, message and organization
     * values.
     */
    public static final String ARG_THREAD = "thread";
    public static final String ARG_MESSAGE = "item_message";
    public static final String ARG_MESSAGE_ID = "item_message_id";
    public static final String ARG_MESSAGE_TYPE = "item_message_type";
    public static final String ARG_ORGANIZATION_ID = "organizationId";

    public static final int ERROR_DB_CODE = 400;

    public static final String PREFS_PANIC_PHONE_PROMPT_COUNT = "panic_phone_prompt_count";
}
