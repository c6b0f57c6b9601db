/*
 * Reads and writes the app's stored data through a SQLDelight driver. getAppStorage returns a
 * Query whose mapper turns each cursor row into AppStorageData. setAppStorage inserts or replaces
 * a row, then notifies the appStorageData table so that queries with listeners re-run.
 */
package org.mivario.mobile

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * Queries of the appStorageData table in the shape SQLDelight generates: the one row (id 1) is read
 * whole and replaced whole.
 */
public class AppStorageQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The mapper reads columns by index: the id at 0 with !! because it is non-null, and the seven
   * text columns at 1 to 7 as nullable strings. SELECT * ties this to the table's column order.
   */
  public fun getAppStorage(): Query<AppStorageData> = Query(-1_403_101_201, arrayOf("appStorageData"),
      driver, "AppStorage.sq", "getAppStorage", """
  |SELECT *
  |FROM appStorageData
  """.trimMargin()) { cursor ->
    AppStorageData(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7)
    )
  }

  public fun setAppStorage(appStorageData: AppStorageData) {
    driver.execute(-1_146_329_517, """
        |INSERT OR REPLACE INTO appStorageData (id, viewed_sys_alerts, saved_locations, favorite_trips, favorite_schedules, favorite_stations, time_windows, preferences)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          // The bind indexes follow the statement's column list. An id already present replaces
          // that row instead of adding a second one.
          bindLong(0, appStorageData.id)
          bindString(1, appStorageData.viewed_sys_alerts)
          bindString(2, appStorageData.saved_locations)
          bindString(3, appStorageData.favorite_trips)
          bindString(4, appStorageData.favorite_schedules)
          bindString(5, appStorageData.favorite_stations)
          bindString(6, appStorageData.time_windows)
          bindString(7, appStorageData.preferences)
        }
    // Uses the same identifier as execute. Emitting the table name tells every Query on
    // appStorageData, getAppStorage among them, to signal its listeners.
    notifyQueries(-1_146_329_517) { emit ->
      emit("appStorageData")
    }
  }
}
