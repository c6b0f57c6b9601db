/*
 * Reads and writes three boolean flags in plain form, and passes username, password and primary
 * keycards through KeyHelper. Primary keycards live as one JSON object in a single entry, mapping
 * encrypted contact IDs to encrypted fare media IDs. Each read or save loads the whole map and
 * finds the contact's key by decrypting keys one by one, and each save rewrites the whole map.
 * Empty text skips KeyHelper, and any encryption or decryption failure is printed and turned into
 * "", so callers see "" both for a missing value and for one that could not be processed.
 */
package org.mivario.android.app.septakey.authentication;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Stores MIVARIO Key settings in one private preferences file; the username, password and primary
 * keycards are saved in encrypted form.
 */
public abstract class SharedPreferencesMivarioKeyUtil {
    public static final String TAG = SharedPreferencesMivarioKeyUtil.class.getSimpleName();
    private static final String SHARED_PREFERENCES_MIVARIO_KEY = "SHARED_PREFERENCES_MIVARIO_KEY";
    private static final String PREF_SAVE_CREDENTIALS = "PREF_SAVE_CREDENTIALS";
    private static final String PREF_AUTO_LOGIN = "PREF_AUTO_LOGIN";
    private static final String PREF_USERNAME = "PREF_USERNAME";
    private static final String PREF_PASSWORD = "PREF_PASSWORD";
    private static final String PREF_HIDE_KEYCARD_PANEL = "PREF_HIDE_KEYCARD_PANEL";
    private static final String PREF_PRIMARY_KEYCARDS = "PREF_PRIMARY_KEYCARDS";

    /**
     * Every accessor reopens the same named file in private mode, so all keys below share one
     * store.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES_MIVARIO_KEY, Context.MODE_PRIVATE);
    }

    public static boolean areCredentialsSaved(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_SAVE_CREDENTIALS, false);
    }

    public static void setCredentialsSaved(Context context, boolean saveCredentials) {
        // apply updates memory at once and writes to disk in the background, so the flag reads
        // back immediately within this process.
        getSharedPreferences(context).edit().putBoolean(PREF_SAVE_CREDENTIALS, saveCredentials).apply();
    }

    public static boolean isAutoLoginEnabled(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_AUTO_LOGIN, false);
    }

    public static void setAutoLoginEnabled(Context context, boolean enableAutoLogin) {
        getSharedPreferences(context).edit().putBoolean(PREF_AUTO_LOGIN, enableAutoLogin).apply();
    }



    public static boolean isKeycardPanelHidden(Context context) {
        return getSharedPreferences(context).getBoolean(PREF_HIDE_KEYCARD_PANEL, false);
    }

    public static void setKeycardPanelHidden(Context context, boolean hideKeycardPanel) {
        getSharedPreferences(context).edit().putBoolean(PREF_HIDE_KEYCARD_PANEL, hideKeycardPanel).apply();
    }

    public static String getUsername(Context context) {
        // The "" default means getString cannot return null here, and a missing entry decrypts to
        // "" without calling KeyHelper.
        String encryptedText = Objects.requireNonNull(getSharedPreferences(context).getString(PREF_USERNAME, ""));
        return decryptText(context, encryptedText);
    }

    public static void setUsername(Context context, String username) {
        // An empty username is stored as "", which reads back as empty.
        String encryptedText = encryptText(context, username);
        getSharedPreferences(context).edit().putString(PREF_USERNAME, encryptedText).apply();
    }

    public static String getPassword(Context context) {
        String encryptedText = Objects.requireNonNull(getSharedPreferences(context).getString(PREF_PASSWORD, ""));
        return decryptText(context, encryptedText);
    }

    public static void setPassword(Context context, String password) {
        String encryptedText = encryptText(context, password);
        getSharedPreferences(context).edit().putString(PREF_PASSWORD, encryptedText).apply();
    }

    /**
     * Returns "" when no entry is saved for this contact.
     */
    public static String getPrimaryKeycard(Context context, String contactId) {
        // When the contact has no key, findEncryptedContactId returns null and the lookup finds
        // nothing. The "" substituted below then decrypts to "" without calling KeyHelper.
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        Map<String, String> primaryKeycardsMap = getPrimaryKeycardsMap(sharedPreferences);
        String encryptedContactId = findEncryptedContactId(context, primaryKeycardsMap, contactId);
        String encryptedPrimaryKeycard = primaryKeycardsMap.get(encryptedContactId);
        if (encryptedPrimaryKeycard == null) {
            encryptedPrimaryKeycard = "";
        }

        return decryptText(context, encryptedPrimaryKeycard);
    }

    public static void savePrimaryKeycard(Context context, String contactId, String primaryFareMediaId) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        Map<String, String> primaryKeycardsMap = getPrimaryKeycardsMap(sharedPreferences);
        String encryptedContactId = findEncryptedContactId(context, primaryKeycardsMap, contactId);
        // Reusing the matched key keeps one entry per contact. A new key is encrypted only for a
        // contact not yet in the map, because encrypting again would not reproduce the old key.
        if (encryptedContactId == null) {
            encryptedContactId = encryptText(context, contactId);
        }
        String encryptedPrimaryFareMediaId = encryptText(context, primaryFareMediaId);
        primaryKeycardsMap.put(encryptedContactId, encryptedPrimaryFareMediaId);
        // The whole map is written back, replacing the single JSON entry.
        storePrimaryKeycardsMap(sharedPreferences, primaryKeycardsMap);
    }

    /**
     * The map's key saved for this contact, or null. Encrypting the same contact ID gives a
     * different output each time, so each key is decrypted and compared.
     */
    private static String findEncryptedContactId(Context context, Map<String, String> primaryKeycardsMap, String contactId) {
        for (String encryptedContactId : primaryKeycardsMap.keySet()) {
            // Each key costs one decryption, so lookup time grows with the number of saved
            // contacts. A key that fails to decrypt yields "" and so matches no non-empty contact
            // ID.
            if (decryptText(context, encryptedContactId).equals(contactId)) {
                return encryptedContactId;
            }
        }
        return null;
    }

    private static Map<String, String> getPrimaryKeycardsMap(SharedPreferences sharedPreferences) {
        String gsonPrimaryKeycards = sharedPreferences.getString(PREF_PRIMARY_KEYCARDS, null);
        if (gsonPrimaryKeycards == null) { // no primary keycards map found in preferences, so return an empty map
            return new HashMap<>();
        }

        Gson gson = new Gson();
        Map<String, String> map;
        try {
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            map = gson.fromJson(gsonPrimaryKeycards, type);
        }
        catch (JsonSyntaxException e) {
            Log.e(TAG, e.toString());
            map = new HashMap<>();
            // Removing the unparsable value lets the next save start from an empty map instead of
            // failing again; commit writes the removal synchronously.
            sharedPreferences.edit().remove(PREF_PRIMARY_KEYCARDS).commit(); // clear the damaged JSON item
        }

        return map;
    }

    private static void storePrimaryKeycardsMap(SharedPreferences sharedPreferences, Map<String, String> primaryKeycardsMap) {
        Gson gson = new Gson();
        String mapString = gson.toJson(primaryKeycardsMap);
        // commit writes to disk before returning, unlike the apply calls used for the single
        // settings.
        sharedPreferences.edit().putString(PREF_PRIMARY_KEYCARDS, mapString).commit();
    }

    private static String encryptText(Context context, String text) {
        // Empty text is never passed to KeyHelper and maps straight to "", matching decryptText,
        // so an empty value round-trips to empty.
        if (text.isEmpty()) {
            return "";
        }
        try {
            return KeyHelper.getInstance(context).encrypt(context, text);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions. A failed encryption is stored as "",
        // which later reads back as an empty value.
        return "";
    }

    private static String decryptText(Context context, String encryptedText) {
        if (encryptedText.isEmpty()) {
            return "";
        }
        try {
            return KeyHelper.getInstance(context).decrypt(context, encryptedText);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // As with encryptText, a failure returns "", so callers cannot tell a failed decryption
        // from a missing value.
        return "";
    }
}
