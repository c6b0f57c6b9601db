/*
 * Renders a card's transaction history as two switchable lists: recent trips, and orders placed in
 * the last 30 days. TransactionHistoryView owns a TxnHistoryVM built for the card. BuildUI reads
 * that model's current state and passes it to buildUIContent, together with the saved tab state
 * and the view itself. buildUIContent sets the top bar and draws two tab buttons; each logs an
 * analytics event and switches the tab. It then calls TripHistory or OrderHistory with the
 * matching sub-state, and each of those shows a loading box, an empty message or a lazy list
 * filled by tripItems or orderItems.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.time.Instant
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.util.DataUtils.getShortDateDisplayString
import org.mivario.mobile.multiplatform.android.util.Utils.getAsCurrencyString
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.theme.MIVARIOTealTheme
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.keycard.OrdersViewState
import org.mivario.mobile.multiplatform.model.keycard.TripsViewState
import org.mivario.mobile.multiplatform.model.keycard.TxnHistoryVM
import org.mivario.mobile.multiplatform.model.keycard.TxnHistoryViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Implements AnalyticsLoggable so that the tab buttons in buildUIContent can log taps through
 * logEvent on this instance.
 */
class TransactionHistoryView(keyCard: KeyCardObject) : AnalyticsLoggable {

    /**
     * Created once per view instance from the constructor card. List contents come from this
     * model, while headings and row text use the card passed to each composable.
     */
    private val txnHistoryVM = TxnHistoryVM(keyCard)

    @Composable
    fun BuildUI(keyCard: KeyCardObject) {

        val context = LocalContext.current
        // The hosting MainActivity is needed by buildUIContent to update the shared top bar.
        val activity = context.getMainActivity()

        // rememberSaveable holds the MutableState itself, so a tab change survives recomposition
        // and is stored with the screen's saved state. A new screen starts on TRIPS.
        val currentTab = rememberSaveable { currentViewTab() }


        // Reads the model state's current value once, so this composition works from one snapshot
        // holding both the trips and the orders sub-states.
        val txnHistoryState = txnHistoryVM.state.getState().value

        MIVARIOTealTheme(false) {
            // Passes this view so that the top-level helper can call its composables and logEvent.
            buildUIContent(activity, currentTab, this, keyCard, txnHistoryState)
        }
    }

    @Composable
    fun TripHistory(keyCard: KeyCardObject, tripsViewState: TripsViewState) {
        Column(Modifier.padding(horizontal = 20.dp)) {
            Spacer(modifier = Modifier.height(24.dp))
            // The alias is appended only when it is non-empty. For example, the alias "Work" gives
            // the recentTrips text followed by ": Work", and an empty alias leaves the plain
            // heading.
            Text(
                "${StringResources.getString("recentTrips")}${if (keyCard.alias.isNotEmpty()) ": " + keyCard.alias else ""}",
                style = MaterialTheme.typography.h2
            )
            Spacer(modifier = Modifier.height(6.dp))


            // Loading is checked first, so the spinner replaces the list even when trips are
            // already present.
            if (tripsViewState.isLoading) {
                // The fixed 60 dp box keeps the spinner from taking the full screen height.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)) {
                    LoadingScreens.LoadingScreen()
                }
            } else {
                if (tripsViewState.trips.isEmpty()) Text(
                    "No trips for ${keyCard.alias}",
                    modifier = Modifier.padding(vertical = 18.dp),
                    style = MaterialTheme.typography.subtitle2.bold()
                ) else {

                    // fillMaxSize lets the list take the space left under the headings and scroll
                    // on its own.
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        tripItems(tripsViewState, keyCard)
                    }
                }
            }

        }
    }

    @Composable
    fun OrderHistory(keyCard: KeyCardObject, ordersViewState: OrdersViewState) {
        Column(Modifier.padding(horizontal = 20.dp)) {
            Spacer(modifier = Modifier.height(24.dp))
            // Unlike the trips heading, this uses cardDisplayAlias and always appends it, with no
            // empty check.
            Text(
                "${StringResources.getString("ordersPlacedLast30")} for ${keyCard.cardDisplayAlias}",
                style = MaterialTheme.typography.h2
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                StringResources.getString("forCompleteHistory"),
                style = MaterialTheme.typography.subtitle2.bold()
            )

            Spacer(modifier = Modifier.height(6.dp))

            // Same order as the trips tab: loading takes precedence over both the empty message
            // and the list.
            if (ordersViewState.isLoading) {
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)) {
                    LoadingScreens.LoadingScreen()
                }
            } else {
                if (ordersViewState.orders.isEmpty()) Text(
                    StringResources.getString("noOrdersPlacedLast30") + " for ${keyCard.cardDisplayAlias}",
                    modifier = Modifier.padding(vertical = 18.dp),
                    style = MaterialTheme.typography.body2
                ) else {

                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        orderItems(ordersViewState, keyCard)
                    }
                }
            }

        }
    }
}

/** The two lists the screen switches between. */
enum class TxnHistoryTab { TRIPS, ORDERS }

/** A new screen opens on the trips. */
private fun currentViewTab(): MutableState<TxnHistoryTab> = mutableStateOf(TxnHistoryTab.TRIPS)

/** The top bar, the tab buttons and the selected list. */
@Composable
private fun buildUIContent(
    activity: MainActivity,
    currentTab: MutableState<TxnHistoryTab>,
    view: TransactionHistoryView,
    keyCard: KeyCardObject,
    txnHistoryState: TxnHistoryViewState,
) {
    // Runs on every recomposition of this content, setting the title and primary colour for the
    // transaction history route.
    activity.updateTopBar(
        mainText = StringResources.getString("transactionHistory"),
        backgroundColor = MaterialTheme.colors.primary,
        routeCheck = BuyNavigation.Routes.transactionHistory
    )
    Column(Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
        Row(Modifier.fillMaxWidth().background(MaterialTheme.colors.primary).padding(horizontal = 20.dp, vertical = 12.dp)) {
            // checked is derived from the tab state, so exactly one of the two buttons is shown as
            // selected.
            Buttons.SecondaryAltButton(
                text = StringResources.getString("tripHistory"),
                checked = currentTab.value == TxnHistoryTab.TRIPS
            ) {
                // The event is logged on every tap, before the tab changes, including a tap on the
                // tab that is already shown.
                view.logEvent(AnalyticsEvent.TXN_HISTORY_TRIP_HISTORY_TAP)
                currentTab.value = TxnHistoryTab.TRIPS
            }
            Spacer(Modifier.width(12.dp))
            Buttons.SecondaryAltButton(
                text = StringResources.getString("orderHistory"),
                checked = currentTab.value == TxnHistoryTab.ORDERS
            ) {
                view.logEvent(AnalyticsEvent.TXN_HISTORY_ORDER_HISTORY_TAP)
                currentTab.value = TxnHistoryTab.ORDERS
            }
        }
        // The when is exhaustive over the enum, so adding a tab value requires a new branch here.
        when (currentTab.value) {
            TxnHistoryTab.TRIPS -> view.TripHistory(keyCard, txnHistoryState.tripsState)
            TxnHistoryTab.ORDERS -> view.OrderHistory(keyCard, txnHistoryState.ordersState)
        }
    }
}

/** One row a trip: where it started, its mode and day, and its fare. */
private fun LazyListScope.tripItems(tripsViewState: TripsViewState, keyCard: KeyCardObject) {
    // Each trip produces a header, a detail line, an optional fare line and then a divider.
    items(tripsViewState.trips) { trip ->
        Column(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
            Text(trip.getHeaderTextDisplay(), style = MaterialTheme.typography.h3)
            // Instant.ofEpochSecond reads the entry date as seconds. listOfNotNull drops missing
            // parts before joining with a bullet: mode "Bus" with a date shows "Bus • " plus the
            // short date, "Bus" alone when there is no date, and an empty line when both are
            // missing.
            Text(
                listOfNotNull(trip.mode, trip.getEntryDateEpoch()?.let { Instant.ofEpochSecond(it).getShortDateDisplayString() })
                    .joinToString(" \u2022 "),
                style = MaterialTheme.typography.body2
            )
            // The fare line is omitted entirely when amount is null.
            trip.amount?.let { Text(it.getAsCurrencyString(), style = MaterialTheme.typography.body2) }
        }
        Divider()
    }
}

/** One row an order: what it added to the card, its day and its total. */
private fun LazyListScope.orderItems(ordersViewState: OrdersViewState, keyCard: KeyCardObject) {
    // Each order produces a header, one date and price line, and a divider.
    items(ordersViewState.orders) { order ->
        Column(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
            // The card's display alias is appended directly after the summary text.
            Text(order.summaryDisplay + keyCard.cardDisplayAlias, style = MaterialTheme.typography.h3)
            // Only the date can be missing here. The total is always included, so the line reads
            // either "date • total" or just the total.
            Text(
                listOfNotNull(order.orderDateEpoch?.let { Instant.ofEpochSecond(it).getShortDateDisplayString() }, order.total_price.getAsCurrencyString())
                    .joinToString(" \u2022 "),
                style = MaterialTheme.typography.body2
            )
        }
        Divider()
    }
}
