/*
 * Shows the user's keycard orders and ticket orders on two tabs, each fed by its own service
 * manager. It also supports filtering, paging and expanding an order's details. Filter choices go
 * to OrderFilterActivity as indices and come back in onActivityResult. There applyFilterOptions
 * turns them into dates, strings and a total, and reissues both history requests. Each history
 * callback either replaces the tab's list on the first load after a reset, or appends to a copy of
 * it, and passes the result to the adapter's refresh methods. A progress view stays up until both
 * tabs have finished loading or failing.
 */
package org.mivario.android.app.septakey.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ActivityOrderHistoryBinding;
import org.mivario.android.app.septakey.MivarioKeyConstants;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.services.apiinterfaces.model.septakey.order.OrdersResponse;
import org.mivario.android.app.support.DateTimeUtils;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.ticketing.MobileTicketingServiceManager;

public class OrderHistoryActivity extends BaseActivity implements MivarioKeyServiceManager.KeycardOrderHistoryListener,
    OrderItemAdapter.OrderItemAdapterListener,
    MivarioKeyServiceManager.OrderDetailsListener,
    OrderListFragment.OrdersFragmentListener,
    MobileTicketingServiceManager.GetOrderHistoryListener,
    MobileTicketingServiceManager.GetOrderHistoryDetailsListener {

  private static final String TAG = "OrderHistoryActivity";

  /**
   * Page sizes: the first request asks for 10 orders per tab and each "see more" asks for 10 more.
   */
  private final int NUMBER_ORDERS_INITIAL_LOAD = 10;
  private final int NUMBER_ORDERS_LOAD_MORE = 10;
  /**
   * Count of "see more" pages requested per tab since the last reset; used to compute the next
   * range.
   */
  private int extraKeycardOrdersLoaded = 0;
  private int extraTicketsOrdersLoaded = 0;
  /**
   * Orders currently listed per tab. -1 means no load has finished since the last reset, which
   * marks the next result as a first page that replaces the list instead of appending.
   */
  private int keycardOrdersShown = -1;
  private int ticketsOrdersShown = -1;

  private OrderPageViewAdapter pageAdapter;

  /**
   * Filter values as sent to the services, where null means unfiltered. totalAmount stays -1.0
   * until applyFilterOptions turns any negative into null.
   */
  private String orderNumber;
  private Date startDate;
  private Date endDate;
  private String orderStatus;
  private Double totalAmount = -1.0;
  private String orderType;

  /**
   * Indices returned by the filter screen, 0 meaning no filter; kept so the filter screen reopens
   * with the same choices.
   */
  private int chosenDate = 0;
  private int chosenStatus = 0;
  private int chosenType = 0;

  /**
   * Each flag is set false when its tab's request starts and true when that request succeeds or
   * fails; the spinner hides only when both are true.
   */
  private boolean isKeycardHistoryLoaded = false;
  private boolean isTicketHistoryLoaded = false;
  private ActivityOrderHistoryBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initializeActivity();
    binding = ActivityOrderHistoryBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setTitle(R.string.order_history_heading);
    initializeView();
  }

  @Override
  protected void onResume() {
    super.onResume();
    AuthenticationUtils.validateLoggedIn(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.filter_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onSupportNavigateUp() {
    this.onBackPressed();
    return true;
  }

  /**
   * Show/hide the details view for an order.
   *
   * @param orderId       The ID for the order to show details for
   * @param isShowing     Whether the order's details view is currently shown
   * @param isTicketOrder Whether or not the order is for tickets
   */
  @Override
  public void onShowDetails(String orderId, boolean isShowing, boolean isTicketOrder) {

    // Works on a copy, so the adapter's list changes only through a refresh call.
    List<OrdersResponse.Order> orders;
    if (isTicketOrder) {
      orders = getDeepCopyOfTicketOrders();
    } else {
      orders = getDeepCopyOfKeycardOrders();
    }

    OrdersResponse.Order order = new OrdersResponse.Order();
    // If no order id matches, pos stays -1 and order remains the new empty Order.
    int pos = -1;
    for (int i = 0; i < orders.size(); i++) {
      if (orders.get(i).getOrderId().equals(orderId)) {
        order = orders.get(i);
        order.setShowing(isShowing);
        pos = i;
        break;
      }
    }

    // Details are fetched only when the order has no products yet, and the callback receives pos
    // so it can place the loaded order at that index. Otherwise the copy with the changed showing
    // flag goes straight to the adapter.
    if (isTicketOrder) {
      if (order.getProducts().isEmpty()) {
        MobileTicketingServiceManager.getOrderDetails(this, order, pos);
      } else {
        pageAdapter.refreshTicketOrderList(orders, null, areFiltersApplied());
      }
    } else if (order.getProducts().isEmpty()) {
      MivarioKeyServiceManager.getOrderDetails(this, order, pos);
    } else {
      pageAdapter.refreshKeycardOrderList(orders, null, areFiltersApplied());
    }
  }

  @Override
  public void onOrderDetailsLoaded(OrdersResponse.Order order, int index) {
    order.setShowing(true);

    // A fresh copy is taken when the response arrives, and the loaded order replaces the entry at
    // the index that was passed to getOrderDetails.
    List<OrdersResponse.Order> orderList = getDeepCopyOfKeycardOrders();
    orderList.set(index, order);
    pageAdapter.refreshKeycardOrderList(orderList, null, areFiltersApplied());
  }

  @Override
  public void onOrderDetailsLoadFailed(OrdersResponse.Order order, int index) {
    // No refresh happens here, so the adapter keeps its current view of this order.
    order.setShowing(false);
    Toast.makeText(this, R.string.error_msg_order_details, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSessionTimeout() {
    AuthenticationUtils.onSessionTimedOut(this);
  }

  public List<OrdersResponse.Order> getDeepCopyOfKeycardOrders() {
    List<OrdersResponse.Order> orders = pageAdapter.getKeycardOrderList();

    // New list of clone() results, so adding or replacing entries in it leaves the adapter's list
    // as it was.
    List<OrdersResponse.Order> orderCopy = new ArrayList<>(orders.size());
    for (OrdersResponse.Order o : orders) {
      orderCopy.add(o.clone());
    }
    return orderCopy;
  }

  public List<OrdersResponse.Order> getDeepCopyOfTicketOrders() {
    List<OrdersResponse.Order> orders = pageAdapter.getTicketOrderList();

    List<OrdersResponse.Order> orderCopy = new ArrayList<>(orders.size());
    for (OrdersResponse.Order o : orders) {
      orderCopy.add(o.clone());
    }
    return orderCopy;
  }

  /**
   * Returns both tabs to the first-load state so the next history results replace the lists. Both
   * view-more buttons stay hidden until a result says more orders exist.
   */
  public void resetOrdersShown() {
    keycardOrdersShown = -1;
    ticketsOrdersShown = -1;
    extraKeycardOrdersLoaded = 0;
    extraTicketsOrdersLoaded = 0;
    pageAdapter.toggleKeycardViewMoreButton(false);
    pageAdapter.toggleTicketViewMoreButton(false);
  }

  private boolean areFiltersApplied() {
    // True when any filter differs from its default. totalAmount counts as unset both as -1,
    // before applyFilterOptions, and as null, after it.
    return !((orderNumber == null || orderNumber.isEmpty())
        && chosenDate == 0
        && chosenStatus == 0
        && chosenType == 0
        && (totalAmount == null || totalAmount == -1));
  }

  public void onFilterClicked(MenuItem item) {
    // Current indices go out under the same FILTER_ keys the filter screen reads; request code 16
    // is matched in onActivityResult.
    Intent filterOrders = new Intent(this, OrderFilterActivity.class);
    filterOrders.putExtra("FILTER_ORDER_NUMBER", orderNumber);
    filterOrders.putExtra("FILTER_DATE", chosenDate);
    filterOrders.putExtra("FILTER_TYPE", chosenType);
    filterOrders.putExtra("FILTER_STATUS", chosenStatus);
    filterOrders.putExtra("FILTER_TOTAL", totalAmount);
    startActivityForResult(filterOrders, 16);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only the low 16 bits are compared, so a request code carrying extra upper bits still matches
    // 16. Result 17 is what the filter screen sets on apply, so a cancelled screen changes
    // nothing.
    if ((requestCode & 0xffff) == 16) {
      if (resultCode == 17 && data != null) {
        orderNumber = data.getStringExtra("FILTER_ORDER_NUMBER");
        chosenDate = data.getIntExtra("FILTER_DATE", 0);
        chosenType = data.getIntExtra("FILTER_TYPE", 0);
        chosenStatus = data.getIntExtra("FILTER_STATUS", 0);
        totalAmount = data.getDoubleExtra("FILTER_TOTAL", -1);
        applyFilterOptions();
      }
    }
  }

  private void initializeActivity() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.mivario_key_blue)));
    }
  }

  private void initializeView() {
    initializeTabAndViewPager();

    // Offline, no request is sent and the spinner is hidden directly, since neither load flag
    // would ever be set.
    if (!GeneralUtils.isConnectedToInternet(this)) {
      GeneralUtils.showNoNetworkConnectionToast(this, R.string.error_msg_no_network);
      binding.orderHistoryProgressView.setVisibility(View.GONE);
    } else {
      // The first load uses the default filters. The ticket request takes no type or total, and
      // null with 10 asks for the first page.
      MivarioKeyServiceManager.getOrderHistory(this, orderNumber, startDate,
          endDate, orderType, orderStatus, totalAmount, null,
          NUMBER_ORDERS_INITIAL_LOAD);
      MobileTicketingServiceManager.getOrderHistory(this, orderNumber, startDate, endDate,
          orderStatus, null, NUMBER_ORDERS_INITIAL_LOAD);
    }
  }

  private void initializeTabAndViewPager() {

    ViewPager2 viewPager = binding.ordersViewPager;
    pageAdapter = new OrderPageViewAdapter(this);
    viewPager.setAdapter(pageAdapter);

    TabLayout tabLayout = binding.ordersTabLayout;

    // Position 0 is labelled keycard and position 1 tickets; any other position only logs.
    new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
      switch (position) {
        case 0:
          tab.setText(R.string.order_keycard_tab);
          break;
        case 1:
          tab.setText(R.string.order_tickets_tab);
          break;
        default:
          Log.e(TAG, "Orders view pager should only have two options");
      }
    }).attach();

    // Select the tickets tab once, then go back to the keycard tab
    try {
      // getTabAt returns null when a tab is missing, and the catch keeps that from crashing setup.
      tabLayout.getTabAt(1).select();
      tabLayout.getTabAt(0).select();
    } catch (NullPointerException e) {
      Log.e(TAG, "Could not select Order history tab: " + e);
    }
  }

  private void applyFilterOptions() {
    // An empty order number becomes null so the services get no order-number filter.
    if (orderNumber != null && orderNumber.isEmpty()) {
      orderNumber = null;
    }

    // Maps the date index to a range, and 0 or any unknown index clears it. Example: 3 gives a
    // start seven days ago and an end of now, while 1 and 2 use a single day as both start and
    // end.
    switch (chosenDate) {
      default:
        startDate = null;
        endDate = null;
        break;
      case 1:
        startDate = new Date();
        endDate = startDate;
        break;
      case 2:
        startDate = DateTimeUtils.getDateYesterday();
        endDate = startDate;
        break;
      case 3:
        startDate = DateTimeUtils.getDate7DaysAgo();
        endDate = new Date();
        break;
      case 4:
        startDate = DateTimeUtils.getDate30DaysAgo();
        endDate = new Date();
        break;
      case 5:
        startDate = DateTimeUtils.getDate3MonthsAgo();
        endDate = new Date();
        break;
    }
    // Status and type are sent as the display label at the chosen index, so those array strings
    // are also the values the services receive.
    if (chosenStatus != 0) {
      orderStatus = getResources().getStringArray(R.array.filter_order_status_options)[chosenStatus];
    } else {
      orderStatus = null;
    }
    if (chosenType != 0) {
      orderType = getResources().getStringArray(R.array.filter_order_type_options)[chosenType];
    } else {
      orderType = null;
    }
    // Negative totals, including the -1 from the filter screen, become null so no total is sent.
    if (totalAmount < 0) {
      totalAmount = null;
    }

    // Paging restarts and both flags are cleared before the two requests, so the spinner stays
    // until both answer.
    resetOrdersShown();
    isKeycardHistoryLoaded = false;
    isTicketHistoryLoaded = false;
    binding.orderHistoryProgressView.setVisibility(View.VISIBLE);

    MivarioKeyServiceManager.getOrderHistory(this, orderNumber, startDate,
        endDate, orderType, orderStatus, totalAmount, null,
        NUMBER_ORDERS_INITIAL_LOAD);
    MobileTicketingServiceManager.getOrderHistory(this, orderNumber, startDate, endDate,
        orderStatus, null, NUMBER_ORDERS_INITIAL_LOAD);
  }

  /**
   * Builds the summary line above a tab's list. With no filters, a first page that has more to
   * load gets the view-more wording and anything else the plain one. With filters, total, status
   * and type form one phrase, and the order number with the applied-date label forms another. The
   * tickets tab leaves out total and type because its request does not send them. Trimming drops
   * the leading space when earlier parts are absent.
   */
  private String updateFiltersAppliedText(int total, int shown, boolean isTickets, boolean isInitialLoad) {
    if (!areFiltersApplied()) {
      if (isInitialLoad) {
        return getResources().getString(R.string.order_filter_text_all_view_more, shown, total);
      } else {
        return getResources().getString(R.string.order_filter_text_all, shown, total);
      }
    }

    StringBuilder phrase = new StringBuilder();

    if (totalAmount != null && !isTickets) {
      phrase.append("$").append(MivarioKeyConstants.FARE_FORMATTER.format(totalAmount));
    }

    if (chosenStatus != 0) {
      phrase.append(" ").append(orderStatus);
    }

    if (chosenType != 0 && !isTickets) {
      phrase.append(" ").append(orderType);
    }

    StringBuilder dateString = new StringBuilder();
    if (orderNumber != null && !orderNumber.isEmpty()) {
      dateString.append(orderNumber);
    }

    // The date index always adds a label from the applied-date array, including for index 0.
    dateString.append(" ").append(getResources().getStringArray(R.array.filter_date_options_applied)[chosenDate]);

    return getResources().getString(R.string.order_filter_text_combo, phrase.toString().trim(),
        dateString.toString().trim(), shown, total);
  }

  /**
   * Called when we need to load more orders.
   *
   * @param isTicketing whether or not we want to load more ticket orders
   */
  @Override
  public void onSeeMoreClicked(boolean isTicketing) {
    // Each click asks for the next block of 10: the first click passes 11 and 20, the second 21
    // and 30. Only the clicked tab's flag is cleared, so the spinner hides as soon as that tab
    // answers.
    if (isTicketing) {
      extraTicketsOrdersLoaded += 1;
      isTicketHistoryLoaded = false;
      MobileTicketingServiceManager.getOrderHistory(this, orderNumber, startDate, endDate,
          orderStatus, (extraTicketsOrdersLoaded * NUMBER_ORDERS_LOAD_MORE) + 1,
          (extraTicketsOrdersLoaded + 1) * NUMBER_ORDERS_LOAD_MORE);
    } else {
      extraKeycardOrdersLoaded += 1;
      isKeycardHistoryLoaded = false;
      MivarioKeyServiceManager.getOrderHistory(this, orderNumber, startDate, endDate,
          orderType, orderStatus, totalAmount, (extraKeycardOrdersLoaded *
              NUMBER_ORDERS_LOAD_MORE) + 1, (extraKeycardOrdersLoaded + 1) * NUMBER_ORDERS_LOAD_MORE);
    }

    binding.orderHistoryProgressView.setVisibility(View.VISIBLE);
  }

  /**
   * See callback documentation in MivarioKeyServiceManager
   *
   * @param ordersTotalCount total # orders on the backend associated with user's account
   * @param orderList        list of ordered keycard items
   */
  @Override
  public void onKeycardOrderHistoryLoaded(Integer ordersTotalCount,
                                          List<OrdersResponse.Order> orderList) {
    boolean isInitialLoad = false;
    // A first load after a reset replaces the list and shows the view-more button when the total
    // exceeds 10. Later loads append to a copy of the current list and hide the button once
    // everything is listed. Example: with 25 orders the list shows 10, then 20, then 25, and
    // reaching 25 hides the button.
    if (keycardOrdersShown < 0) {

      if (ordersTotalCount > NUMBER_ORDERS_INITIAL_LOAD) {
        pageAdapter.toggleKeycardViewMoreButton(true);
        isInitialLoad = true;
      }
    } else {
      List<OrdersResponse.Order> ordersAlreadyShown = getDeepCopyOfKeycardOrders();
      ordersAlreadyShown.addAll(orderList);
      orderList = ordersAlreadyShown;
      if (orderList.size() >= ordersTotalCount) {
        pageAdapter.toggleKeycardViewMoreButton(false);
      }
    }
    keycardOrdersShown = orderList.size();
    // isInitialLoad is true only on a first load that has more orders to fetch, which selects the
    // view-more wording.
    String info = updateFiltersAppliedText(ordersTotalCount, keycardOrdersShown, false, isInitialLoad);
    pageAdapter.refreshKeycardOrderList(orderList, info, areFiltersApplied());
    isKeycardHistoryLoaded = true;
    hideProgressSpinner();
  }

  @Override
  public void onKeycardOrderHistoryLoadFailed() {
    Toast.makeText(this, R.string.error_msg_order_history_keycard, Toast.LENGTH_LONG).show();
    // The flag is still set on failure so the spinner can hide once the other tab answers.
    isKeycardHistoryLoaded = true;
    hideProgressSpinner();
  }

  /**
   * See callback documentation in MobileTicketingServiceManager
   *
   * @param ordersTotalCount total # orders on the backend associated with user's account
   * @param orderList        list of ordered ticket items
   */
  @Override
  public void onTicketingOrderHistoryLoaded(Integer ordersTotalCount,
                                            List<OrdersResponse.Order> orderList) {
    boolean isInitialLoad = false;
    // Same replace-or-append logic as the keycard callback, applied to the tickets tab.
    if (ticketsOrdersShown < 0) {
      if (ordersTotalCount > NUMBER_ORDERS_INITIAL_LOAD) {
        isInitialLoad = true;
        pageAdapter.toggleTicketViewMoreButton(true);
      }
    } else {
      List<OrdersResponse.Order> ordersAlreadyShown = getDeepCopyOfTicketOrders();
      ordersAlreadyShown.addAll(orderList);
      orderList = ordersAlreadyShown;
      if (orderList.size() >= ordersTotalCount) {
        pageAdapter.toggleTicketViewMoreButton(false);
      }
    }
    ticketsOrdersShown = orderList.size();

    String info = updateFiltersAppliedText(ordersTotalCount, ticketsOrdersShown, true, isInitialLoad);
    pageAdapter.refreshTicketOrderList(orderList, info, areFiltersApplied());

    isTicketHistoryLoaded = true;
    hideProgressSpinner();
  }

  @Override
  public void onTicketingOrderHistoryLoadFailed() {
    Toast.makeText(this, R.string.error_msg_order_history_tickets, Toast.LENGTH_LONG).show();
    isTicketHistoryLoaded = true;
    hideProgressSpinner();
  }

  @Override
  public void onTicketingOrderDetailsLoaded(OrdersResponse.Order order, int index) {
    // Mirrors onOrderDetailsLoaded for the tickets list.
    order.setShowing(true);

    List<OrdersResponse.Order> orderList = getDeepCopyOfTicketOrders();
    orderList.set(index, order);
    pageAdapter.refreshTicketOrderList(orderList, null, areFiltersApplied());
  }

  @Override
  public void onTicketingOrderDetailsLoadFailed(OrdersResponse.Order order, int index) {
    order.setShowing(false);

    Toast.makeText(this, R.string.error_msg_order_details, Toast.LENGTH_SHORT).show();
  }

  private void hideProgressSpinner() {
    // Both history requests must have answered, by success or failure, before the spinner is
    // hidden.
    if (isKeycardHistoryLoaded && isTicketHistoryLoaded) {
      binding.orderHistoryProgressView.setVisibility(View.GONE);
    }
  }
}
