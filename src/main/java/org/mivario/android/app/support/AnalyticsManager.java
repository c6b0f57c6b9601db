package org.mivario.android.app.support;

import android.util.Log;

import java.util.Map;

/**
 * Records custom analytics events (event name, category and optional parameters). Analytics has no
 * service in this build, so each event is written to the device log under the caller's tag.
 */
public abstract class AnalyticsManager {

    /**
     * Parameters print through Map.toString, for example {screen=home}; a null map adds nothing to
     * the line.
     */
    public static void logCustomEvent(String tag, String eventName, String category, Map<String, String> parameters) {
        Log.i(tag, "Analytics event: " + eventName + " [" + category + "]"
                + (parameters == null ? "" : " " + parameters));
    }
}
