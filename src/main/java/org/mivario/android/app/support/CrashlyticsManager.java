package org.mivario.android.app.support;

import android.util.Log;

/**
 * Reports messages and caught exceptions for crash analysis. Crash reporting has no service in
 * this build, so the reports go to the device log under the caller's tag.
 */
public abstract class CrashlyticsManager {

    /**
     * Priority takes the Log constants, such as Log.WARN.
     */
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    /**
     * The stack trace is logged along with the message.
     */
    public static void logException(String tag, Exception e) {
        Log.e(tag, e.toString(), e);
    }
}
