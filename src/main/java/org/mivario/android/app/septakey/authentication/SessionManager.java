/*
 * Keeps one lazily created Session shared by static methods, created under the class lock.
 * startSession fills it and prefixes the token with "Bearer ". refreshSession swaps only the token
 * and needs startSession to have run first. endSession wipes the session and drops it, so the next
 * getSession builds a fresh one.
 */
package org.mivario.android.app.septakey.authentication;

public abstract class SessionManager {
    private static final String TAG = SessionManager.class.getSimpleName();

    private static Session instance;

    public static synchronized Session getSession() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    private static synchronized void initSession() {
        getSession();
    }

    public static void startSession(String tokenString, String contactId, String fullName, String username, String isMobileTicketingEnabled) {
        initSession();
        instance.setToken("Bearer " + tokenString);
        instance.setContactId(contactId);
        instance.setFullName(fullName);
        instance.setUsername(username);
        // Any non-empty string counts as enabled, so "false" also yields true; only null or ""
        // yields false.
        boolean isEnabled = false;
        if (isMobileTicketingEnabled != null && !isMobileTicketingEnabled.isEmpty()){
            isEnabled = true;
        }

        instance.setMobileTicketingEnabled(isEnabled);
    }

    public static void refreshSession(String tokenString) {
        instance.setToken("Bearer " + tokenString);
    }

    public static void endSession() {
        if (instance != null) {
            instance.invalidateSession();
            instance = null;
        }
    }
}
