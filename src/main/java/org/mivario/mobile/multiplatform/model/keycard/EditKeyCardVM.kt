/*
 * Validates a new alias or four-character PIN for a key card, then sends it through the shared key
 * service on the view model's coroutine scope. Each edit first marks loading and clears the error
 * and success flag. A validation failure ends loading with an error before any request is made,
 * and a returned response later sets either the success flag or the error message.
 */
package org.mivario.mobile.multiplatform.model.keycard

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.EditCardParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.EditableCardInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class EditKeyCardVM: BaseKMPViewModel<EditKeyCardViewState>(EditKeyCardViewState()),
    AnalyticsLoggable {
    override fun load() {
        //No main load
    }

    fun editAlias(keyCard: KeyCardObject, alias: String) {
        // Resetting editCardWasSuccessful here keeps a success from an earlier edit from being
        // read as this edit's result.
        setState { copy(isLoading = true, error = null, editCardWasSuccessful = false) }

        if (alias.isEmpty()) {
            setState { copy(isLoading = false, error = "Alias cannot be empty") }
            return
        }

        // Only the alias is filled in, and pin is passed as null.
        val eParams = EditCardParams(
            EditableCardInfo(pin = null, alias)
        )

        // The request runs asynchronously, so editAlias returns while isLoading is still true.
        vmScope.launch {
            val response = KeyServiceImpl.instance.editKeyCard(keyCard.fare_media_id, eParams)
            if (response is Response.Success) {
                setState { copy(isLoading = false, editCardWasSuccessful = true) }
            } else if (response is Response.Error) {
                setState { copy(isLoading = false, error = response.message) }
            }
        }
    }

    fun editPin(keyCard: KeyCardObject, pin: String) {
        setState { copy(isLoading = true, error = null, editCardWasSuccessful = false) }

        // Only a PIN of exactly four characters passes, so "123" or "12345" is rejected, and the
        // characters themselves are not checked.
        if (pin.isEmpty() || pin.length != 4) {
            setState { copy(isLoading = false, error = "Alias cannot be empty") }
            return
        }

        val eParams = EditCardParams(
            EditableCardInfo(pin = pin)
        )

        vmScope.launch {
            val response = KeyServiceImpl.instance.editKeyCard(keyCard.fare_media_id, eParams)
            if (response is Response.Success) {
                setState { copy(isLoading = false, editCardWasSuccessful = true) }
            } else if (response is Response.Error) {
                setState { copy(isLoading = false, error = response.message) }
            }
        }
    }
}
