/*
 * Declares a suspending call that turns entered text into a wrapped autocomplete response.
 */
package org.mivario.mobile.multiplatform.api.autocomplete

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACResponse

interface AutocompleteService {
    suspend fun getAutoSuggestions(enteredText: String): Response<ACResponse>
}
