/*
 * Maps model objects to and from SQLite rows by reflection, pairing each column with the field of
 * the same name. Subclasses supply the table name and the scheme that onCreate and onUpgrade build
 * into SQL. getContentValues turns an object into ContentValues through putValue, and
 * getCursorValues fills an object from the current cursor row through readValue. Both find fields
 * with findField. The encodings in putValue and readValue mirror each other, so a value can be
 * written and read back.
 */
package com.dorrono.ecsdk.database.schemes;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Date;

import timber.log.Timber;

/**
 * Base of the table classes: each names its table, its column keys and its scheme, and this class
 * creates, upgrades and reads rows into the model whose fields carry the column names.
 */
public abstract class ECDBTable {

    public abstract String[] getKeyArray();

    public abstract String getTableName();

    public abstract String getTableScheme();

    public static void onCreate(SQLiteDatabase database, ECDBTable table) {
        // The scheme is appended straight after the name, so it must be the whole parenthesised
        // column list. For example, name items and scheme (id INTEGER) give CREATE TABLE IF NOT
        // EXISTS items (id INTEGER). If the table already exists, this does nothing.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + table.getTableName() + " " + table.getTableScheme());
    }

    /**
     * Stored rows are not migrated: the table is dropped and made again with the new scheme.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion, ECDBTable table) {
        Timber.w("Upgrading table %s from version %d to %d, which drops its rows", table.getTableName(), oldVersion, newVersion);
        // The drop has to come first: onCreate uses IF NOT EXISTS, so without it the old table and
        // its old columns would stay.
        database.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
        onCreate(database, table);
    }

    /**
     * Copies every column of the cursor's current row into the field of the same name, searched in
     * the given class and its superclasses. Columns without a matching field are skipped.
     */
    public static <T> T getCursorValues(Cursor cursor, T object, Class<?> type) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            Field field = findField(type, cursor.getColumnName(i));
            if (field == null) {
                continue;
            }
            try {
                // A field whose type readValue does not handle, such as short, gets null. A
                // primitive field rejects that with IllegalArgumentException, which is caught
                // below, and the field keeps its value.
                field.set(object, readValue(cursor, i, field.getType()));
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // A failing column is only logged and the loop goes on, so the object can come
                // back partly filled.
                Timber.e(e);
            }
        }
        return object;
    }

    /**
     * The reverse of getCursorValues: the value of each named field of the object, keyed by the
     * column of the same name. Keys without a matching field are left out.
     */
    public static ContentValues getContentValues(Object object, Collection<String> keys) {
        ContentValues values = new ContentValues();
        for (String key : keys) {
            Field field = findField(object.getClass(), key);
            if (field == null) {
                continue;
            }
            try {
                putValue(values, key, field.get(object));
            } catch (IllegalAccessException e) {
                Timber.e(e);
            }
        }
        return values;
    }

    /**
     * Booleans become 1 or 0 and dates become their epoch milliseconds, the forms readValue reads
     * back. Any type not listed, String included, is stored as its toString text.
     */
    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof Address) {
            values.put(key, ECDBGPS.serializeAddress((Address) value));
        } else {
            values.put(key, value.toString());
        }
    }

    static Field findField(Class<?> type, String name) {
        // Walks from the given class up to, but not including, Object. The first class that
        // declares the name wins, so a subclass field hides a superclass field of the same name.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // A static or final match ends the search with null instead of looking further up,
                // so such a field is never read or written.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    return null;
                }
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    /**
     * Primitives cannot hold null, so a NULL column gives 0 or false for them but null for boxed
     * and object types. For example, NULL into an int field gives 0, and into an Integer field
     * gives null. Any other field type gets null.
     */
    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        boolean isNull = cursor.isNull(index);
        if (type == int.class) return isNull ? 0 : cursor.getInt(index);
        if (type == long.class) return isNull ? 0L : cursor.getLong(index);
        if (type == double.class) return isNull ? 0d : cursor.getDouble(index);
        if (type == float.class) return isNull ? 0f : cursor.getFloat(index);
        // Any nonzero stored integer reads as true, so 2 gives true, which matches the 1 or 0 that
        // putValue writes.
        if (type == boolean.class) return !isNull && cursor.getInt(index) != 0;
        if (isNull) return null;
        if (type == Integer.class) return cursor.getInt(index);
        if (type == Long.class) return cursor.getLong(index);
        if (type == Double.class) return cursor.getDouble(index);
        if (type == Float.class) return cursor.getFloat(index);
        if (type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == String.class) return cursor.getString(index);
        if (type == Date.class) return new Date(cursor.getLong(index));
        if (type == Address.class) return ECDBGPS.deserializeAddress(cursor.getString(index));
        return null;
    }
}
