package com.dorrono.ecsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.dorrono.ecsdk.R;

import java.util.Map;

/**
 * Class for managing preferences
 */
public class ECPreferenceManager {

    public static String DEFAULT_NAMESPACE = "com.dorrono.sdk";
    /**
     * Set this flag to decide whether it use default namespace for preferences or not
     */
    public static boolean useNameSpace = true;

    public ECPreferenceManager() {
    }

    /**
     * Get preferences editor
     *
     * @param context context
     * @return SharedPreferences.Editor object 
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    /**
     * Get key for SDK scope
     *
     * @param context context
     * @param key     preference key
     * @return key with SDK scope
     */
    private static String getFinalKey(Context context, String key) {
        // The prefix is added only when the key does not already contain it anywhere, so calling
        // this twice on the same key leaves it unchanged; a key that holds the prefix in its
        // middle is also left as is.
        String preferencePrefix = context.getString(R.string.shared_prefs_prefix);
        if (!key.contains(preferencePrefix)) {
            key = preferencePrefix + key;
        }
        return key;
    }

    /**
     * Get Boolean from preferences by key
     *
     * @param context context
     * @param key     preference key
     * @return Boolean value
     */
    public static Boolean getBoolean(Context context, String key, Boolean defValue) {
        String newKey = getFinalKey(context, key);
        SharedPreferences shared = getSharedPreferences(context);
        // Reads the prefixed key first and falls back to the bare key, then to defValue, so values
        // stored under the unprefixed name are still found until they are written again under the
        // prefixed one.
        return shared.getBoolean(newKey, shared.getBoolean(key, defValue));
    }

    /**
     * Get Float from preferences by key
     *
     * @param context context
     * @param key     preference key
     * @return Float value
     */
    public static Float getFloat(Context context, String key, Float defValue) {
        String newKey = getFinalKey(context, key);
        SharedPreferences shared = getSharedPreferences(context);
        // Same lookup order as getBoolean: prefixed key, then bare key, then defValue.
        return shared.getFloat(newKey, shared.getFloat(key, defValue));
    }

    /**
     * Get Int from preferences by key
     *
     * @param context context
     * @param key     preference key
     * @return integer value
     */
    public static Integer getInt(Context context, String key, Integer defValue) {
        String newKey = getFinalKey(context, key);
        SharedPreferences shared = getSharedPreferences(context);
        // Same lookup order as getBoolean; a stored value of another type under either key makes
        // SharedPreferences throw ClassCastException.
        return shared.getInt(newKey, shared.getInt(key, defValue));
    }

    /**
     * Get Long from preferences by key
     *
     * @param context context
     * @param key     preference key
     * @return Long value
     */
    public static Long getLong(Context context, String key, Long defValue) {
        String newKey = getFinalKey(context, key);
        SharedPreferences shared = getSharedPreferences(context);
        return shared.getLong(newKey, shared.getLong(key, defValue));
    }

    /**
     * Get SharedPreferences object
     *
     * @param context context
     * @return SharedPreferences
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        SharedPreferences list;
        // useNameSpace is read on every call, so flipping it switches all later reads and writes
        // to the other store without moving existing values.
        if (useNameSpace)
            list = context.getSharedPreferences(DEFAULT_NAMESPACE, 0);
        else
            list = PreferenceManager.getDefaultSharedPreferences(context);
        return list;
    }

    /**
     * Get String from preferences by key
     *
     * @param context context
     * @param key     preference key
     * @return String value
     */
    public static String getString(Context context, String key, String def) {
        String newKey = getFinalKey(context, key);
        SharedPreferences shared = getSharedPreferences(context);
        return shared.getString(newKey, shared.getString(key, def));
    }

    /**
     * Put Boolean value to preferences
     *
     * @param context context
     * @param key     preference key
     * @param value   Boolean value
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        String newKey = getFinalKey(context, key);
        // Writes go only to the prefixed key; any older bare-key value stays and is still returned
        // by reads if the prefixed one is later removed.
        editor.putBoolean(newKey, value);
        // commit writes synchronously and blocks the calling thread until the store is on disk.
        editor.commit();
    }

    /**
     * Put Float value to preferences
     *
     * @param context context
     * @param key     preference key
     * @param value   Float value
     */
    public static void putFloat(Context context, String key, Float value) {
        SharedPreferences.Editor editor = getEditor(context);
        String newKey = getFinalKey(context, key);
        editor.putFloat(newKey, value);
        editor.commit();
    }

    /**
     * Put Int value to preferences
     *
     * @param context context
     * @param key     preference key
     * @param value   Int value
     */
    public static void putInt(Context context, String key, Integer value) {
        SharedPreferences.Editor editor = getEditor(context);
        String newKey = getFinalKey(context, key);
        editor.putInt(newKey, value);
        editor.commit();
    }

    /**
     * Put Long value to preferences
     *
     * @param context context
     * @param key     preference key
     * @param value   Long value
     */
    public static void putLong(Context context, String key, Long value) {
        SharedPreferences.Editor editor = getEditor(context);
        String newKey = getFinalKey(context, key);
        editor.putLong(newKey, value);
        editor.commit();
    }

    /**
     * Put multiple values to preferences
     *
     * @param context       context
     * @param preferenceMap map with values
     */
    public static void putMultiple(Context context, Map<String, Object> preferenceMap) {
        SharedPreferences.Editor editor = getEditor(context);
        // Values of any type other than the five listed are skipped without error; a null value
        // matches no instanceof and is skipped too.
        for (String key : preferenceMap.keySet()) {
            Object value = preferenceMap.get(key);
            String newKey = getFinalKey(context, key);
            if (value instanceof String) {
                editor.putString(newKey, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(newKey, (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(newKey, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(newKey, (Float) value);
            } else if (value instanceof Long) {
                editor.putLong(newKey, (Long) value);
            }
        }
        // All entries are saved in one commit, so they land together or not at all.
        editor.commit();
    }

    /**
     * Put String value to preferences
     *
     * @param context context
     * @param key     preference key
     * @param value   String value
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        String newKey = getFinalKey(context, key);
        editor.putString(newKey, value);
        editor.commit();
    }

    /**
     * Delete preferences by key
     *
     * @param context context
     * @param key     preference key 
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getEditor(context);
        String newKey = getFinalKey(context, key);
        // Both the bare and the prefixed forms are removed, so a value written before prefixing
        // cannot reappear through the read fallback.
        editor.remove(key);
        editor.remove(newKey);
        editor.commit();
    }

    /**
     * Remove all preferences stored with this SDK
     *
     * @param context context 
     */
    public static void removeAllPreferences(Context context) {
        Map<String, ?> keys = getSharedPreferences(context).getAll();
        for (String key : keys.keySet()) {
            // Only keys starting with the prefix are removed; bare keys that share the store stay.
            if (key.startsWith(context.getString(R.string.shared_prefs_prefix))) {
                remove(context, key);
            }
        }
    }
}
