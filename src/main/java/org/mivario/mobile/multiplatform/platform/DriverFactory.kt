/*
 * Builds the SQLDelight driver for the app's SQLite file and configures each connection for
 * write-ahead logging with full synchronous writes.
 */
package org.mivario.mobile.multiplatform.platform

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import org.mivario.mobile.Database

public class DriverFactory(private val context: Context) {
  public fun createDriver(): SqlDriver {
    // No AfterVersion callbacks are passed, so upgrades run only what Database.Schema itself
    // defines.
    val callback = object : AndroidSqliteDriver.Callback(Database.Schema, *emptyArray<AfterVersion>()) {
      override fun onConfigure(db: SupportSQLiteDatabase) {
        super.onConfigure(db)
        db.setPragma("JOURNAL_MODE = WAL")
        db.setPragma("SYNCHRONOUS = 2")
      }

      private fun SupportSQLiteDatabase.setPragma(pragma: String) {
              query("PRAGMA $pragma").apply{moveToFirst();close()}
      }
    }

    return AndroidSqliteDriver(Database.Schema, context, "MIVARIO.db", callback = callback)
  }
}
