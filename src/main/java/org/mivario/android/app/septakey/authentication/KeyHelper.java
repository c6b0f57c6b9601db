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
    /**
     * The alias is static but assigned in the constructor. Since the singleton is built once per
     * process, it stays fixed to the package name plus ANDROID_ID.
     */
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
        // For example, a package name followed by the device's ANDROID_ID. The same app on the
        // same device always finds the same key.
        alias = context.getApplicationInfo().packageName
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The IV is created only when none is stored; later instances reuse the stored one, so
        // encrypt and decrypt agree.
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
        // AndroidKeyStore needs no stream or password, hence load(null). The field is reassigned
        // so encrypt and decrypt can check the alias afterwards.
        keyStore = KeyStore.getInstance(AndroidKeyStore);
        keyStore.load(null);

        if (keyStore.containsAlias(alias)) {
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
            return entry.getSecretKey();
        } else {
            KeyGenerator keyGenerator;
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, AndroidKeyStore);
            // Randomized encryption is turned off so cipher.init may be given the caller-supplied
            // IV from preferences; with it on, the keystore rejects caller IVs for encryption.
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
        // get the IV that was randomly generated when the alias was generated.
        String PublicIV = context.getSharedPreferences(SHARED_PREFERENCES_AUTHENTICATION, Context.MODE_PRIVATE).getString(PUBLIC_IV, null);
        Cipher cipher = Cipher.getInstance(AES_MODE_M);
        SecretKey secretKeyEntry;
        try {
            secretKeyEntry = getSecretKey();
            // 128 is the GCM tag length in bits. The IV bytes come from the Base64 value stored by
            // generateRandomIV.
            GCMParameterSpec IV = new GCMParameterSpec(128, Base64.decode(PublicIV, Base64.DEFAULT));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeyEntry, IV);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If no key exists under the alias, an empty string is returned instead of ciphertext.
            if (!keyStore.containsAlias(alias)) {
                return "";
            }
            byte[] encodedBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // GCM appends the 16-byte tag to the ciphertext, and both are Base64 encoded together.
            // decrypt expects exactly this format.
            return Base64.encodeToString(encodedBytes, Base64.DEFAULT);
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
        // get the ivSpec that was randomly generated when the alias was generated.
        String PublicIV = context.getSharedPreferences(SHARED_PREFERENCES_AUTHENTICATION, Context.MODE_PRIVATE).getString(PUBLIC_IV, null);
        GCMParameterSpec ivSpec;
        Cipher cipher = Cipher.getInstance(AES_MODE_M);
        SecretKey secretKeyEntry;
        try {
            secretKeyEntry = getSecretKey();
            ivSpec = new GCMParameterSpec(128, Base64.decode(PublicIV, Base64.DEFAULT));
            cipher.init(Cipher.DECRYPT_MODE, secretKeyEntry, ivSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // As in encrypt, a missing key yields an empty string rather than an exception.
            if (!keyStore.containsAlias(alias)) {
                return "";
            }
            // This reverses encrypt: Base64 decode, then GCM decrypt, which checks the tag. A
            // different key, IV or altered text throws AEADBadTagException, a BadPaddingException.
            byte[] cipherData = cipher.doFinal(Base64.decode(cipherText.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            // Android's default charset is UTF-8, which matches the encoding used in encrypt.
            return new String(cipherData);
        } catch (KeyStoreException e) {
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
            // 12 bytes is the standard GCM IV length; it is stored as Base64 text in preferences.
            iv = Base64.encodeToString(randomGen.generateSeed(12), Base64.DEFAULT);

            SharedPreferences.Editor prefsEditor = settings.edit();
            prefsEditor.putString(PUBLIC_IV, iv);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following encrypt in this process already sees the IV.
            prefsEditor.apply();
        }
    }
}
