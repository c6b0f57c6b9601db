/*
 * Keeps one RSA public key in process-wide static state and uses it to encrypt strings with OAEP
 * padding, returning Base64 text. The key is stored either by parsing a header-wrapped string in
 * setRsaEncryptionKey or from the default key that MivarioServiceFactory supplies.
 * encryptWithRSAKey reads only the stored field, so one of those setters must succeed first or
 * encryption returns null.
 */
package org.mivario.android.app.septakey.encryption;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.services.apiinterfaces.MivarioServiceFactory;
import org.mivario.android.app.support.CrashlyticsManager;

/**
 * Static helper holding the one RSA public key used to encrypt values sent by the MIVARIO Key
 * service code. The key lives in a static field shared by the whole process.
 */
public abstract class EncryptionHelper {

    private static final String TAG = EncryptionHelper.class.getSimpleName();

    /**
     * Null until setRsaEncryptionKey or useDefaultRsaEncryptionKey succeeds; nothing synchronizes
     * access to it.
     */
    private static PublicKey rsaEncryptionKey = null;

    /**
     * While the field is null, calls MivarioKeyServiceManager.getEncryptionKey and then returns a
     * freshly parsed default key without storing it here, so the next call repeats both steps;
     * returns null if the default key cannot be parsed.
     */
    public static PublicKey getRsaEncryptionKey(Context context) {
        if (rsaEncryptionKey == null) {
            MivarioKeyServiceManager.getEncryptionKey(context);
            try {
                return getDefaultRsaEncryptionKey();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        } else {
            return rsaEncryptionKey;
        }
        return null;
    }

    /**
     * Base64-decodes the text between the markers and parses it as an X.509 SubjectPublicKeyInfo;
     * the field is assigned only after parsing succeeds, so a bad string throws and the previous
     * key stays in place.
     */
    public static void setRsaEncryptionKey(String keyString) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Removal matches only a newline right after the header and right before the footer; any
        // other layout leaves the marker text in what is decoded.
        keyString = keyString.replace("-----BEGIN RSA PUBLIC KEY-----\n", "");
        keyString = keyString.replace("\n-----END RSA PUBLIC KEY-----", "");
        byte[] decodedKey = Base64.decode(keyString, Base64.DEFAULT);
        X509EncodedKeySpec x509SpecRSA = new X509EncodedKeySpec(decodedKey);
        rsaEncryptionKey = KeyFactory.getInstance("RSA").generatePublic(x509SpecRSA);
    }

    private static PublicKey getDefaultRsaEncryptionKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        String defaultRsaEncryptionPublicKeyEncoded = MivarioServiceFactory.getDefaultRsaEncryptionPublicKey();
        byte[] defaultDecodedPublicKey = Base64.decode(defaultRsaEncryptionPublicKeyEncoded, Base64.DEFAULT);
        X509EncodedKeySpec x509DefaultPublicKeySpecRSA = new X509EncodedKeySpec(defaultDecodedPublicKey);
        return KeyFactory.getInstance("RSA").generatePublic(x509DefaultPublicKeySpecRSA);
    }

    public static void useDefaultRsaEncryptionKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        rsaEncryptionKey = getDefaultRsaEncryptionKey();
    }

    /**
     * Returns null when no key is stored or when any cipher step fails, since every exception
     * inside the try is caught and printed.
     */
    public static String encryptWithRSAKey(String plaintext) throws NoSuchAlgorithmException, InvalidKeySpecException {

        if (rsaEncryptionKey == null) {
            CrashlyticsManager.log(Log.ERROR, TAG, "Failed to encrypt because RSA encryption public key was null");
            return null;
        }

        try {

            // Uses the provider named BC with OAEP over SHA-1, which caps input at the key length
            // in bytes minus 42; for a 2048-bit key that is 256 - 42 = 214 bytes, and longer input
            // makes doFinal fail.
            Cipher cipher = Cipher.getInstance("RSA/None/OAEPWithSHA1AndMGF1Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, rsaEncryptionKey);
            // Encodes with the platform default charset.
            byte[] ipBytes = plaintext.getBytes();
            byte[] cipherText = cipher.doFinal(ipBytes);
            // NO_WRAP keeps the Base64 output on a single line.
            return Base64.encodeToString(cipherText, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
