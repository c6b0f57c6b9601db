/*
 * Abstract arrival contract: subclasses supply the trip id, headsign, release name and an optional
 * full route.
 */
package unnamed

import org.mivario.mobile.multiplatform.api.www3.dto.Route

abstract class ArrivalInterface {
    abstract val fullRoute: Route?
    abstract val release_name: String
    abstract val trip_headsign: String
    abstract val trip_id: String
}
