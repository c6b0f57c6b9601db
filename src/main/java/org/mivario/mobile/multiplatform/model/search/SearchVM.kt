/*
 * Drives an autocomplete search screen and keeps its list of saved locations in step with app
 * storage. update stores a changed query and calls load, which cancels any running search, clears
 * old results, and for queries of three or more characters fetches suggestions on the IO
 * dispatcher. The features are split into transit and landmark groups on Default and written to
 * state on Main. The saved-location methods write through AppStorageCache.current and then copy
 * its savedLocationObjects into state.
 */
package org.mivario.mobile.multiplatform.model.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.autocomplete.AutocompleteServiceImpl
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature
import org.mivario.mobile.multiplatform.api.autocomplete.dto.SavedLocation
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.caching.AppStorageCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class SearchVM : BaseKMPViewModel<SearchViewState>(SearchViewState()), AnalyticsLoggable {

    /**
     * Holds the running search so the next load can cancel it, and only the latest query's results
     * reach state.
     */
    private var searchJob: Job? = null

    override fun load() {
        val query = state.value.query
        searchJob?.cancel()
        // Clears old results and error before every search, so a short query shows empty lists
        // rather than stale matches.
        setState { it.copy(true, error = null, transitResults = emptyList(), otherResults = emptyList()) }
        // Queries shorter than three characters are not searched
        if (query.length < 3) {
            setState { it.copy(false) }
        } else {
            searchJob = vmScope.launch {
                withContext(Dispatchers.IO) {
                    val response = AutocompleteServiceImpl.getAutoSuggestions(query)
                    if (response is Response.Success) {
                        response.data.features?.also{ features ->
                            withContext(Dispatchers.Default) {
                                // The pair is destructured in order: the first list is treated as
                                // transit results and the second as landmarks.
                                val (transitResults, landmarkResults) = with(ACFeature) { features.partitionedByType }
                                withContext(Dispatchers.Main) {
                                    setState {
                                        // Unnamed features are dropped first, then transit is
                                        // capped at five, so eight named stops show the first
                                        // five; landmarks are not capped.
                                        it.copy(
                                            isLoading = false,
                                            transitResults = transitResults.filter { it.properties?.name != null }.take(5),
                                            otherResults = landmarkResults.filter { it.properties?.name != null }
                                        )
                                    }
                                }
                            }
                        } ?: run {
                            // A success without features still ends loading, with this message as
                            // the error.
                            logERR("Features was null, bad response")
                            withContext(Dispatchers.Main) {
                                setState { it.copy(false, error = "Features was null, bad response") }
                            }
                        }
                    } else {
                        // Only a Response.Error carries a message that is logged and shown.
                        response.also { resp ->
                            if (resp is Response.Error) {
                                logERR(resp.message)
                                withContext(Dispatchers.Main) {
                                    setState { it.copy(isLoading = false, error = resp.message) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun update(query: String) {
        log("update(query: $query) == ${state.value.query} ? ${if (query != state.value.query) "LOAD" else ""}")
        // Repeating the current query returns early, so the search is not restarted.
        if (query == state.value.query) {
            return
        } else {
            // The query is set before load runs, because load reads it from state.value.
            vmScope.launch {
                setState { it.copy(query = query) }
                load()
            }
        }
    }

    fun addSavedLocation(label: String, loc: ACFeature) {
        log("addSavedLocation(label: $label, loc: $loc)")
        // Any exception from storage is logged as a duplicate label, and state is left unchanged.
        try {
            AppStorageCache.current.addSavedLocation(
                SavedLocation(
                    label = label,
                    location = loc,
                )
            )
            setState { it.copy(savedLocations = AppStorageCache.current.savedLocationObjects) }
        } catch (e: Exception) {
            log("addSavedLocation failed. Already an instance of label: $label in the database.")
        }
    }
    fun updateSavedLocation(label: String, newlocation: ACFeature) {
        log("updateSavedLocation(label: $label, newlocation: $newlocation)")
        // The entry under label is replaced by a new SavedLocation that keeps the same label.
        AppStorageCache.current.updateSavedLocation(
            label = label,
            newLocation = SavedLocation(
                    label = label,
                    location = newlocation
            )
        )
        setState { it.copy(savedLocations = AppStorageCache.current.savedLocationObjects) }
    }

    fun removeSavedLocation(label: String) {
        log("removeSavedLocation(label: $label")
        AppStorageCache.current.removeSavedLocation(label)
        // State is re-read from the cache so the view matches storage after removal.
        setState { it.copy(savedLocations = AppStorageCache.current.savedLocationObjects) }
    }

}
