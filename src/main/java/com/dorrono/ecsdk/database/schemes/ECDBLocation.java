/*
 * Describes the locations table, keyed by a caller-supplied id, and maps its rows onto
 * ECLocationData.
 */
package com.dorrono.ecsdk.database.schemes;

import android.database.Cursor;

import com.dorrono.ecsdk.api.model.ECLocationData;

/**
 * Locations linked to events by their echo id
 */
public class ECDBLocation extends ECDBTable {


    public static final String TABLE_NAME = "locations";


    public static final String COL_ID = "id";


    public static final String COL_NAME = "name";

    public static final String COL_STATE = "state";

    public static final String COL_EVENT_ECHO_ID = "eventEchoId";

    /**
     * id has no AUTOINCREMENT, so each row's id must be supplied and be unique. eventEchoId is
     * text to match the text echoId key of the events tables.
     */
    public static final String TABLE_SCHEME = "("
            + COL_ID + " integer NOT NULL,"
            + COL_NAME + " text,"
            + COL_STATE + " integer,"
            + COL_EVENT_ECHO_ID + " text," +
            " PRIMARY KEY(" + COL_ID + "))";


    /**
     * Four names, in the same order as the scheme's columns.
     */
    public static final String[] KEY_ARRAY = {
            COL_ID, COL_NAME, COL_STATE, COL_EVENT_ECHO_ID
    };

    public static ECLocationData convertCursorToLocation(Cursor cursor) {

        return getCursorValues(cursor, new ECLocationData(), ECLocationData.class);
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
