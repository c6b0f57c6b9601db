/*
 * Shows one of the two order-history lists, keycard or mobile-ticket orders as chosen by a boolean
 * in its arguments, as a RecyclerView backed by OrderItemAdapter. The host must be an
 * OrderHistoryActivity: it gets order header taps through the adapter and See More taps with the
 * list's flag. Lists are pushed in from outside with notifyOfListChange, which also sets the
 * filter caption and the empty-list message. The view binding lives only between onCreateView and
 * onDestroyView, while the adapter is kept past it.
 */
package org.mivario.android.app.septakey.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.mivario.android.app.R;
import org.mivario.android.app.databinding.FragmentOrderListBinding;
import org.mivario.android.app.septakey.authentication.SessionManager;
import org.mivario.android.app.services.apiinterfaces.model.septakey.order.OrdersResponse;

public class OrderListFragment extends Fragment {
    /**
     * Argument key for the isMobileTicketing flag; newInstance and onCreateView use the same
     * literal, so the two must stay equal.
     */
    private static final String ORDER_TYPE = "ORDER_TYPE";
    private static final String TAG = "OrderListFragment";
    private Activity activity;
    private FragmentOrderListBinding binding;
    /**
     * Stays false, the keycard list, when no arguments are set.
     */
    private boolean isMobileTicketing = false;
    private OrderItemAdapter mAdapter;
    private OrderHistoryActivity mListener;

    /**
     * The argument passed is the list's isMobileTicketing flag.
     */
    public interface OrdersFragmentListener {
        void onSeeMoreClicked(boolean z);
    }

    public static OrderListFragment newInstance(boolean isMobileTicketing) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putBoolean("ORDER_TYPE", isMobileTicketing);
        fragment.setArguments(args);
        return fragment;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentOrderListBinding.inflate(inflater, container, false);
        this.activity = getActivity();
        if (getArguments() != null) {
            // Read on every view creation, so a rebuilt view keeps its list type.
            this.isMobileTicketing = getArguments().getBoolean("ORDER_TYPE");
        }
        initializeView();
        return this.binding.getRoot();
    }

    private void initializeView() {
        this.binding.recyclerviewOrderHistory.setLayoutManager(new LinearLayoutManager(this.activity));
        // Starts empty; rows appear only after notifyOfListChange. The activity, not the fragment,
        // is the adapter's tap listener, so it must also implement OrderItemAdapterListener or
        // this throws.
        this.mAdapter = new OrderItemAdapter(this.activity, new ArrayList<>(), this.isMobileTicketing);
        this.binding.recyclerviewOrderHistory.setAdapter(this.mAdapter);
        this.binding.buttonSeeMore.setOnClickListener(view -> this.mListener.onSeeMoreClicked(this.isMobileTicketing));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host other than OrderHistoryActivity throws here, so mListener is set before the See
        // More button can be tapped.
        if (context instanceof OrderHistoryActivity) {
            this.mListener = (OrderHistoryActivity) context;
            return;
        }
        throw new RuntimeException("Context must implement OrderListener");
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view isn't held; view-touching methods then find it
        // null.
        this.binding = null;
    }

    /**
     * Caption and empty message change only while the view exists, but the list always reaches the
     * adapter, so data pushed with no view shown is still kept. Needs onCreateView to have run
     * once, since mAdapter is made there. A null filtersDescription leaves the caption as it was.
     */
    public void notifyOfListChange(List<OrdersResponse.Order> list, String filtersDescription, boolean isFiltered) {
        FragmentOrderListBinding fragmentOrderListBinding = this.binding;
        if (fragmentOrderListBinding != null) {
            if (filtersDescription != null) {
                fragmentOrderListBinding.orderHistoryFiltersApplied.setText(filtersDescription);
            }
            if (list.isEmpty()) {
                if (isFiltered) {
                    this.binding.orderHistoryNoResultsMsg.setText(R.string.order_history_filtered_no_trips_msg);
                } else {
                    this.binding.orderHistoryNoResultsMsg.setText(R.string.order_history_no_trips_msg);
                }
                this.binding.orderHistoryNoResultsMsg.setVisibility(View.VISIBLE);
                Log.d(TAG, "No orders have been made on account: " + SessionManager.getSession().getContactId());
            } else {
                this.binding.orderHistoryNoResultsMsg.setVisibility(View.GONE);
            }
        }
        this.mAdapter.updateList(list);
    }

    public List<OrdersResponse.Order> getOrders() {
        return this.mAdapter.getOrderList();
    }

    /**
     * Uses the binding without a null check, so call only while the view exists.
     */
    public void toggleViewMoreButton(boolean visible) {
        if (visible) {
            this.binding.buttonSeeMore.setVisibility(View.VISIBLE);
        } else {
            this.binding.buttonSeeMore.setVisibility(View.GONE);
        }
    }
}
