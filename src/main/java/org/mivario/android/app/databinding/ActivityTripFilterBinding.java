/*
 * Binds the trip filter layout's views to typed fields so callers can reach them without their own
 * lookups. Either inflate overload inflates the layout and passes its root to bind. bind looks up
 * the apply button, the amount field and the date, mode and type labels, in that order. If any
 * lookup fails, bind throws an exception naming the first missing id. Otherwise it returns a
 * holder with final fields whose getRoot gives the ConstraintLayout to display.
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

/**
 * A view binding for the `activity_trip_filter.xml` layout file.
 */
public final class ActivityTripFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonApplyFilters;

  @NonNull
  public final EditText tripFilterAmount;

  @NonNull
  public final TextView tripFilterDate;

  @NonNull
  public final TextView tripFilterMode;

  @NonNull
  public final TextView tripFilterType;

  /**
   * Private, so every instance comes through bind, which has already checked each view for null.
   */
  private ActivityTripFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonApplyFilters, @NonNull EditText tripFilterAmount,
      @NonNull TextView tripFilterDate, @NonNull TextView tripFilterMode,
      @NonNull TextView tripFilterType) {
    this.rootView = rootView;
    this.buttonApplyFilters = buttonApplyFilters;
    this.tripFilterAmount = tripFilterAmount;
    this.tripFilterDate = tripFilterDate;
    this.tripFilterMode = tripFilterMode;
    this.tripFilterType = tripFilterType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build layout params suited to
    // parent without adding the view; the add below happens only on request, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_trip_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labelled block is left by break at the first failed lookup, so id still holds that
    // view's id; success returns from inside the block. For example, if trip_filter_amount is
    // absent, the button lookup passes, id becomes R.id.trip_filter_amount, and the date, mode and
    // type lookups never run.
    missingId: {
      id = R.id.button_apply_filters;
      Button buttonApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyFilters == null) {
        break missingId;
      }

      id = R.id.trip_filter_amount;
      EditText tripFilterAmount = ViewBindings.findChildViewById(rootView, id);
      if (tripFilterAmount == null) {
        break missingId;
      }

      id = R.id.trip_filter_date;
      TextView tripFilterDate = ViewBindings.findChildViewById(rootView, id);
      if (tripFilterDate == null) {
        break missingId;
      }

      id = R.id.trip_filter_mode;
      TextView tripFilterMode = ViewBindings.findChildViewById(rootView, id);
      if (tripFilterMode == null) {
        break missingId;
      }

      id = R.id.trip_filter_type;
      TextView tripFilterType = ViewBindings.findChildViewById(rootView, id);
      if (tripFilterType == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed; a root of another type throws
      // ClassCastException here, not the missing-view exception.
      return new ActivityTripFilterBinding((ConstraintLayout) rootView, buttonApplyFilters,
          tripFilterAmount, tripFilterDate, tripFilterMode, tripFilterType);
    }
    // Resources.getResourceName gives the package:type/entry form, so the message names the view
    // by its layout id, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
