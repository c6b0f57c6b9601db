/*
 * Splits the routes held in the shared remote config state into bus, metro and rr lists for the
 * view. Construction launches load in vmScope. load first clears the lists and sets isLoading,
 * then launches a coroutine that reads RemoteConfigVM.currentState once and publishes the grouped
 * lists. update only relaunches load, so each call repeats that read.
 */
package org.mivario.mobile.multiplatform.model.routes

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

/**
 * Pure routes view logic shared across platforms.
 *
 * Resolves bundled + remote parent routes into transit-type buckets.
 */
class RoutesVM : BaseKMPViewModel<RoutesViewState>(RoutesViewState()), AnalyticsLoggable {

    init {
        vmScope.launch {
            load()
        }
    }

    override fun load() {
        setState {
            it.copy(
                isLoading = true,
                error = null,
                busRoutes = emptyList(),
                metroRoutes = emptyList(),
                rrRoutes = emptyList()
            )
        }

        vmScope.launch {
            // Reads a one-time snapshot rather than a subscription, so later config changes appear
            // only after load runs again.
            val (bus, rr, bundledMetro) = with(RoutesShared) { RemoteConfigVM.currentState.routes.routesByType() }

            // Remote parent routes take precedence over the bundled ones
            val metroRoutes = RemoteConfigVM.currentState.config?.parentRoutes?.values?.toList() ?: bundledMetro

            setState {
                it.copy(
                    isLoading = false,
                    busRoutes = bus,
                    metroRoutes = metroRoutes,
                    rrRoutes = rr
                )
            }
        }
    }

    fun update() {
        vmScope.launch {
            load()
        }
    }
}
