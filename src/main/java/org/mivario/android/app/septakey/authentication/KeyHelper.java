package org.mivario.android.app.septakey.authentication;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.mivario.android.app.support.CrashlyticsManager;

/**
 * This class helps to write encrypted data to shared preferences
 */
public class KeyHelper {
    private static final String TAG = KeyHelper.class.getSimpleName();

    private static KeyHelper keyHelper;
    private KeyStore keyStore;

    private static final String SHARED_PREFERENCES_AUTHENTICATION = "SHARED_PREFERENCES_AUTHENTICATION";
    private static final String PUBLIC_IV = "PUBLIC_IV";
    /*
     * AndroidKeyStore is the name of the Android key store and its provider
     */
    private static final String AndroidKeyStore = "AndroidKeyStore";
    private static final String AES_MODE_M = "AES/GCM/NoPadding";
    private static final int GCM_IV_LENGTH = 12;
    private static String alias;


    /**
     * get Instance to use KeyHelper
     *
     * @param context
     * @return keyHelper
     */
    public static KeyHelper getInstance(Context context) {
        if (keyHelper == null) {
            keyHelper = new KeyHelper(context);
        }
        return keyHelper;
    }

    private KeyHelper(Context context) {
        alias = context.getApplicationInfo().packageName
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        generateRandomIV(context);
    }

    /**
     * loads the secret key and if none exist, generates one.
     *
     * @return the secret key locally stored on the device.
     * @throws UnrecoverableEntryException
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     * @throws NoSuchProviderException
     * @throws InvalidAlgorithmParameterException
     * @throws CertificateException
     * @throws IOException
     */
    private SecretKey getSecretKey() throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, InvalidAlgorithmParameterException, CertificateException, IOException {
        keyStore = KeyStore.getInstance(AndroidKeyStore);
        keyStore.load(null);

        if (keyStore.containsAlias(alias)) {
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
            return entry.getSecretKey();
        } else {
            KeyGenerator keyGenerator;
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, AndroidKeyStore);
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(alias,
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setRandomizedEncryptionRequired(false)
                            .build());

            return keyGenerator.generateKey();
        }
    }

    /**
     * Encrypts data
     *
     * @param plainText to be encrypted
     * @return encrypted data as a String
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws UnsupportedEncodingException
     */
    String encrypt(Context context, String plainText) throws NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance(AES_MODE_M);
        SecretKey secretKeyEntry;
        try {
            secretKeyEntry = getSecretKey();
            // no IV given: the cipher picks a fresh random one for this value
            cipher.init(Cipher.ENCRYPT_MODE, secretKeyEntry);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!keyStore.containsAlias(alias)) {
                return "";
            }
            // the IV is stored in front of the ciphertext, where decrypt reads it back
            byte[] iv = cipher.getIV();
            byte[] encodedBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] ivAndEncodedBytes = new byte[iv.length + encodedBytes.length];
            System.arraycopy(iv, 0, ivAndEncodedBytes, 0, iv.length);
            System.arraycopy(encodedBytes, 0, ivAndEncodedBytes, iv.length, encodedBytes.length);
            return Base64.encodeToString(ivAndEncodedBytes, Base64.DEFAULT);
        } catch (KeyStoreException e) {
            CrashlyticsManager.log( Log.ERROR,TAG, e.toString());
            return "";
        }
    }

    /**
     * Decrypts data
     *
     * @param cipherText to be decrypted
     * @return decrypted data as a String
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws UnsupportedEncodingException
     */
    String decrypt(Context context, String cipherText) throws NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        // values stored before each got its own IV were all encrypted with this one stored IV
        String PublicIV = context.getSharedPreferences(SHARED_PREFERENCES_AUTHENTICATION, Context.MODE_PRIVATE).getString(PUBLIC_IV, null);
        GCMParameterSpec ivSpec;
        byte[] data = Base64.decode(cipherText.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(AES_MODE_M);
        SecretKey secretKeyEntry = null;
        try {
            secretKeyEntry = getSecretKey();
            ivSpec = new GCMParameterSpec(128, data, 0, GCM_IV_LENGTH);
            cipher.init(Cipher.DECRYPT_MODE, secretKeyEntry, ivSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!keyStore.containsAlias(alias)) {
                return "";
            }
            byte[] cipherData;
            try {
                cipherData = cipher.doFinal(data, GCM_IV_LENGTH, data.length - GCM_IV_LENGTH);
            } catch (BadPaddingException | IllegalBlockSizeException e) {
                // not a value with its IV in front: one stored earlier, under the stored IV
                cipher.init(Cipher.DECRYPT_MODE, secretKeyEntry, new GCMParameterSpec(128, Base64.decode(PublicIV, Base64.DEFAULT)));
                cipherData = cipher.doFinal(data);
            }
            return new String(cipherData);
        } catch (KeyStoreException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            CrashlyticsManager.log( Log.ERROR,TAG, e.toString());
            return "";
        }
    }


    private void generateRandomIV(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCES_AUTHENTICATION, Context.MODE_PRIVATE);
        String publicIV = settings.getString(PUBLIC_IV, null);

        // generate a random IV if one doesn't already exist.
        if (publicIV == null) {
            String iv;

            SecureRandom randomGen = new SecureRandom();
            iv = Base64.encodeToString(randomGen.generateSeed(12), Base64.DEFAULT);

            SharedPreferences.Editor prefsEditor = settings.edit();
            prefsEditor.putString(PUBLIC_IV, iv);
            prefsEditor.apply();
        }
    }
}
