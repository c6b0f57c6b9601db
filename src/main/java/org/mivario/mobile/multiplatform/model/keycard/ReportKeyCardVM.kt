/*
 * Drives a key-card report screen: report checks the reason locally, then calls the key service in
 * a coroutine and maps its Error or Success response onto the view state's loading, error and
 * success flags.
 */
package org.mivario.mobile.multiplatform.model.keycard

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class ReportKeyCardVM : BaseKMPViewModel<ReportKeyCardViewState>(initialState = ReportKeyCardViewState()),
    AnalyticsLoggable {

    override fun load() {}

    fun report(keyCard: KeyCardObject, reason: String) {
        // Clears any earlier error and success before each attempt, so a retry never shows the
        // outcome of the previous one.
        setState { copy(isLoading = true, error = null, successfulReport = false) }
        // Only a zero-length reason is rejected here; a reason made only of spaces still goes to
        // the service.
        if (reason.isEmpty()) {
            setState { copy(isLoading = false, error = "Reason cannot be empty") }
            return
        }

        vmScope.launch {
            when (val response = KeyServiceImpl.instance.reportKeyCard(keyCard.fare_media_id, reason)) {
                is Response.Error -> {
                    setState {
                        copy(
                            isLoading = false,
                            error = response.message
                        )
                    }
                }
                is Response.Success -> {
                    setState {
                        copy(
                            isLoading = false,
                            successfulReport = true
                        )
                    }
                }
            }
        }

    }
}
