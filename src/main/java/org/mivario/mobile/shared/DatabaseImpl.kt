/*
 * Defines the SQLite database behind the Database interface: two tables, appStorageData and
 * keyServiceData, plus query objects that share one driver. Schema.create builds both tables
 * directly in their version 8 form. Schema.migrate brings an older file up step by step through
 * migrateInternal, pausing at each AfterVersion callback so the callback runs against the schema
 * of the version it names. Each step in migrateInternal is guarded to run only when the upgrade
 * crosses that version, so migrate can call it for several adjoining ranges without repeating
 * work.
 */
package org.mivario.mobile.shared

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import org.mivario.mobile.AppStorageQueries
import org.mivario.mobile.Database
import org.mivario.mobile.KeyServiceDataQueries

/**
 * Transactions come from TransacterImpl, and both query objects below are built on the same driver
 * passed in here.
 */
internal class DatabaseImpl(
    driver: SqlDriver,
) : TransacterImpl(driver), Database {
    override val appStorageQueries: AppStorageQueries = AppStorageQueries(driver)

    override val keyServiceDataQueries: KeyServiceDataQueries = KeyServiceDataQueries(driver)

    /**
     * Version, create and migrate must agree: create builds the same columns, in the same order,
     * that migrating from version 1 reaches.
     */
    object Schema : SqlSchema<QueryResult.Value<Unit>> {
        // Raising this number needs a matching guarded step in migrateInternal and the same change
        // in create.
        override val version: Long
            get() = 8

        // Used for a fresh database; CREATE TABLE IF NOT EXISTS leaves an existing table
        // untouched, so it never adds missing columns.
        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS appStorageData(
            |    id INTEGER PRIMARY KEY,
            |    viewed_sys_alerts TEXT,
            |    saved_locations TEXT,
            |    favorite_trips TEXT,
            |    favorite_schedules TEXT,
            |    favorite_stations TEXT,
            |    time_windows TEXT,
            |    preferences TEXT
            |)
            """.trimMargin(), 0)
            driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS keyServiceData(
            |    id INTEGER PRIMARY KEY,
            |    token_id TEXT,
            |    contact_id TEXT,
            |    expiryTime TEXT,
            |    dbKeyId TEXT,
            |    accessToken TEXT,
            |    user Text, -- stringify me
            |    tokenRefreshTime INTEGER, -- epoch seconds,
            |    password TEXT,
            |    usernames TEXT,
            |    preferredCardId TEXT,
            |    isTempToken INTEGER
            |)
            """.trimMargin(), 0)
            return QueryResult.Unit
        }

        // Callbacks outside [oldVersion, newVersion) are skipped, and the rest run in ascending
        // afterVersion order. Example: old 3, new 8, one callback after 5 gives migrateInternal(3,
        // 6), which adds isTempToken, the three favorites columns and time_windows; then the
        // callback runs; then migrateInternal(6, 8) drops the old tables and adds preferences.
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> {
            // Tracks the version the file has reached, so each range starts where the previous one
            // ended.
            var lastVersion = oldVersion
            callbacks.filter {
                oldVersion <= it.afterVersion && it.afterVersion < newVersion
            }.sortedBy { it.afterVersion }
                .forEach { callback ->
                    migrateInternal(driver, lastVersion, callback.afterVersion + 1)
                    callback.block(driver)
                    lastVersion = callback.afterVersion + 1
                }
            // Runs any steps beyond the last callback, or the whole range when no callback
            // applied.
            if (lastVersion < newVersion) {
                migrateInternal(driver, lastVersion, newVersion)
            }
            return QueryResult.Unit
        }

        // Step n runs only when oldVersion <= n < newVersion, so ranges that meet end to end never
        // run a step twice.
        private fun migrateInternal(driver: SqlDriver,
                                    oldVersion: Long,
                                    newVersion: Long): QueryResult.Value<Unit> {
            if (oldVersion <= 1L && newVersion > 1L) {
                driver.execute(null, """
                |CREATE TABLE IF NOT EXISTS keyServiceData(
                |    id INTEGER PRIMARY KEY,
                |    token_id TEXT,
                |    contact_id TEXT,
                |    expiryTime TEXT,
                |    dbKeyId TEXT,
                |    accessToken TEXT,
                |    user Text, -- stringify me
                |    tokenRefreshTime INTEGER, -- epoch seconds,
                |    password TEXT,
                |    usernames TEXT,
                |    preferredCardId TEXT
                |)
                """.trimMargin(), 0)
            }
            // Creates appStorageData with only its first three columns; steps 4, 5 and 7 add the
            // rest.
            if (oldVersion <= 2L && newVersion > 2L) {
                driver.execute(null, """
                |CREATE TABLE IF NOT EXISTS appStorageData(
                |    id INTEGER PRIMARY KEY,
                |    viewed_sys_alerts TEXT,
                |    saved_locations TEXT
                |)
                """.trimMargin(), 0)
            }
            // keyServiceData gains isTempToken, appended after preferredCardId to match the column
            // order in create.
            if (oldVersion <= 3L && newVersion > 3L) {
                driver.execute(null, "ALTER TABLE keyServiceData ADD COLUMN isTempToken INTEGER", 0)
            }
            if (oldVersion <= 4L && newVersion > 4L) {
                // Same columns in the same order as create, since rows are read back by position.
                driver.execute(null, "ALTER TABLE appStorageData ADD COLUMN favorite_trips TEXT", 0)
                driver.execute(null, "ALTER TABLE appStorageData ADD COLUMN favorite_schedules TEXT", 0)
                driver.execute(null, "ALTER TABLE appStorageData ADD COLUMN favorite_stations TEXT", 0)
            }
            if (oldVersion <= 5L && newVersion > 5L) {
                driver.execute(null, "ALTER TABLE appStorageData ADD COLUMN time_windows TEXT", 0)
            }
            // Removes tables and one index that create does not define.
            if (oldVersion <= 6L && newVersion > 6L) {
                driver.execute(null, "DROP TABLE cache_table", 0)
                driver.execute(null, "DROP TABLE calendar_bus", 0)
                driver.execute(null, "DROP TABLE holiday_bus", 0)
                driver.execute(null, "DROP TABLE calendar_rail", 0)
                driver.execute(null, "DROP TABLE holiday_rail", 0)
                driver.execute(null, "DROP TABLE dbVersion", 0)
                driver.execute(null, "DROP TABLE bus_stop_directions", 0)
                driver.execute(null, "DROP TABLE trips_rail", 0)
                driver.execute(null, "DROP TABLE serviceHours", 0)
                driver.execute(null, "DROP TABLE stopNameLookUpTable", 0)
                driver.execute(null, "DROP TABLE reverseStopSearch", 0)
                driver.execute(null, "DROP TABLE stop_route_direction", 0)
                driver.execute(null, "DROP TABLE routes_rail_boundaries", 0)
                driver.execute(null, "DROP INDEX tripRAILIDX", 0)
                driver.execute(null, "DROP TABLE stopIDRouteLookup", 0)
                driver.execute(null, "DROP TABLE routes_bus", 0)
                driver.execute(null, "DROP TABLE routes_rail", 0)
                driver.execute(null, "DROP TABLE stops_bus", 0)
                driver.execute(null, "DROP TABLE stop_times_bus", 0)
                driver.execute(null, "DROP TABLE trips_bus", 0)
                driver.execute(null, "DROP TABLE stops_rail", 0)
                driver.execute(null, "DROP TABLE stop_times_rail", 0)
                driver.execute(null, "DROP TABLE routes_rail_stops", 0)
            }
            // Last step; its guard matches the current schema version, 8.
            if (oldVersion <= 7L && newVersion > 7L) {
                driver.execute(null, "ALTER TABLE appStorageData ADD COLUMN preferences TEXT", 0)
            }
            return QueryResult.Unit
        }
    }
}
