package org.mivario.android.app.rating;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the app-rating prompt's state; the crash flag keeps the prompt away right after a crash.
 */
public abstract class SharedPreferencesRatingUtil {
    private static final String SHARED_PREFERENCES_RATING = "SHARED_PREFERENCES_RATING";
    private static final String PREF_APP_JUST_CRASHED = "PREF_APP_JUST_CRASHED";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES_RATING, Context.MODE_PRIVATE);
    }

    public static void setAppJustCrashed(Context context, boolean appJustCrashed) {
        // apply updates the in-memory value at once and writes the file later, so a process that
        // dies immediately afterwards may not keep the flag.
        getSharedPreferences(context).edit().putBoolean(PREF_APP_JUST_CRASHED, appJustCrashed).apply();
    }
}
