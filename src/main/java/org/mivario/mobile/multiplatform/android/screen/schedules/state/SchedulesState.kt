package org.mivario.mobile.multiplatform.android.screen.schedules.state

import org.mivario.mobile.multiplatform.model.routes.RoutesVM
import org.mivario.mobile.multiplatform.model.schedulesSearch.SchedulesSearchVM
import org.mivario.mobile.multiplatform.model.stops.StopsVM

/**
 * This object contains the view models and the state that will be used
 * for the schedules.
 */
object SchedulesState {
    /**
     * Being held by an object, these view models live for the whole process and are shared by
     * every schedules screen.
     */
    val routesVM = RoutesVM()
    val stopsVM = StopsVM()
    val schedulesSearchVM = SchedulesSearchVM()

    /**
     * Only routes are refreshed; stops and search results keep their current data.
     */
    fun refreshSchedulesState() {
        routesVM.update()
    }
}
