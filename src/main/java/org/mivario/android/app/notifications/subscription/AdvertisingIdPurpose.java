package org.mivario.android.app.notifications.subscription;

/**
 * What a refreshed advertising ID is for, which decides where RefreshAdvertisingId stores it.
 */
public enum AdvertisingIdPurpose {
    /**
     * Stored as the mobile ticketing device ID by RefreshAdvertisingId.
     */
    MOBILE_TICKETING
}
