/*
 * Binds the six views of the order filter layout, with a ConstraintLayout root, to typed fields.
 * The inflate overloads inflate R.layout.activity_order_filter and delegate to bind. bind looks up
 * each id in alphabetical field order and returns a binding only when all six are found; otherwise
 * it throws a NullPointerException naming the first absent id.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.EditText;
import org.mivario.android.app.view.TextView;

public final class ActivityOrderFilterBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type. The cast happens in the
   * return statement, after all six lookups pass, so a root of another type fails with
   * ClassCastException only at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonApplyFilters;

  @NonNull
  public final TextView orderFilterDate;

  @NonNull
  public final EditText orderFilterOrderNumber;

  @NonNull
  public final TextView orderFilterStatus;

  @NonNull
  public final TextView orderFilterType;

  @NonNull
  public final EditText tripFilterFare;

  private ActivityOrderFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonApplyFilters, @NonNull TextView orderFilterDate,
      @NonNull EditText orderFilterOrderNumber, @NonNull TextView orderFilterStatus,
      @NonNull TextView orderFilterType, @NonNull EditText tripFilterFare) {
    this.rootView = rootView;
    this.buttonApplyFilters = buttonApplyFilters;
    this.orderFilterDate = orderFilterDate;
    this.orderFilterOrderNumber = orderFilterOrderNumber;
    this.orderFilterStatus = orderFilterStatus;
    this.orderFilterType = orderFilterType;
    this.tripFilterFare = tripFilterFare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attaching is done below, so root stays the layout's
    // own root.
    View root = inflater.inflate(R.layout.activity_order_filter, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderFilterBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_apply_filters;
      // Button is android.widget.Button, while the text fields use this app's TextView and
      // EditText classes. Each found view must be an instance of its declared type, or the
      // implicit cast throws ClassCastException.
      Button buttonApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyFilters == null) {
        break missingId;
      }

      id = R.id.order_filter_date;
      TextView orderFilterDate = ViewBindings.findChildViewById(rootView, id);
      if (orderFilterDate == null) {
        break missingId;
      }

      id = R.id.order_filter_order_number;
      EditText orderFilterOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderFilterOrderNumber == null) {
        break missingId;
      }

      id = R.id.order_filter_status;
      TextView orderFilterStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderFilterStatus == null) {
        break missingId;
      }

      id = R.id.order_filter_type;
      TextView orderFilterType = ViewBindings.findChildViewById(rootView, id);
      if (orderFilterType == null) {
        break missingId;
      }

      id = R.id.trip_filter_fare;
      EditText tripFilterFare = ViewBindings.findChildViewById(rootView, id);
      if (tripFilterFare == null) {
        break missingId;
      }

      // All six lookups have passed; the root is cast to ConstraintLayout only now.
      return new ActivityOrderFilterBinding((ConstraintLayout) rootView, buttonApplyFilters,
          orderFilterDate, orderFilterOrderNumber, orderFilterStatus, orderFilterType,
          tripFilterFare);
    }
    // Example: if order_filter_status is missing, id holds R.id.order_filter_status, the message
    // ends with that id's full resource name, and the order_filter_type and trip_filter_fare
    // checks are never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
