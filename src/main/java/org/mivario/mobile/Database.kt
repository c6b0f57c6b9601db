/*
 * Exposes both query classes and, through the companion, the schema and a factory. Both come from
 * extension functions on Database::class, so Database(driver) builds the implementation on the
 * given SqlDriver.
 */
package org.mivario.mobile

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import org.mivario.mobile.shared.newInstance
import org.mivario.mobile.shared.schema

/**
 * The database interface SQLDelight generates for the two query groups; DatabaseImpl implements it.
 */
public interface Database : Transacter {
  public val appStorageQueries: AppStorageQueries

  public val keyServiceDataQueries: KeyServiceDataQueries

  public companion object {
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = Database::class.schema

    public operator fun invoke(driver: SqlDriver): Database = Database::class.newInstance(driver)
  }
}
