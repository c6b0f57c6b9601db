/*
 * Binds the order history layout's progress overlay, tab strip, pager and progress bar to typed
 * fields under a LinearLayout root. The inflate overloads inflate R.layout.activity_order_history
 * and pass the root to bind. bind looks up four ids and throws a NullPointerException with the
 * resource name of the first one it cannot find.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.mivario.android.app.R;

public final class ActivityOrderHistoryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type in its return statement.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout orderHistoryProgressView;

  @NonNull
  public final TabLayout ordersTabLayout;

  @NonNull
  public final ViewPager2 ordersViewPager;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityOrderHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout orderHistoryProgressView, @NonNull TabLayout ordersTabLayout,
      @NonNull ViewPager2 ordersViewPager, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.orderHistoryProgressView = orderHistoryProgressView;
    this.ordersTabLayout = ordersTabLayout;
    this.ordersViewPager = ordersViewPager;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only builds the root's layout params; attaching happens below, so root is the
    // layout's own root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderHistoryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical field order: order_history_progress_view, orders_tab_layout,
      // orders_view_pager, then progress_bar. The first absent one is reported.
      id = R.id.order_history_progress_view;
      FrameLayout orderHistoryProgressView = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryProgressView == null) {
        break missingId;
      }

      id = R.id.orders_tab_layout;
      TabLayout ordersTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (ordersTabLayout == null) {
        break missingId;
      }

      id = R.id.orders_view_pager;
      // The tab layout and the pager are bound only as references. No adapter or tabs are set up
      // here, so connecting them is left to the code that uses the binding.
      ViewPager2 ordersViewPager = ViewBindings.findChildViewById(rootView, id);
      if (ordersViewPager == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityOrderHistoryBinding((LinearLayout) rootView, orderHistoryProgressView,
          ordersTabLayout, ordersViewPager, progressBar);
    }
    // Reached only after a break. id names the first of the four views that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
