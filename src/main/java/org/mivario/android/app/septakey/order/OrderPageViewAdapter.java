/*
 * Feeds a two-page ViewPager2: page 0 lists keycard orders and page 1 mobile-ticket orders, each
 * an OrderListFragment. It keeps references to both pages so callers can push lists into them,
 * read lists back and show or hide See More by name. While a page does not exist yet, its calls do
 * nothing and its getter returns an empty list.
 */
package org.mivario.android.app.septakey.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import org.mivario.android.app.services.apiinterfaces.model.septakey.order.OrdersResponse;

public class OrderPageViewAdapter extends FragmentStateAdapter {
    private static final int NUM_OF_PAGES = 2;
    /**
     * Null until the page is made by createFragment or found by tag in the constructor;
     * createFragment replaces it each time it builds that page.
     */
    OrderListFragment keycardOrderFragment;
    OrderListFragment mobileTicketOrderFragment;

    public OrderPageViewAdapter(FragmentActivity fa) {
        super(fa);
        // A re-created activity gets back its saved pages without createFragment: they are found
        // by the tag the pager gives them.
        this.keycardOrderFragment = (OrderListFragment) fa.getSupportFragmentManager().findFragmentByTag("f" + getItemId(0));
        this.mobileTicketOrderFragment = (OrderListFragment) fa.getSupportFragmentManager().findFragmentByTag("f" + getItemId(1));
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        // Any position other than 0 builds the mobile-ticket page; getItemCount limits positions
        // to 0 and 1.
        if (position == 0) {
            this.keycardOrderFragment = OrderListFragment.newInstance(false);
            return this.keycardOrderFragment;
        }
        this.mobileTicketOrderFragment = OrderListFragment.newInstance(true);
        return this.mobileTicketOrderFragment;
    }

    /**
     * Forwards to the keycard page; the update is dropped if that page doesn't exist yet.
     */
    public void refreshKeycardOrderList(List<OrdersResponse.Order> orders, String filtersDescription, boolean isFiltered) {
        OrderListFragment orderListFragment = this.keycardOrderFragment;
        if (orderListFragment != null) {
            orderListFragment.notifyOfListChange(orders, filtersDescription, isFiltered);
        }
    }

    public void refreshTicketOrderList(List<OrdersResponse.Order> orders, String filtersDescription, boolean isFiltered) {
        OrderListFragment orderListFragment = this.mobileTicketOrderFragment;
        if (orderListFragment != null) {
            orderListFragment.notifyOfListChange(orders, filtersDescription, isFiltered);
        }
    }

    /**
     * Returns the page adapter's live list, or a new empty list that is tied to no page.
     */
    public List<OrdersResponse.Order> getKeycardOrderList() {
        OrderListFragment orderListFragment = this.keycardOrderFragment;
        if (orderListFragment != null) {
            return orderListFragment.getOrders();
        }
        return new ArrayList<>();
    }

    public List<OrdersResponse.Order> getTicketOrderList() {
        OrderListFragment orderListFragment = this.mobileTicketOrderFragment;
        if (orderListFragment != null) {
            return orderListFragment.getOrders();
        }
        return new ArrayList<>();
    }

    public void toggleKeycardViewMoreButton(boolean visible) {
        OrderListFragment orderListFragment = this.keycardOrderFragment;
        if (orderListFragment != null) {
            orderListFragment.toggleViewMoreButton(visible);
        }
    }

    public void toggleTicketViewMoreButton(boolean visible) {
        OrderListFragment orderListFragment = this.mobileTicketOrderFragment;
        if (orderListFragment != null) {
            orderListFragment.toggleViewMoreButton(visible);
        }
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Fixed at two; must match the positions handled in createFragment and the tag lookups in
        // the constructor.
        return NUM_OF_PAGES;
    }
}
