/*
 * Activates a key card through the key service and then fetches the user's cards to find and
 * publish the one just activated. activate turns loading on, sends the card number, serial, PIN
 * and alias, and on success hands off to getCards. An error response ends loading with its
 * message. getCards matches the card by its last four digits and replaces the whole state with a
 * success or error state.
 */
package org.mivario.mobile.multiplatform.model.keycard

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ActivateKeyCardInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ActivateKeyCardParams
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class ActivateKeyCardVM : BaseKMPViewModel<ActivateKeyCardViewState>(ActivateKeyCardViewState()), AnalyticsLoggable {
    override fun load() {}

    fun activate(cardNumber: String, serialNumber: String, pin: String, alias: String) {
        // The PIN is masked in the log, but the card number and serial are written in full.
        log("activate(cardNumber: $cardNumber, serialNumber: $serialNumber, pin: ***, alias: $alias)")

        vmScope.launch {
            setState { copy(isLoading = true) }

            val params = ActivateKeyCardParams(
                card_info = ActivateKeyCardInfo(
                    card_number = cardNumber,
                    serial_no = serialNumber,
                    pin = pin,
                    alias = alias,
                )
            )

            // Activation's success data is not read; the card is looked up again so the state
            // holds the listed card object.
            when (val response = KeyServiceImpl.instance.activateKeyCard(params)) {
                is Response.Success -> getCards(cardNo = cardNumber)
                is Response.Error -> setState { copy(isLoading = false, error = response.message) }
            }
        }
    }

    private suspend fun getCards(cardNo: String) {
        when (val response = KeyServiceImpl.instance.getKeyCards()) {
            is Response.Success -> {
                log("activate success -> getCards(): ${response.data}")

                // The activated card is identified by its last four digits
                val matchingCard = response.data.find { it.card_number.takeLast(4) == cardNo.takeLast(4) }

                // find keeps the first match, so input 5555000011112222 matches a listed card
                // ending in 2222.
                if(matchingCard == null) {
                    logERR("No card number match: $cardNo in ${response.data}")

                    // Builds a fresh state from the factory instead of copying the current one.
                    setState { ActivateKeyCardViewState.error("No card number match: $cardNo in ${response.data}") }
                } else {
                    setState { ActivateKeyCardViewState.success(matchingCard) }
                }
            }
            is Response.Error -> {
                logERR("getCards(): ${response.message}")

                setState { ActivateKeyCardViewState.error(response.message) }
            }
        }
    }
}
