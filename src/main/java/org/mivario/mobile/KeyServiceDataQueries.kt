/*
 * Caches the key service session in the keyServiceData table. getKeyServiceCache maps each row
 * into KeyServiceData. setKeyServiceCache inserts or replaces a row, then notifies the table so
 * that listening queries re-run. The token refresh time and the temp-token flag are stored as
 * integers; every other column, expiryTime included, is text.
 */
package org.mivario.mobile

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * Queries of the keyServiceData table in the shape SQLDelight generates: the one row (id 1) is read
 * whole and replaced whole.
 */
public class KeyServiceDataQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The mapper reads columns by index: 0 is the id, non-null through !!; 7 (tokenRefreshTime) and
   * 11 (isTempToken) are nullable Longs; the rest are strings. SELECT * ties this to the table's
   * column order.
   */
  public fun getKeyServiceCache(): Query<KeyServiceData> = Query(1_032_215_873, arrayOf("keyServiceData"),
      driver, "KeyServiceData.sq", "getKeyServiceCache", """
  |SELECT *
  |FROM keyServiceData
  """.trimMargin()) { cursor ->
    KeyServiceData(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)
    )
  }

  public fun setKeyServiceCache(keyServiceData: KeyServiceData) {
    driver.execute(1_797_425_539, """
        |INSERT OR REPLACE INTO keyServiceData (id, token_id, contact_id, expiryTime, dbKeyId, accessToken, user, tokenRefreshTime, password, usernames, preferredCardId, isTempToken)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 12) {
          // Binds twelve parameters in the statement's column order. isTempToken is bound with
          // bindLong, so the flag is stored as a number. An equal id replaces the existing row.
          bindLong(0, keyServiceData.id)
          bindString(1, keyServiceData.token_id)
          bindString(2, keyServiceData.contact_id)
          bindString(3, keyServiceData.expiryTime)
          bindString(4, keyServiceData.dbKeyId)
          bindString(5, keyServiceData.accessToken)
          bindString(6, keyServiceData.user)
          bindLong(7, keyServiceData.tokenRefreshTime)
          bindString(8, keyServiceData.password)
          bindString(9, keyServiceData.usernames)
          bindString(10, keyServiceData.preferredCardId)
          bindLong(11, keyServiceData.isTempToken)
        }
    // Emitting keyServiceData makes queries on this table, getKeyServiceCache among them, tell
    // their listeners to re-run.
    notifyQueries(1_797_425_539) { emit ->
      emit("keyServiceData")
    }
  }
}
