/*
 * Describes the media table and maps its rows onto ECMediaData through the shared getCursorValues.
 * Each row links to its event by both echo id and numeric event id, and can point at a gps row
 * through gpsKey.
 */
package com.dorrono.ecsdk.database.schemes;

import android.database.Cursor;

import com.dorrono.ecsdk.api.model.event.ECMediaData;

/**
 * Media attached to Events
 */
public class ECDBMedia extends ECDBTable {


    public static final String TABLE_NAME = "media";

    public static final String COL_ID = "id";

    public static final String COL_HASH = "hash";

    public static final String COL_URL = "url";

    public static final String COL_TYPE = "type";

    public static final String COL_LIBRARY = "library";

    public static final String COL_LOCAL_URL = "localUrl";

    public static final String COL_DATE = "date";

    public static final String COL_GPS_KEY = "gpsKey";

    public static final String COL_EVENT_ECHO_ID = "eventEchoId";

    public static final String COL_EVENT_ID = "eventId";

    public static final String COL_RETRY_COUNT = "retryCount";

    public static final String COL_UUID = "uuid";

    public static final String COL_SENDING_STATUS = "sendingStatus";


    /**
     * The primary key is uuid, not id: id is required but may repeat, while each uuid identifies
     * exactly one row. gpsKey is an integer to match the gps table's integer id.
     */
    public static final String TABLE_SCHEME = "("
            + COL_ID + " integer NOT NULL,"
            + COL_HASH + " text,"
            + COL_URL + " text,"

            + COL_TYPE + " integer,"
            + COL_LIBRARY + " integer,"

            + COL_LOCAL_URL + " text,"
            + COL_DATE + " integer,"

            + COL_GPS_KEY + " integer,"
            + COL_EVENT_ECHO_ID + " text,"
            + COL_EVENT_ID + " integer,"

            + COL_RETRY_COUNT + " integer,"
            + COL_UUID + " text,"
            + COL_SENDING_STATUS + " integer,"

            + " PRIMARY KEY(" + COL_UUID + "))";

    /**
     * Thirteen names, one per column of TABLE_SCHEME and in the same order.
     */
    public static final String[] KEY_ARRAY = {
            COL_ID, COL_HASH, COL_URL, COL_TYPE, COL_LIBRARY, COL_LOCAL_URL, COL_DATE,
            COL_GPS_KEY, COL_EVENT_ECHO_ID, COL_EVENT_ID, COL_RETRY_COUNT, COL_UUID, COL_SENDING_STATUS
    };

    public static ECMediaData convertCursorToMedia(Cursor cursor) {

        // A fresh ECMediaData is handed, with its class, to getCursorValues, whose result is
        // returned as-is.
        return getCursorValues(cursor, new ECMediaData(), ECMediaData.class);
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
