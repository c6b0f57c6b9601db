package com.dorrono.ecsdk.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import timber.log.Timber;

/**
 * Helpers for applying a changed locale: version checks and reloading an activity's title, which
 * Android reads once in the locale the activity started with.
 */
public class ECLocalizationUtility {

    public static boolean isAtLeastVersion(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static void resetActivityTitle(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            // A labelRes of 0 means the manifest gives no label resource, so the current title is
            // kept.
            if (info.labelRes != 0) {
                activity.setTitle(info.labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the component cannot be found, the error is only logged and the title stays as it
            // was.
            Timber.e(e);
        }
    }
}
