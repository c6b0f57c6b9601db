/*
 * Keeps one SQLDelight Database, built from a driver, and reads and writes two single-row records:
 * app storage and key service data. dbSetup must run first, because every query goes through
 * getInstance, which force-unwraps the stored database. Reads catch any exception and return an
 * empty cache, while saves log, write and let exceptions reach the caller.
 */
package org.mivario.mobile.multiplatform.caching

import app.cash.sqldelight.db.SqlDriver
import org.mivario.mobile.Database
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.reportString

internal object Caching : AnalyticsLoggable {

    private fun getInstance(): Database { return db!! }
    private var db: Database? = null
    private var driver: SqlDriver? = null


    private val routesIdentifier get() = "API/routes"
    private fun getStopsIdentifier(route: Route) = "$routesIdentifier/${route.route_id}/stops"
    /**
     * For example, route_id 7, stop_id 3 and no endStop give API/routes/7/stops/3:null, because a
     * null id is printed as null.
     */
    private fun getArrivalsIdentifier(route: Route, startStop: Stop, endStop: Stop? = null) = "${getStopsIdentifier(route)}/${startStop.stop_id}:${endStop?.stop_id}"

    /**
     * A later call replaces both fields and does not close the previous driver.
     */
    fun dbSetup(driver: SqlDriver){
        val newDB = Database(driver)
        Caching.driver = driver
        Caching.db = newDB
        log("dbSetup complete")
    }

    /* app storage */

    internal fun getAppStorageData(): AppStorageCache {
        // executeAsOne throws when there is no row or more than one, and getInstance throws before
        // setup; both cases end in the fallback below.
        return try {
            getInstance()
                .appStorageQueries
                .getAppStorage()
                .executeAsOne()
                .asAppStorageCache
        } catch (e: Exception) {
            // One null for each column that asAppStorageCache maps.
            AppStorageCache(
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
        }
    }

    internal fun saveAppStorageData(data: AppStorageCache) {

        // Prints only five fields; time windows and preferences are left out.
        log("""
            saveAppStorageData(data: AppStorageCache(
                    viewedSysAlerts=${data.viewedSysAlerts}, 
                    savedLocations=${data.savedLocations},
                    favoriteTrips=${data.favoriteTrips},
                    favoriteSchedules=${data.favoriteSchedules},
                    favoriteStations=${data.favoriteStations}
                )
            )
        """.trimIndent())

        getInstance()
            .appStorageQueries
            .setAppStorage(data.getAsAppStorageData())

        log("saveAppStorageData SUCCESS")
    }

    /* key service data */

    internal fun getKeyServiceData(): KeyServiceCache {

        return try {
            val data = getInstance()
                .keyServiceDataQueries
                .getKeyServiceCache()
                .executeAsOne()
            // The with block puts KeyServiceCache in scope so that its asKeyServiceCache extension
            // on the row resolves.
            with(KeyServiceCache) { data.asKeyServiceCache() }
        } catch (e: Exception) {
            // Unlike the app storage read, a failure here is logged before the fallback.
            logERR("getKeyServiceData: ${e.reportString()}")
            // The fallback uses an empty list and false, not null, in the ninth and eleventh
            // positions.
            KeyServiceCache(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                emptyList(),
                null,
                false
            )
        }
    }

    internal fun saveKeyServiceData(data: KeyServiceCache) {

        log("""
            saveKeyServiceData(data: 
                ${data.currentCachePrint}
            )
        """.trimIndent())

        getInstance()
            .keyServiceDataQueries
            .setKeyServiceCache(data.getAsKeyService())

        log("saveKeyServiceData SUCCESS")
    }

}
