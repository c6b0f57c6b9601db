/*
 * Handles session timeouts and login checks for activities and shows a short toast to the user.
 * The activity paths call onBackPressed to leave the current screen; it also reports whether the
 * device lock is secured.
 */
package org.mivario.android.app.septakey.authentication;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.mivario.android.app.R;

public abstract class AuthenticationUtils {

    private static final String TAG = AuthenticationUtils.class.getSimpleName();

    public static void onSessionTimedOut(Activity activity) {
        SessionManager.endSession();
        Log.d(TAG, "No valid session -- logging out");
        Toast.makeText(activity, R.string.session_timeout, Toast.LENGTH_SHORT).show();
        activity.onBackPressed();
    }

    /**
     * Same steps as onSessionTimedOut but without onBackPressed, so the hosting activity stays on
     * screen.
     */
    public static void onSessionFragmentTimedOut(Activity activity) {
        SessionManager.endSession();
        Log.d(TAG, "No valid session (fragment) -- logging out");
        Toast.makeText(activity, R.string.session_timeout, Toast.LENGTH_SHORT).show();
    }

    /**
     * Acts only when the current session is not logged in; otherwise it returns with no effect.
     */
    public static void validateLoggedIn(Activity activity) {
        if (!SessionManager.getSession().isLoggedIn()) {
            Toast.makeText(activity, R.string.not_logged_in, Toast.LENGTH_SHORT).show();
            activity.onBackPressed();
        }
    }

    /**
     * Returns true when the keyguard is secured, for example by a PIN, pattern or password.
     */
    public static boolean doesDeviceHaveSecuritySetup(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isDeviceSecure();
    }
}
