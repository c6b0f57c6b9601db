/*
 * Declares one suspending call that fetches station locations as a map keyed by string.
 */
package org.mivario.mobile.multiplatform.api.mivarioOrg

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioOrg.dto.StationLocation

interface MivarioOrgService {
    suspend fun getStationLocations(): Response<Map<String, StationLocation>>
}
