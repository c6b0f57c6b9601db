/*
 * Fetches key cards from the key service into KeyCardViewState. Construction calls load at once;
 * load resets the state to loading, then runs getCards in a coroutine on vmScope. getCards ends
 * every request by clearing isLoading and setting one of three results: sorted cards, a
 * password-change flag, or an error message.
 */
package org.mivario.mobile.multiplatform.model.keycard

import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ErrorResponse
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class KeyCardVM : BaseKMPViewModel<KeyCardViewState>(KeyCardViewState()),
  AnalyticsLoggable {

  init { load() }

  override fun load() {
    // The reset happens before the launch, so stale cards and errors are gone while the fetch
    // runs.
    setState {
      it.copy(isLoading = true,
        error = null,
        keyCards = listOf())
    }
    vmScope.launch {
      getCards()
    }
  }

  private suspend fun getCards() {
    val response = KeyServiceImpl.instance.getKeyCards()
    when(response) {
      is Response.Error -> {
        // A token-refresh message is skipped only in the log; the else branch below can still put
        // it into error.
        if (response.message != ErrorResponse.tokenRefresh) {
          logERR( "getCards(): ${response.message}")
        }

        // Both the error message and the cached session flag must point to a temp token. In that
        // case error stays null from the reset in load, and needsChangePassword is set.
        if (ErrorResponse.isTempToken(response.message) && KeyServiceCache.current.isTempToken) {
          logERR( "Encountered needsChangePassword")
          setState {
            it.copy(
              isLoading = false,
              needsChangePassword = true
            )
          }
        } else {
          setState {
            it.copy(
              isLoading = false,
              error = response.message,
              keyCards = if (it.keyCards.isNotEmpty()) it.keyCards else listOf()
            )
          }
        }
      }
      is Response.Success -> {
        log(
          "getCards(): ${response.data.size}... " +
            "${response.data.firstOrNull()?.nonPrepaidProducts}"
        )

        // Sorting on the negated flag puts false keys first, so preferred cards lead and the
        // stable sort keeps the rest in order, e.g. [A, B*, C] becomes [B*, A, C].
        setState {
          it.copy(
            isLoading = false,
            // preferred card first
            keyCards = response.data.sortedBy { kc -> !kc.isPreferred },
            needsChangePassword = false
          )
        }
      }
    }
  }

  fun update() {
    load()
  }

  /**
   * Reloads right after asking for the change, so the view goes through loading again.
   */
  fun setPreferredCard(fareMediaId: String) {
    KeyServiceImpl.instance.setPreferredCard(cardId = fareMediaId)
    update()
  }
}
