/*
 * Reads run the same selection over every event table, attach each row's GPS fix, media and
 * locations, and then sort, filter and page the whole result in memory. Writes and batch deletes
 * run inside transactions. Batch saves and deletes post a will-change event before the transaction
 * and a did-change event after it. GPS fixes are separate rows referenced by key, so any write or
 * delete of an event or media row first removes the GPS rows it pointed to.
 */
package com.dorrono.ecsdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrono.ecsdk.api.model.ECLocationData;
import com.dorrono.ecsdk.api.model.event.ECAlertEventData;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.api.model.event.ECEventDataSendingStatus;
import com.dorrono.ecsdk.api.model.event.ECEventDataStatus;
import com.dorrono.ecsdk.api.model.event.ECEventDataType;
import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.dorrono.ecsdk.api.model.event.ECReportEventData;
import com.dorrono.ecsdk.api.model.event.ECTriggerEventData;
import com.dorrono.ecsdk.database.events.ECDBDidChangeEvent;
import com.dorrono.ecsdk.database.events.ECDBEventChangeEvent;
import com.dorrono.ecsdk.database.events.ECDBEventChangeType;
import com.dorrono.ecsdk.database.events.ECDBEventsChangeEvent;
import com.dorrono.ecsdk.database.events.ECDBMediaChangeEvent;
import com.dorrono.ecsdk.database.events.ECDBWillChangeEvent;
import com.dorrono.ecsdk.database.schemes.ECDBAlertEvents;
import com.dorrono.ecsdk.database.schemes.ECDBEvents;
import com.dorrono.ecsdk.database.schemes.ECDBGPS;
import com.dorrono.ecsdk.database.schemes.ECDBLocation;
import com.dorrono.ecsdk.database.schemes.ECDBMedia;
import com.dorrono.ecsdk.database.schemes.ECDBMessageEvents;
import com.dorrono.ecsdk.database.schemes.ECDBReportEvents;
import com.dorrono.ecsdk.database.schemes.ECDBTable;
import com.dorrono.ecsdk.database.schemes.ECDBTriggerEvents;
import com.dorrono.ecsdk.events.ECAPIEventListEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * The SQLite store behind ECDBLoader. Each event type lives in its own table (all columns of the
 * base events table plus its own); media, GPS fixes and locations in theirs, joined by the event's
 * echo id (media, locations) or by gpsKey. Changes are announced on the EventBus.
 */
public class ECDatabase {

    /**
     * Order matters: index 0 is the base table and the fallback for unknown types, tableFor
     * returns fixed indexes, and deleteExpiredMessages reads alerts as index 2. queryEvents
     * returns rows grouped in this order.
     */
    private static final ECDBEvents[] EVENT_TABLES = {
            new ECDBEvents(), new ECDBMessageEvents(), new ECDBAlertEvents(), new ECDBReportEvents(), new ECDBTriggerEvents()
    };

    /**
     * Column names per table name, filled lazily by columnsOf. That method is synchronized because
     * the map itself is not thread-safe.
     */
    private static final Map<String, Set<String>> COLUMNS = new LinkedHashMap<>();

    private static SQLiteDatabase getDatabase(Context context) {
        return ECDatabaseHelper.getHelper(context).getWritableDatabase();
    }

    /**
     * Several types share a table: MESSAGE and CHAT go to the message table, REPORT and ESCANNER
     * to the report table. A null or unrecognised type falls back to the base table.
     */
    private static ECDBEvents tableFor(String eventType) {
        if (eventType == null) {
            return EVENT_TABLES[0];
        }
        switch (eventType) {
            case ECEventDataType.MESSAGE:
            case ECEventDataType.CHAT:
                return EVENT_TABLES[1];
            case ECEventDataType.ALERT:
                return EVENT_TABLES[2];
            case ECEventDataType.REPORT:
            case ECEventDataType.ESCANNER:
                return EVENT_TABLES[3];
            case ECEventDataType.TRIGGER:
                return EVENT_TABLES[4];
            default:
                return EVENT_TABLES[0];
        }
    }

    /**
     * Picks the model subclass that matches the table, so convertCursorToEvent can fill in the
     * table's extra fields. The base table gets whatever ECDBEvents.getBaseClass() returns.
     */
    private static ECEventBaseData newEventFor(ECDBEvents table) {
        if (table instanceof ECDBReportEvents) return new ECReportEventData();
        if (table instanceof ECDBMessageEvents) return new ECMessageEventData();
        if (table instanceof ECDBAlertEvents) return new ECAlertEventData();
        if (table instanceof ECDBTriggerEvents) return new ECTriggerEventData();
        return ECDBEvents.getBaseClass();
    }

    /**
     * The columns a table really has; an event's key list also names uniqueId, which no table
     * stores.
     */
    private static synchronized Set<String> columnsOf(SQLiteDatabase db, String table) {
        Set<String> columns = COLUMNS.get(table);
        if (columns == null) {
            // A limit of "0" returns no rows, but the cursor still exposes the table's column
            // names, which is all that is needed here.
            try (Cursor cursor = db.query(table, null, null, null, null, null, null, "0")) {
                columns = new HashSet<>(Arrays.asList(cursor.getColumnNames()));
            }
            COLUMNS.put(table, columns);
        }
        return columns;
    }

    /**
     * Keeps only the keys that are real columns of the table, in their given order. Writing a key
     * with no column would make the insert or update fail.
     */
    private static List<String> keysOf(SQLiteDatabase db, ECDBTable table, List<String> keys) {
        List<String> present = new ArrayList<>();
        for (String key : keys) {
            if (columnsOf(db, table.getTableName()).contains(key)) {
                present.add(key);
            }
        }
        return present;
    }

    /*****************************
     * Reading
     *****************************/

    private static List<ECEventBaseData> queryEvents(SQLiteDatabase db, String selection, String[] args) {
        List<ECEventBaseData> events = new ArrayList<>();
        // The one selection is applied to every event table, so it may only name columns that all
        // of them share.
        for (ECDBEvents table : EVENT_TABLES) {
            try (Cursor cursor = db.query(table.getTableName(), null, selection, args, null, null, null)) {
                while (cursor.moveToNext()) {
                    events.add(readEvent(db, cursor, table));
                }
            }
        }
        return events;
    }

    private static ECEventBaseData readEvent(SQLiteDatabase db, Cursor cursor, ECDBEvents table) {
        // A null GPS key means the event has no fix. Media and locations are found through the
        // echo id instead.
        int gpsIndex = cursor.getColumnIndex(ECDBEvents.COL_GPS_KEY);
        ECGPSData gps = cursor.isNull(gpsIndex) ? null : loadGPS(db, cursor.getLong(gpsIndex));
        String echoId = cursor.getString(cursor.getColumnIndex(ECDBEvents.COL_ECHO_ID));
        return ECDBEvents.convertCursorToEvent(cursor, loadMedia(db, echoId), gps, loadLocations(db, echoId), newEventFor(table));
    }

    private static ECGPSData loadGPS(SQLiteDatabase db, long key) {
        try (Cursor cursor = db.query(ECDBGPS.TABLE_NAME, null, ECDBGPS.COL_ID + " = ?", new String[]{String.valueOf(key)}, null, null, null)) {
            return cursor.moveToFirst() ? ECDBGPS.convertCursorToGPSData(cursor) : null;
        }
    }

    private static List<ECLocationData> loadLocations(SQLiteDatabase db, String echoId) {
        List<ECLocationData> locations = new ArrayList<>();
        if (echoId == null) {
            return locations;
        }
        try (Cursor cursor = db.query(ECDBLocation.TABLE_NAME, null, ECDBLocation.COL_EVENT_ECHO_ID + " = ?", new String[]{echoId}, null, null, null)) {
            while (cursor.moveToNext()) {
                locations.add(ECDBLocation.convertCursorToLocation(cursor));
            }
        }
        return locations;
    }

    private static List<ECMediaData> loadMedia(SQLiteDatabase db, String echoId) {
        // With no echo id there is no WHERE clause, so every media row is returned.
        String selection = echoId == null ? null : ECDBMedia.COL_EVENT_ECHO_ID + " = ?";
        return queryMedia(db, selection, echoId == null ? null : new String[]{echoId});
    }

    private static List<ECMediaData> queryMedia(SQLiteDatabase db, String selection, String[] args) {
        List<ECMediaData> media = new ArrayList<>();
        // Ordered by SQLite rowid, so media comes back in a stable order.
        try (Cursor cursor = db.query(ECDBMedia.TABLE_NAME, null, selection, args, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                ECMediaData item = ECDBMedia.convertCursorToMedia(cursor);
                int gpsIndex = cursor.getColumnIndex(ECDBMedia.COL_GPS_KEY);
                if (!cursor.isNull(gpsIndex)) {
                    item.gps = loadGPS(db, cursor.getLong(gpsIndex));
                }
                media.add(item);
            }
        }
        return media;
    }

    /**
     * A null comparator makes Collections.sort use the events' natural ordering. The descending
     * case uses the model's own comparator.
     */
    private static void sortByTimestamp(List<ECEventBaseData> events, boolean ascending) {
        Collections.sort(events, ascending ? null : ECEventBaseData.DESCENDING_COMPARATOR);
    }

    /**
     * Keeps the events of one list type: {@link ECDBListLoaderType#MyReports} those sent from
     * here, {@link ECDBListLoaderType#Other} those received, anything else all of them.
     */
    private static boolean matchesLoaderType(List<ECEventBaseData> events, int loaderType) {
        // True as soon as any event in the list is outgoing. For example, a thread of incoming,
        // outgoing and incoming events counts as outgoing, so MyReports keeps it and Other drops
        // it.
        boolean outgoing = false;
        for (ECEventBaseData event : events) {
            outgoing |= !event.incoming;
        }
        switch (loaderType) {
            case ECDBListLoaderType.MyReports:
                return outgoing;
            case ECDBListLoaderType.Other:
                return !outgoing;
            default:
                return true;
        }
    }

    /**
     * startId is an offset into the already sorted list. With 25 events, startId 20 returns the
     * last 5, startId 30 returns an empty list, and 0 or less returns the list itself. The copy
     * detaches the result from the original list.
     */
    private static List<ECEventBaseData> page(List<ECEventBaseData> events, int startId) {
        if (startId <= 0) {
            return events;
        }
        return startId >= events.size() ? new ArrayList<>() : new ArrayList<>(events.subList(startId, events.size()));
    }

    /**
     * Newest first. startId is the index of the first one returned; escanner keeps only escanner
     * events.
     */
    public static List<ECEventBaseData> getMessages(Context context, int startId, @ECDBListLoaderType int loaderType, boolean escanner) {
        SQLiteDatabase db = getDatabase(context);
        List<ECEventBaseData> events = new ArrayList<>();
        // The whole matching set is loaded, and every event from startId to the end is returned,
        // with no page size limit.
        for (ECEventBaseData event : queryEvents(db, escanner ? ECDBEvents.COL_ESCANNER + " != 0" : null, null)) {
            // Each event is wrapped in a one-element list so the same thread-based rule can test
            // it on its own.
            if (matchesLoaderType(Collections.singletonList(event), loaderType)) {
                events.add(event);
            }
        }
        sortByTimestamp(events, false);
        return page(events, startId);
    }

    /**
     * One event per thread, the newest, carrying the thread's size in threadCount; threads ordered
     * newest first. A thread counts as one of "my reports" when any of its events was sent from
     * here.
     */
    public static List<ECEventBaseData> getThreads(Context context, int startId, @ECDBListLoaderType int loaderType, boolean escanner) {
        SQLiteDatabase db = getDatabase(context);
        List<ECEventBaseData> all = queryEvents(db, escanner ? ECDBEvents.COL_ESCANNER + " != 0" : null, null);
        // Sorting newest first before grouping means the first event of each group is its newest.
        // Because the map keeps insertion order, threads also come out ordered by their newest
        // event.
        sortByTimestamp(all, false);
        Map<String, List<ECEventBaseData>> threads = new LinkedHashMap<>();
        for (ECEventBaseData event : all) {
            // An event without a thread name is keyed by its own echo id, so it forms a thread of
            // its own.
            String key = event.thread != null ? event.thread : "echo:" + event.echoId;
            List<ECEventBaseData> thread = threads.get(key);
            if (thread == null) {
                thread = new ArrayList<>();
                threads.put(key, thread);
            }
            thread.add(event);
        }
        List<ECEventBaseData> latest = new ArrayList<>();
        for (List<ECEventBaseData> thread : threads.values()) {
            if (matchesLoaderType(thread, loaderType)) {
                ECEventBaseData event = thread.get(0);
                // The count is set on the returned model object itself.
                event.threadCount = thread.size();
                latest.add(event);
            }
        }
        return page(latest, startId);
    }

    /**
     * The events of one thread, oldest first when ascending. Without a thread name the deprecated
     * numeric thread id is used.
     */
    public static List<ECEventBaseData> getThreadMessages(Context context, int threadId, String thread, boolean ascending) {
        SQLiteDatabase db = getDatabase(context);
        List<ECEventBaseData> events;
        // A thread name takes priority over the numeric id. An id of 0 means no thread was given,
        // so the result is empty.
        if (thread != null) {
            events = queryEvents(db, ECDBEvents.COL_THREAD + " = ?", new String[]{thread});
        } else if (threadId != 0) {
            events = queryEvents(db, ECDBEvents.COL_THREAD_ID + " = ?", new String[]{String.valueOf(threadId)});
        } else {
            events = new ArrayList<>();
        }
        sortByTimestamp(events, ascending);
        return events;
    }

    /**
     * The event of the given type with the given server id, or null.
     */
    public static ECEventBaseData getMessage(Context context, int id, String eventType) {
        SQLiteDatabase db = getDatabase(context);
        // Only the table for eventType is searched, so the same id under another type is not
        // found.
        ECDBEvents table = tableFor(eventType);
        try (Cursor cursor = db.query(table.getTableName(), null, ECDBEvents.COL_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.moveToFirst() ? readEvent(db, cursor, table) : null;
        }
    }

    /**
     * Counts events not yet viewed (or, with read, those viewed) going the given way:
     * {@link ECDBMessageDirection#In} received, {@link ECDBMessageDirection#Out} sent, any other
     * value both ways. Deleted and expired events are not counted.
     */
    public static int getUnreadMessageCount(Context context, @ECDBMessageDirection int direction, boolean read) {
        SQLiteDatabase db = getDatabase(context);
        // For example, direction In with read false gives "viewed IS NULL AND status NOT IN (?, ?,
        // ?) AND incoming = ?" with four arguments.
        String selection = ECDBEvents.COL_VIEWED + (read ? " IS NOT NULL" : " IS NULL")
                + " AND " + ECDBEvents.COL_STATUS + " NOT IN (?, ?, ?)";
        List<String> args = new ArrayList<>(Arrays.asList(String.valueOf(ECEventDataStatus.STATUS_DELETED),
                String.valueOf(ECEventDataStatus.STATUS_EXPIRED), String.valueOf(ECEventDataStatus.STATUS_REMOTE_DELETE)));
        if (direction == ECDBMessageDirection.In || direction == ECDBMessageDirection.Out) {
            selection += " AND " + ECDBEvents.COL_INCOMING + " = ?";
            args.add(direction == ECDBMessageDirection.In ? "1" : "0");
        }
        int count = 0;
        for (ECDBEvents table : EVENT_TABLES) {
            // The count from each table is added up, because every event type lives in its own
            // table.
            try (Cursor cursor = db.query(table.getTableName(), new String[]{"count(*)"}, selection, args.toArray(new String[0]), null, null, null)) {
                if (cursor.moveToFirst()) {
                    count += cursor.getInt(0);
                }
            }
        }
        return count;
    }

    /**
     * Events created here that wait to be sent or failed to, oldest first.
     */
    public static List<ECEventBaseData> getUnsentMessages(Context context) {
        // incoming = 0 selects the events created on this device.
        List<ECEventBaseData> events = queryEvents(getDatabase(context),
                ECDBEvents.COL_INCOMING + " = 0 AND " + ECDBEvents.COL_SENDING_STATUS + " IN (?, ?)",
                new String[]{String.valueOf(ECEventDataSendingStatus.FAILED), String.valueOf(ECEventDataSendingStatus.WAITING)});
        sortByTimestamp(events, true);
        return events;
    }

    /**
     * Events the server marked as updated.
     */
    public static List<ECEventBaseData> getUpdatedMessages(Context context) {
        return queryEvents(getDatabase(context), ECDBEvents.COL_STATUS + " = ?", new String[]{String.valueOf(ECEventDataStatus.STATUS_UPDATE)});
    }

    /**
     * Media that waits to be uploaded or failed to, once its event has a server id to attach it to.
     */
    public static List<ECMediaData> getUnsentMedia(Context context) {
        // An event id of 0 means the owning event has no server id yet. writeEvent fills this id
        // in once the event has one.
        return queryMedia(getDatabase(context),
                ECDBMedia.COL_SENDING_STATUS + " IN (?, ?) AND " + ECDBMedia.COL_EVENT_ID + " != 0",
                new String[]{String.valueOf(ECEventDataSendingStatus.FAILED), String.valueOf(ECEventDataSendingStatus.WAITING)});
    }

    /**
     * The media of one event, or all media when eventEchoId is null.
     */
    public static List<ECMediaData> loadMedia(Context context, String eventEchoId) {
        return loadMedia(getDatabase(context), eventEchoId);
    }

    /*****************************
     * Writing
     *****************************/

    private static Long saveGPS(SQLiteDatabase db, ECGPSData gps) {
        // A null fix stores a null key. Otherwise the key is the new row id that SQLite assigns,
        // because COL_ID is left out of the values, or -1 if the insert fails.
        if (gps == null) {
            return null;
        }
        List<String> keys = new ArrayList<>(Arrays.asList(ECDBGPS.KEY_ARRAY));
        keys.remove(ECDBGPS.COL_ID);
        return db.insert(ECDBGPS.TABLE_NAME, null, ECDBTable.getContentValues(gps, keys));
    }

    private static void deleteGPS(SQLiteDatabase db, String table, String keyColumn, String selection, String[] args) {
        // Reads the GPS keys of the matching rows and removes those GPS rows. Callers run this
        // before overwriting or deleting the owning rows, because after that the old keys are lost
        // and the GPS rows would be left orphaned.
        try (Cursor cursor = db.query(table, new String[]{keyColumn}, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    db.delete(ECDBGPS.TABLE_NAME, ECDBGPS.COL_ID + " = ?", new String[]{String.valueOf(cursor.getLong(0))});
                }
            }
        }
    }

    private static void writeMedia(SQLiteDatabase db, ECMediaData media) {
        // Media listed by the server comes with a fresh uuid each time; the stored row of the same
        // server id keeps its own.
        if (media.id != 0 && media.eventEchoId != null) {
            try (Cursor cursor = db.query(ECDBMedia.TABLE_NAME, new String[]{ECDBMedia.COL_UUID},
                    ECDBMedia.COL_EVENT_ECHO_ID + " = ? AND " + ECDBMedia.COL_ID + " = ?",
                    new String[]{media.eventEchoId, String.valueOf(media.id)}, null, null, null)) {
                if (cursor.moveToFirst()) {
                    media.uuid = cursor.getString(0);
                }
            }
        }
        // Media with no server match and no uuid of its own gets a new one, which also identifies
        // the row for the GPS clean-up below.
        if (media.uuid == null) {
            media.uuid = UUID.randomUUID().toString();
        }
        deleteGPS(db, ECDBMedia.TABLE_NAME, ECDBMedia.COL_GPS_KEY, ECDBMedia.COL_UUID + " = ?", new String[]{media.uuid});
        ContentValues values = ECDBTable.getContentValues(media, Arrays.asList(ECDBMedia.KEY_ARRAY));
        values.put(ECDBMedia.COL_GPS_KEY, saveGPS(db, media.gps));
        // With CONFLICT_REPLACE, a stored row that collides on a unique key is replaced instead of
        // failing the insert.
        db.insertWithOnConflict(ECDBMedia.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Inserts or replaces one event with its GPS fix, locations and media. Media rows of the event
     * that the given object no longer lists are kept (a sent event's media list is emptied while
     * its media still waits to upload); once the event has a server id, its media is given that id.
     *
     * @return the change made, or 0 when the event was left alone
     */
    private static int writeEvent(SQLiteDatabase db, ECEventBaseData event, boolean update, boolean override) {
        ECDBEvents table = tableFor(event.eventType);
        String tableName = table.getTableName();

        String selection;
        String[] args;
        // The echo id is the local key. Without it the server id is used, and the "!= 0" excludes
        // id 0 so events not yet sent never match one another.
        if (event.echoId != null) {
            selection = ECDBEvents.COL_ECHO_ID + " = ?";
            args = new String[]{event.echoId};
        } else {
            selection = ECDBEvents.COL_ID + " = ? AND " + ECDBEvents.COL_ID + " != 0";
            args = new String[]{String.valueOf(event.id)};
        }
        boolean exists = false;
        try (Cursor cursor = db.query(tableName, new String[]{ECDBEvents.COL_ECHO_ID, ECDBEvents.COL_VIEWED, ECDBEvents.COL_SENDING_STATUS},
                selection, args, null, null, null)) {
            if (cursor.moveToFirst()) {
                exists = true;
                // Without override an existing event is left alone and reported as no change.
                if (!override) {
                    return 0;
                }
                // The stored echo id is adopted, so an event that matched by server id updates its
                // existing row instead of creating a second one.
                event.echoId = cursor.getString(0);
                // A listing from the server knows nothing of what was viewed or sent here.
                if (update) {
                    if (event.viewedTimestamp == null && !cursor.isNull(1)) {
                        // Stored as milliseconds, so it is rebuilt with new Date(long).
                        event.viewedTimestamp = new Date(cursor.getLong(1));
                    }
                    if (!event.incoming) {
                        // Only outgoing events have a local sending state worth keeping.
                        event.sendingStatus = cursor.getInt(2);
                    }
                }
            }
        }
        if (event.echoId == null) {
            event.echoId = UUID.randomUUID().toString();
        }

        String[] echoArgs = new String[]{event.echoId};
        // The table's key list may name fields the table has no column for, so keysOf drops them
        // first.
        ContentValues values = ECDBTable.getContentValues(event, keysOf(db, table, table.buildKeyArray()));
        deleteGPS(db, tableName, ECDBEvents.COL_GPS_KEY, ECDBEvents.COL_ECHO_ID + " = ?", echoArgs);
        values.put(ECDBEvents.COL_GPS_KEY, saveGPS(db, event.gps));
        if (exists) {
            db.update(tableName, values, ECDBEvents.COL_ECHO_ID + " = ?", echoArgs);
        } else if (db.insert(tableName, null, values) == -1) {
            return 0;
        }

        // Writes run on the loader's thread while the caller may still change these lists (ECSend
        // empties the media of the events it sends), so a copy is walked.
        if (event.locations != null) {
            // A non-null list replaces every stored location of the event. A null list leaves the
            // stored ones untouched.
            db.delete(ECDBLocation.TABLE_NAME, ECDBLocation.COL_EVENT_ECHO_ID + " = ?", echoArgs);
            for (ECLocationData location : new ArrayList<>(event.locations)) {
                location.eventEchoId = event.echoId;
                db.insertWithOnConflict(ECDBLocation.TABLE_NAME, null,
                        ECDBTable.getContentValues(location, Arrays.asList(ECDBLocation.KEY_ARRAY)), SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
        if (event.media != null) {
            for (ECMediaData media : new ArrayList<>(event.media)) {
                media.eventEchoId = event.echoId;
                media.eventId = event.id;
                writeMedia(db, media);
            }
        }
        // Applies to all media rows of the event, including rows not in the current list, so
        // getUnsentMedia can pick them up.
        if (event.id != 0) {
            ContentValues mediaValues = new ContentValues();
            mediaValues.put(ECDBMedia.COL_EVENT_ID, event.id);
            db.update(ECDBMedia.TABLE_NAME, mediaValues, ECDBMedia.COL_EVENT_ECHO_ID + " = ?", echoArgs);
        }
        // Update or Insert only when a row was written. saveMessages uses Insert to tell which
        // events were new.
        return exists ? ECDBEventChangeType.Update : ECDBEventChangeType.Insert;
    }

    /**
     * Saves a batch. With override, stored events are replaced by the given ones; without, only new
     * ones are added. update marks a listing from the server: stored view and sending state is
     * kept, and the events new to this store are announced as listed.
     */
    public static void saveMessages(Context context, List<ECEventBaseData> events, boolean update, boolean override) {
        SQLiteDatabase db = getDatabase(context);
        List<ECEventBaseData> inserted = new ArrayList<>();
        // Posted before the transaction starts and paired with the did-change event after it. If
        // an exception is thrown, the whole batch is rolled back and the later events are never
        // posted.
        EventBus.getDefault().post(new ECDBWillChangeEvent());
        db.beginTransaction();
        try {
            for (ECEventBaseData event : events) {
                if (writeEvent(db, event, update, override) == ECDBEventChangeType.Insert) {
                    inserted.add(event);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        EventBus.getDefault().post(new ECDBDidChangeEvent());
        if (!events.isEmpty()) {
            // A copy is posted, so later changes to the caller's list do not reach subscribers.
            EventBus.getDefault().post(new ECDBEventsChangeEvent(new ArrayList<>(events)));
        }
        if (update) {
            // inserted holds only the events that this listing added, and events holds the whole
            // listing.
            EventBus.getDefault().post(new ECAPIEventListEvent(inserted, events, null));
        }
    }

    public static void saveMessage(Context context, ECEventBaseData event) {
        SQLiteDatabase db = getDatabase(context);
        int change;
        db.beginTransaction();
        try {
            // Always overrides and never keeps stored view or sending state. No will-change or
            // did-change events are posted around this write.
            change = writeEvent(db, event, false, true);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (change != 0) {
            EventBus.getDefault().post(new ECDBEventChangeEvent(change, event));
        }
    }

    public static void saveMedia(Context context, ECMediaData media) {
        SQLiteDatabase db = getDatabase(context);
        db.beginTransaction();
        try {
            writeMedia(db, media);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Posted even when the media was the same as before, because writeMedia reports no
        // outcome.
        EventBus.getDefault().post(new ECDBMediaChangeEvent(media));
    }

    /**
     * Sending that was cut off (status SENDING) waits to be sent again.
     */
    public static void resetUnsentMessages(Context context) {
        SQLiteDatabase db = getDatabase(context);
        ContentValues values = new ContentValues();
        values.put(ECDBEvents.COL_SENDING_STATUS, ECEventDataSendingStatus.WAITING);
        // This runs without a transaction, and each table is updated separately.
        for (ECDBEvents table : EVENT_TABLES) {
            db.update(table.getTableName(), values, ECDBEvents.COL_SENDING_STATUS + " = ?",
                    new String[]{String.valueOf(ECEventDataSendingStatus.SENDING)});
        }
    }

    public static void resetUnsentMedia(Context context) {
        ContentValues values = new ContentValues();
        values.put(ECDBMedia.COL_SENDING_STATUS, ECEventDataSendingStatus.WAITING);
        getDatabase(context).update(ECDBMedia.TABLE_NAME, values, ECDBMedia.COL_SENDING_STATUS + " = ?",
                new String[]{String.valueOf(ECEventDataSendingStatus.SENDING)});
    }

    /*****************************
     * Deleting
     *****************************/

    private static void deleteEvent(SQLiteDatabase db, ECDBEvents table, String echoId) {
        // GPS keys are read from the event row and its media rows before those rows are deleted.
        // The event row goes last because its GPS key is read first.
        String[] args = new String[]{echoId};
        deleteGPS(db, table.getTableName(), ECDBEvents.COL_GPS_KEY, ECDBEvents.COL_ECHO_ID + " = ?", args);
        deleteGPS(db, ECDBMedia.TABLE_NAME, ECDBMedia.COL_GPS_KEY, ECDBMedia.COL_EVENT_ECHO_ID + " = ?", args);
        db.delete(ECDBMedia.TABLE_NAME, ECDBMedia.COL_EVENT_ECHO_ID + " = ?", args);
        db.delete(ECDBLocation.TABLE_NAME, ECDBLocation.COL_EVENT_ECHO_ID + " = ?", args);
        db.delete(table.getTableName(), ECDBEvents.COL_ECHO_ID + " = ?", args);
    }

    public static void deleteMessages(Context context, List<ECEventBaseData> events) {
        SQLiteDatabase db = getDatabase(context);
        EventBus.getDefault().post(new ECDBWillChangeEvent());
        db.beginTransaction();
        try {
            for (ECEventBaseData event : events) {
                // Events with no echo id are skipped, since every stored row has one.
                if (event.echoId != null) {
                    deleteEvent(db, tableFor(event.eventType), event.echoId);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        EventBus.getDefault().post(new ECDBDidChangeEvent());
    }

    /**
     * Deletes alerts whose expiry passed more than graceSeconds ago, and events marked deleted or
     * expired.
     */
    public static void deleteExpiredMessages(Context context, int graceSeconds) {
        SQLiteDatabase db = getDatabase(context);
        // Multiplying by 1000L keeps the product in long. With int, a grace of 3,000,000 seconds
        // would overflow.
        long expiredBefore = new Date().getTime() - graceSeconds * 1000L;
        List<ECEventBaseData> expired = queryEvents(db, ECDBEvents.COL_STATUS + " IN (?, ?, ?)",
                new String[]{String.valueOf(ECEventDataStatus.STATUS_DELETED), String.valueOf(ECEventDataStatus.STATUS_EXPIRED),
                        String.valueOf(ECEventDataStatus.STATUS_REMOTE_DELETE)});
        try (Cursor cursor = db.query(ECDBAlertEvents.TABLE_NAME, null, ECDBAlertEvents.COL_EXPIRES + " < ?",
                new String[]{String.valueOf(expiredBefore)}, null, null, null)) {
            while (cursor.moveToNext()) {
                // An alert that is both expired and marked deleted can appear twice in the list.
                // Deleting the same echo id twice just removes nothing the second time.
                expired.add(readEvent(db, cursor, EVENT_TABLES[2]));
            }
        }
        // Returns without posting change events when nothing qualifies. Otherwise deleteMessages
        // does the deleting inside its own transaction.
        if (expired.isEmpty()) {
            return;
        }
        deleteMessages(context, expired);
    }

    public static void deleteAllMessages(Context context) {
        SQLiteDatabase db = getDatabase(context);
        EventBus.getDefault().post(new ECDBWillChangeEvent());
        db.beginTransaction();
        try {
            for (ECDBEvents table : EVENT_TABLES) {
                db.delete(table.getTableName(), null, null);
            }
            db.delete(ECDBMedia.TABLE_NAME, null, null);
            db.delete(ECDBLocation.TABLE_NAME, null, null);
            // GPS rows are cleared along with everything else, so no fix is left without an owner.
            db.delete(ECDBGPS.TABLE_NAME, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        EventBus.getDefault().post(new ECDBDidChangeEvent());
    }
}
