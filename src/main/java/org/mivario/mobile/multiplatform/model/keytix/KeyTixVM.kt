/*
 * Drives the KeyTix screen state by fetching tickets and orders from the key service and storing
 * the results through setState. Inactive tickets from the ticket-update response are published
 * first. If that response lists active tickets, a second call fetches their details and merges
 * them in, stamping lastRefreshedAt. The stored originalTicketResponse is what later active-ticket
 * refreshes rebuild from, so a successful getTickets must come first. The companion object
 * separately decides whether the KeyTix tab is visible and lets one caller observe that flag.
 */
package org.mivario.mobile.multiplatform.model.keytix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ErrorResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyTix
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.TicketActivationBody
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.base.Utils
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.reportString

class KeyTixVM: BaseKMPViewModel<KeyTixViewState>(initialState = KeyTixViewState()), AnalyticsLoggable {
  init {
    // Construction starts a first load and registers the periodic check, which does nothing until
    // a load has stored active tickets and a refresh time.
    vmScope.launch { load() }
    setupDataRefresh()
  }

  override fun load() {
    // Lists are emptied and the error cleared so nothing from an earlier load shows while
    // fetching.
    setState {
      copy(isLoading = true,
           error = null,
           tickets = emptyList(),
           orders = emptyList())
    }
    // Orders are fetched only after getTickets returns; getOrders never touches isLoading, so the
    // tickets result ends the loading state.
    vmScope.launch{
      getTickets()
      getOrders()
    }
  }

  private fun setupDataRefresh() {
    // The check runs with an interval of 15.0, and stopOnError is set, so a thrown failure is
    // logged through onFail and polling is asked to stop.
    repeat(
      action = { refreshActiveTickets() },
      onFail = { logERR("setupDataRefresh() failed: " + it.reportString()) },
      interval = 15.0,
      stopOnError = true
    )
  }

  private fun refreshActiveTickets() {
    if(state.value.activeTickets.isEmpty()) return

    // Only updateActiveTickets sets lastRefreshedAt, so no refresh happens until it has succeeded
    // once.
    val lastUpdatedAt = state.value.lastRefreshedAt ?: return
    val now = Clock.System.now()
    // Example: a refresh 290 seconds ago is skipped, and a later poll at 305 seconds re-fetches.
    val secondsSinceLastUpdate = (now - lastUpdatedAt).inWholeSeconds

    // Active tickets are re-fetched at most once every five minutes
    if (secondsSinceLastUpdate >= 300) {
      log("refreshActiveTickets()")
      vmScope.launch{
        updateActiveTickets()
      }
    }
  }

  private suspend fun getTickets(){
    log("getTickets")
    when (val result = KeyServiceImpl.instance.postTicketUpdates()) {
      is Response.Success -> {
        val data = result.data

        // A missing or empty ticket_version is treated as an expired session, so active tickets
        // are never requested.
        if (data.ticket_version.isNullOrEmpty()) {
          setState {
            copy(
              isLoading = false,
              error = "Session Expired. Logging out. Please log back in to view your KeyTix."
            )
          }
          return
        }

        val inactiveTickets = data.inactiveTickets.map { it.asKeyTix }

        // fullTickets keeps every entry while tickets holds the consolidated list;
        // needsChangePassword is cleared on any successful update.
        setState {
          copy(isLoading = false,
               fullTickets = inactiveTickets,
               tickets = KeyTix.consolidate(inactiveTickets),
               originalTicketResponse = data,
               needsChangePassword = false)
        }

        // With no active tickets, lastRefreshedAt stays unset, so the periodic refresh never fires
        // for this load.
        if(data.activeTickets.isEmpty()) {
          setState { copy(isLoading = false) }
          return
        }

        updateActiveTickets()
      }
      is Response.Error -> {
        // needsChangePassword is set only when the cached session also holds a temp token; a
        // token-refresh message ends loading without showing an error.
        if (ErrorResponse.isTempToken(result.message) && KeyServiceCache.current.isTempToken) {
          logERR("Encountered needsChangePassword")
          setState { copy(isLoading = false, needsChangePassword = true) }
        } else if(result.message != ErrorResponse.tokenRefresh){
          logERR("getTickets(): ${result.message}")
          setState { copy(isLoading = false, error = result.message) }
        } else {
          setState { copy(isLoading = false) }
        }
      }
    }
  }

  private fun updateActiveTickets() {
    // Active tickets are rebuilt from the stored response each time, not from the current lists.
    val original = state.value.originalTicketResponse ?: return
    val inactiveTickets = original.inactiveTickets.map { it.asKeyTix }

    vmScope.launch{
      when(val result = KeyServiceImpl.instance.getActiveTickets()){
        is Response.Success -> {
          // Each active ticket is combined with the fetched details by KeyTix.from, and tickets
          // for which it returns null are dropped.
          val activeTickets = with(Utils) { original.activeTickets.asyncMap { ticket ->
            KeyTix.from(ticket, result.data)
          } }.filterNotNull()

          // The refresh time is stamped only on success, so after a failed fetch every later poll
          // retries.
          setState {
            copy(fullTickets = activeTickets + inactiveTickets,
                 tickets = KeyTix.consolidate(activeTickets + inactiveTickets),
                 lastRefreshedAt = Clock.System.now())
          }
        }
        is Response.Error -> logERR("getActiveTickets() -> getActiveTickets(): ${result.message}")
      }
    }
  }

  private suspend fun getOrders() {
    log("getOrders()")

    when(val result = KeyServiceImpl.instance.getMTOrders()) {
      is Response.Success -> setState { copy(orders = result.data.result) }
      is Response.Error -> {
        logERR("getOrders(): ${result.message}")
        // As in getTickets, token-refresh errors are logged but not shown.
        if (result.message != ErrorResponse.tokenRefresh) {
          setState { copy(error = result.message) }
        }
      }
    }
  }

  fun activate(keyTix: KeyTix, numTickets: Int) {
    if (numTickets == 0)
      return
    setState { copy(isLoading = true, error = null, didActivateTickets = false) }

    val ticketMetaData = state.value.activateTicketMetaData(
      ticket = keyTix.asInactiveTicket,
      quantity = numTickets
    )
    // A null metadata result is reported as a shortage, quoting the quantity on keyTix.
    if (ticketMetaData == null) {
      setState {
        copy(
          isLoading = false,
          error = "Tried to activate $numTickets tickets but only found ${keyTix.quantity}"
        )
      }
      return
    }

    vmScope.launch {
      val activateTicketBody = TicketActivationBody(
        product_id = keyTix.tt_id,
        ticketlist = ticketMetaData,
      )
      when (val result = KeyServiceImpl.instance.activateTicket(activateTicketBody)) {
        is Response.Success -> {
          log("activate(ticketNumber: $numTickets) activateTicketBody: $activateTicketBody")
          setState { copy(isLoading = false, didActivateTickets = true) }
          // Success triggers a full reload, which clears the lists and fetches tickets and orders
          // again.
          update()
        }

        is Response.Error -> {
          logERR("activate(ticketNumber: $numTickets): ${result.message}")
          setState { copy(isLoading = false, error = result.message) }
        }
      }
    }
  }

  fun update(){
    load()
  }

  companion object{
    /**
     * The visibility state sits in the companion, so it is shared by every KeyTixVM instance.
     */
    private var visibilityJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Default)

    private var keyTixObserverJob: Job? = null
    private val _isKeyTixTabVisible = MutableStateFlow(false)
    fun isKeyTixTabVisible(): StateFlow<Boolean> = _isKeyTixTabVisible
    fun isKeyTixTabVisibleValue(): Boolean = _isKeyTixTabVisible.value

    // The tab is shown when the account has active tickets or past orders
    fun evaluateKeyTixTabVisibility(keyTixCapableLogin: Boolean) {
      // Any evaluation still in flight is cancelled so its result cannot overwrite this one.
      visibilityJob?.cancel()

      if (!keyTixCapableLogin) {
        _isKeyTixTabVisible.value = false
        return
      }

      visibilityJob = scope.launch {
        // A failed check counts as false; for example, an error on active tickets with past orders
        // true still shows the tab.
        val hasActive = when (val result = KeyServiceImpl.instance.hasActiveTickets()) {
          is Response.Success -> result.data
          is Response.Error -> false
        }
        val hasPast = when (val result = KeyServiceImpl.instance.hasPastOrders()) {
          is Response.Success -> result.data
          is Response.Error -> false
        }
        _isKeyTixTabVisible.value = hasActive || hasPast
      }
    }

    fun reset() {
      // reset leaves keyTixObserverJob running, so the observer receives the false value.
      visibilityJob?.cancel()
      _isKeyTixTabVisible.value = false
    }

    fun observeKeyTixTabVisibility(onChange: (Boolean) -> Unit) {
      keyTixObserverJob?.cancel()
      // Only one observer is kept, and a new call cancels the previous collector; onChange runs on
      // Main and first receives the current value, which StateFlow delivers to each new collector.
      keyTixObserverJob = CoroutineScope(Dispatchers.Main).launch {
        isKeyTixTabVisible().collect {
          onChange(it)
        }
      }
    }
  }
}
