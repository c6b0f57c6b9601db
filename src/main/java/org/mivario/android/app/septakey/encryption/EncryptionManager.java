/*
 * Wraps EncryptionHelper.encryptWithRSAKey so callers get a String without handling its checked
 * key exceptions, which are logged to Crashlytics instead.
 */
package org.mivario.android.app.septakey.encryption;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import org.mivario.android.app.support.CrashlyticsManager;

public abstract class EncryptionManager {

    private static final String TAG = EncryptionManager.class.getSimpleName();

    public static String encrypt(String plainText) {

        // Returned unchanged only if a checked exception escapes; otherwise the helper's result,
        // possibly null, replaces it.
        String encryptedText = plainText;

        try {
            encryptedText = EncryptionHelper.encryptWithRSAKey(plainText);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            CrashlyticsManager.logException(EncryptionManager.TAG, e);
        }

        return encryptedText;
    }
}
