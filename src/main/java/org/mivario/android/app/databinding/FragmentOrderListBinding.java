/*
 * Gives typed access to the fragment_order_list layout: three text views of the app's own TextView
 * type and a RecyclerView, under a LinearLayout root. The inflate overloads inflate the layout and
 * delegate to bind, and bind can also wrap a view that is already inflated. bind resolves the four
 * children in order and throws, naming the first missing id, so a returned instance has all fields
 * set. Each field is assigned once, in the private constructor.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class FragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view bound to the button_see_more id is typed as the app's TextView, not as a Button.
   */
  @NonNull
  public final TextView buttonSeeMore;

  @NonNull
  public final TextView orderHistoryFiltersApplied;

  @NonNull
  public final TextView orderHistoryNoResultsMsg;

  /**
   * A RecyclerView found by the recyclerview_order_history id; callers attach its adapter and
   * layout manager.
   */
  @NonNull
  public final RecyclerView recyclerviewOrderHistory;

  private FragmentOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonSeeMore, @NonNull TextView orderHistoryFiltersApplied,
      @NonNull TextView orderHistoryNoResultsMsg, @NonNull RecyclerView recyclerviewOrderHistory) {
    this.rootView = rootView;
    this.buttonSeeMore = buttonSeeMore;
    this.orderHistoryFiltersApplied = orderHistoryFiltersApplied;
    this.orderHistoryNoResultsMsg = orderHistoryNoResultsMsg;
    this.recyclerviewOrderHistory = recyclerviewOrderHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attachment happens at most once, through addView, when
    // requested.
    View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      // The lookups run button_see_more, then the two message views, then the list, and that order
      // decides which id the exception reports.
      id = R.id.button_see_more;
      TextView buttonSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeeMore == null) {
        break missingId;
      }

      id = R.id.order_history_filters_applied;
      TextView orderHistoryFiltersApplied = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryFiltersApplied == null) {
        break missingId;
      }

      id = R.id.order_history_no_results_msg;
      TextView orderHistoryNoResultsMsg = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryNoResultsMsg == null) {
        break missingId;
      }

      id = R.id.recyclerview_order_history;
      RecyclerView recyclerviewOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewOrderHistory == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentOrderListBinding((LinearLayout) rootView, buttonSeeMore,
          orderHistoryFiltersApplied, orderHistoryNoResultsMsg, recyclerviewOrderHistory);
    }
    // Reached only after a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
