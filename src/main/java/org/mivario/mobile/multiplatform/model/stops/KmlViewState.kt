/*
 * Immutable state that KmlVM replaces through copies while it fetches each route's KML.
 */
package org.mivario.mobile.multiplatform.model.stops

import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

/**
 * The kmls map is keyed by route_id, with null for a route whose fetch failed.
 */
data class KmlViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val routes: List<Route> = listOf(),
    val kmls: Map<String, String?> = mapOf()
): BaseKMPViewState()
