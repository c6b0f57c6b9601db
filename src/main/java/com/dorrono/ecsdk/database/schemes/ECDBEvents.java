/*
 * Describes the events table and is the base that the alert, message and report event tables
 * extend. The column list and the CREATE body come from overridable methods. A subclass adds
 * columns by calling super and appending, inherits getTableScheme, and overrides getTableName to
 * get its own table. convertCursorToEvent turns a row into an ECEventBaseData and attaches media,
 * GPS and location objects fetched beforehand.
 */
package com.dorrono.ecsdk.database.schemes;

import android.database.Cursor;

import com.dorrono.ecsdk.api.model.ECLocationData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parent table for Events.<br>
 * Subclasses use their own table and add their own columns.
 */
public class ECDBEvents extends ECDBTable {


    public static final String TABLE_NAME = "events";


    public static final String COL_ID = "id";


    public static final String COL_ORGANIZATION_ID = "organizationId";


    public static final String COL_UNIQUE_ID = "uniqueId";



    public static final String COL_ECHO_ID = "echoId";

    public static final String COL_MESSAGE = "message";


    public static final String COL_AUTHOR_NAME = "authorName";


    public static final String COL_AUTHOR_ROLE_ID = "authorRoleId";

    public static final String COL_TIMESTAMP = "timestamp";

    public static final String COL_VIEWED = "viewedTimestamp";

    public static final String COL_STATUS = "status";

    public static final String COL_SENDING_STATUS = "sendingStatus";

    public static final String COL_EVENT_TYPE = "eventType";

    /**
     * Key of the matching row in the GPS table.
     */
    public static final String COL_GPS_KEY = "gpsKey";


    public static final String COL_PRIORITY = "priority";

    public static final String COL_ALLOW_REPLY = "allowReply";

    public static final String COL_ALLOW_SHARE = "allowShare";


    /**
     * Will store the showNotification value. 0 = false, other than 0 = true
     */
    public static final String COL_SHOW_NOTIFICATION = "showNotification";

    public static final String COL_THREAD_ID = "threadId";

    public static final String COL_THREAD = "thread";

    public static final String COL_ESCANNER = "escanner";

    public static final String COL_INCOMING = "incoming";

    public static final String COL_RETRY_COUNT = "retryCount";


    /**
     * Built once at class load from a plain ECDBEvents, so it holds exactly the 22 names of this
     * class's own buildKeyArray.
     */
    public static final String[] KEY_ARRAY = new ECDBEvents().buildKeyArray().toArray(new String[0]);

    /**
     * Supplies a fresh ECEventData, a base object of the kind convertCursorToEvent takes.
     */
    public static ECEventBaseData getBaseClass() {
        return new ECEventData();
    }

    /**
     * Reads the event from the cursor and attaches the fetched media, GPS and locations when given.
     */
    public static ECEventBaseData convertCursorToEvent(Cursor cursor, List<ECMediaData> fetchedMedia, ECGPSData fetchedGPS, List<ECLocationData> fetchedLocation, ECEventBaseData baseEvent) {

        // baseEvent must be non-null, since its runtime class is read here. That class, not the
        // declared type, is what getCursorValues is given.
        ECEventBaseData event = getCursorValues(cursor, baseEvent, baseEvent.getClass());

        //if we had media fetched for us - add it
        if (fetchedMedia != null) {
            // A null list leaves whatever getCursorValues put in the field, while an empty list
            // still replaces it.
            event.media = fetchedMedia;
        }

        if (fetchedGPS != null) {
            event.gps = fetchedGPS;
        }

        if (fetchedLocation != null) {
            event.locations = fetchedLocation;
        }


        return event;
    }


    /**
     * Returns a modifiable list of all the column keys of this table
     */
    public List<String> buildKeyArray() {
        // A new ArrayList wraps the fixed-size Arrays.asList view so subclass overrides can call
        // addAll; addAll on the bare view would throw UnsupportedOperationException.
        return new ArrayList<>(Arrays.asList(
                COL_UNIQUE_ID, COL_ID, COL_ORGANIZATION_ID, COL_ECHO_ID,
                COL_MESSAGE, COL_AUTHOR_NAME, COL_AUTHOR_ROLE_ID,
                COL_TIMESTAMP, COL_VIEWED, COL_STATUS, COL_SENDING_STATUS, COL_EVENT_TYPE,
                COL_PRIORITY, COL_ALLOW_REPLY, COL_ALLOW_SHARE, COL_GPS_KEY,
                COL_THREAD_ID, COL_ESCANNER, COL_INCOMING, COL_RETRY_COUNT, COL_THREAD,
                COL_SHOW_NOTIFICATION
        ));
    }

    /**
     * Columns shared by every event table; subclasses append their own.
     */
    public String buildTableSchemeInterior() {
        // Every fragment ends in a comma, including the last, because getTableScheme puts the
        // PRIMARY KEY clause directly after it; dropping that comma breaks the CREATE statement.
        // organizationId is the only NOT NULL column here, so inserts must supply it.
        return COL_ORGANIZATION_ID + " integer NOT NULL," +

                COL_MESSAGE + " text," +
                COL_AUTHOR_NAME + " text," +
                COL_AUTHOR_ROLE_ID + " integer," +

                COL_TIMESTAMP + " integer," +
                COL_VIEWED + " integer," +

                COL_STATUS + " integer," +
                COL_SENDING_STATUS + " integer," +

                COL_EVENT_TYPE + " text," +

                COL_PRIORITY + " integer," +

                COL_ALLOW_REPLY + " integer," +
                COL_ALLOW_SHARE + " integer," +

                COL_GPS_KEY + " integer," +

                COL_THREAD_ID + " integer," +

                COL_ESCANNER + " integer," +

                COL_INCOMING + " integer," +
                COL_RETRY_COUNT + " integer," +
                COL_THREAD + " text," +

                COL_SHOW_NOTIFICATION + " integer,";
    }

    @Override
    public String[] getKeyArray() {
        // Returns the shared static array itself, so callers must not change its entries.
        return KEY_ARRAY;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getTableScheme() {
        // The result begins "(id integer NOT NULL,echoId text,organizationId integer NOT NULL,"
        // and ends "showNotification integer, PRIMARY KEY(echoId), UNIQUE (id,timestamp) )".
        // echoId is the row key, while an id may repeat as long as each id and timestamp pair
        // stays unique. Subclass columns enter only through buildTableSchemeInterior.
        return "("
                + COL_ID + " integer NOT NULL,"
                + COL_ECHO_ID + " text,"

                + buildTableSchemeInterior() + " PRIMARY KEY(" + COL_ECHO_ID + "), "
                + "UNIQUE (" + COL_ID + "," + COL_TIMESTAMP + ") )";
    }
}
