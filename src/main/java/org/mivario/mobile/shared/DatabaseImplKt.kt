/*
 * Database::class extensions that return DatabaseImpl.Schema and wrap a given driver in a new
 * DatabaseImpl.
 */
@file:JvmName("DatabaseImplKt")

package org.mivario.mobile.shared

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import kotlin.reflect.KClass
import org.mivario.mobile.Database

internal val KClass<Database>.schema: SqlSchema<QueryResult.Value<Unit>>
    get() = DatabaseImpl.Schema

internal fun KClass<Database>.newInstance(driver: SqlDriver): Database = DatabaseImpl(driver)
