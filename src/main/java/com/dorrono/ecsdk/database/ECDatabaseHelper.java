/*
 * Opens a single SQLite file and builds or upgrades its eight tables by handing one descriptor
 * object per table to ECDBTable. Callers get a shared helper from getHelper. Android's
 * SQLiteOpenHelper then runs onCreate when the file is first created, and onUpgrade when the
 * stored version is below dbVer.
 */
package com.dorrono.ecsdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrono.ecsdk.database.schemes.ECDBAlertEvents;
import com.dorrono.ecsdk.database.schemes.ECDBEvents;
import com.dorrono.ecsdk.database.schemes.ECDBGPS;
import com.dorrono.ecsdk.database.schemes.ECDBLocation;
import com.dorrono.ecsdk.database.schemes.ECDBMedia;
import com.dorrono.ecsdk.database.schemes.ECDBMessageEvents;
import com.dorrono.ecsdk.database.schemes.ECDBReportEvents;
import com.dorrono.ecsdk.database.schemes.ECDBTable;
import com.dorrono.ecsdk.database.schemes.ECDBTriggerEvents;

import timber.log.Timber;

/**
 *
 * Simple Database Helper for Dorrono SDK
 */
@SuppressWarnings("WeakerAccess")
public class ECDatabaseHelper extends SQLiteOpenHelper {

    static final String dbName = "dorrono.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade, with the stored version as
     * oldVersion and this value as newVersion.
     */
    static final int dbVer = 15;
    private static ECDatabaseHelper instance;

    public ECDatabaseHelper(Context context) {
        super(context, dbName, null, dbVer);
    }


    /**
     * Lazily creates the shared helper and is synchronized so two threads can't each build one.
     * Only the first caller's Context is kept; later ones are ignored.
     */
    public static synchronized ECDatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new ECDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public synchronized void close() {
        // The static instance field is left set, so getHelper keeps returning this same helper
        // after close.
        Timber.d("Closed Database helper");

        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Each call passes a fresh descriptor. The four event subclasses reuse the events layout
        // under their own names and with their extra columns.
        ECDBTable.onCreate(database, new ECDBGPS());
        ECDBTable.onCreate(database, new ECDBLocation());
        ECDBTable.onCreate(database, new ECDBMedia());

        ECDBTable.onCreate(database, new ECDBEvents());
        ECDBTable.onCreate(database, new ECDBMessageEvents());
        ECDBTable.onCreate(database, new ECDBAlertEvents());
        ECDBTable.onCreate(database, new ECDBReportEvents());
        ECDBTable.onCreate(database, new ECDBTriggerEvents());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {
        ECDBTable.onUpgrade(database, oldVersion, newVersion, new ECDBGPS());
        ECDBTable.onUpgrade(database, oldVersion, newVersion, new ECDBLocation());
        ECDBTable.onUpgrade(database, oldVersion, newVersion, new ECDBMedia());

        ECDBTable.onUpgrade(database, oldVersion, newVersion, new ECDBEvents());
        ECDBTable.onUpgrade(database, oldVersion, newVersion, new ECDBMessageEvents());
        ECDBTable.onUpgrade(database, oldVersion, newVersion, new ECDBAlertEvents());
        ECDBTable.onUpgrade(database, oldVersion, newVersion, new ECDBReportEvents());
        ECDBTable.onUpgrade(database, oldVersion, newVersion, new ECDBTriggerEvents());
    }

}
