/*
 * Immutable search screen state: query, transit and other autocomplete results, saved locations,
 * plus the base loading and error flags.
 */
package org.mivario.mobile.multiplatform.model.search

import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature
import org.mivario.mobile.multiplatform.api.autocomplete.dto.SavedLocation
import org.mivario.mobile.multiplatform.base.BaseKMPViewState
import org.mivario.mobile.multiplatform.caching.AppStorageCache

/**
 * savedLocations is read from the cache whenever a state is built without it, but copy() keeps the
 * existing list.
 */
data class SearchViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val query: String = "",
    val transitResults: List<ACFeature> = emptyList(),
    val otherResults: List<ACFeature> = emptyList(),
    val savedLocations: List<SavedLocation> = AppStorageCache.current.savedLocationObjects,
) : BaseKMPViewState()
