/*
 * Describes the gps table, which stores one position fix per row under an auto-assigned integer
 * id, and converts rows back into ECGPSData. Address objects are kept in a text column as JSON,
 * written by serializeAddress and read back by deserializeAddress.
 */
package com.dorrono.ecsdk.database.schemes;

import android.database.Cursor;
import android.location.Address;

import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * GPS fixes, referenced by key from Events and Media
 */
public class ECDBGPS extends ECDBTable {


    public static final String TABLE_NAME = "gps";


    public static final String COL_ID = "id";

    //Cols from location

    public static final String COL_LAT = "lat";

    public static final String COL_LON = "lon";

    public static final String COL_ELEVATION = "elevation";

    public static final String COL_ACCURACY = "accuracy";

    public static final String COL_SAT_COUNT = "satCount";

    public static final String COL_TIME_STAMP = "timestamp";

    /**
     * Serialized Address as Json Object
     */
    public static final String COL_LOCATION_ADDRESS = "locationDetails";

    public static final String COL_SPEED = "speed";

    public static final String COL_COURSE = "course";

    /**
     * AUTOINCREMENT makes SQLite assign ids that only grow and are never reused after deletes, so
     * a stored gps key cannot later point at a different fix.
     */
    public static final String TABLE_SCHEME = "("
            + COL_ID + " integer PRIMARY KEY AUTOINCREMENT,"
            + COL_LAT + " real,"
            + COL_LON + " real,"

            + COL_ELEVATION + " real,"
            + COL_ACCURACY + " real,"

            + COL_SAT_COUNT + " integer,"
            + COL_TIME_STAMP + " integer,"

            + COL_LOCATION_ADDRESS + " text,"

            + COL_SPEED + " real,"
            + COL_COURSE + " real"

            + ")";


    /**
     * Same ten names, in the same order as the columns of TABLE_SCHEME.
     */
    public static final String[] KEY_ARRAY = {
            COL_ID, COL_LAT, COL_LON, COL_ELEVATION, COL_ACCURACY, COL_SAT_COUNT, COL_TIME_STAMP, COL_LOCATION_ADDRESS, COL_SPEED, COL_COURSE
    };

    public static ECGPSData convertCursorToGPSData(Cursor cursor) {
        return getCursorValues(cursor, new ECGPSData(), ECGPSData.class);
    }

    public static String serializeAddress(Address address) {

        // Delegates to ECUtils.getAsJSONString; the returned text is what goes into the
        // locationDetails column.
        String result = ECUtils.getAsJSONString(address);

        return result;
    }

    public static Address deserializeAddress(String s) {
        JsonParser parser = new JsonParser();
        // Gson's JsonParser throws on malformed text. This cast fails with ClassCastException when
        // the top-level JSON value is not an object, such as an array.
        JsonObject json = (JsonObject) parser.parse(s);
        return ECUtils.getFromJSON(json, Address.class);
    }

    @Override
    public String[] getKeyArray() {
        return KEY_ARRAY;
    }


    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getTableScheme() {
        return TABLE_SCHEME;
    }
}
