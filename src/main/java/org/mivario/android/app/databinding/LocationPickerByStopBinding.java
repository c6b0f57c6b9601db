/*
 * Binds the location_picker_by_stop layout, exposing a progress container, the station list, a
 * filter text field and a container with two image buttons for choosing the list's sort. inflate
 * creates the tree and hands it to bind. bind checks the six children in declaration order and
 * builds the binding only when every one is present. A layout that lacks any of them raises a
 * NullPointerException naming the first absent id.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.EditText;

/**
 * The structure used to pick a location by
 * browsing an index. This index can be optionally
 * filtered or sorted.
 */
public final class LocationPickerByStopBinding implements ViewBinding {
  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final ListView railStationList;

  @NonNull
  public final EditText stationFilter;

  /**
   * Sort the stop list by name
   */
  @NonNull
  public final ImageButton stopListSortAlphabetical;

  /**
   * The control for sorting how stops
   * are displayed in the 'rail station list'
   * of the stop picker layout.
   */
  @NonNull
  public final LinearLayout stopListSortContainer;

  /**
   * Sibling of stopListSortAlphabetical inside stopListSortContainer, per the layout lookups
   * below; its click handling is set up outside this binding.
   */
  @NonNull
  public final ImageButton stopListSortInOrder;

  @NonNull
  private final FrameLayout rootView;

  private LocationPickerByStopBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressView, @NonNull ListView railStationList,
      @NonNull EditText stationFilter, @NonNull ImageButton stopListSortAlphabetical,
      @NonNull LinearLayout stopListSortContainer, @NonNull ImageButton stopListSortInOrder) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.railStationList = railStationList;
    this.stationFilter = stationFilter;
    this.stopListSortAlphabetical = stopListSortAlphabetical;
    this.stopListSortContainer = stopListSortContainer;
    this.stopListSortInOrder = stopListSortInOrder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPickerByStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPickerByStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent shapes the root's layout params. The root joins that parent only through
    // the explicit addView when attachToParent is true.
    View root = inflater.inflate(R.layout.location_picker_by_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPickerByStopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups are ordered to match the fields. The first null one exits the block with id still
    // set to that view's id.
    missingId: {
      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rail_station_list;
      ListView railStationList = ViewBindings.findChildViewById(rootView, id);
      if (railStationList == null) {
        break missingId;
      }

      id = R.id.station_filter;
      // The assignment casts the found view to the app's own EditText type, so the station_filter
      // view in the layout must be that class or a subclass.
      EditText stationFilter = ViewBindings.findChildViewById(rootView, id);
      if (stationFilter == null) {
        break missingId;
      }

      id = R.id.stop_list_sort_alphabetical;
      ImageButton stopListSortAlphabetical = ViewBindings.findChildViewById(rootView, id);
      if (stopListSortAlphabetical == null) {
        break missingId;
      }

      id = R.id.stop_list_sort_container;
      LinearLayout stopListSortContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopListSortContainer == null) {
        break missingId;
      }

      id = R.id.stop_list_sort_in_order;
      ImageButton stopListSortInOrder = ViewBindings.findChildViewById(rootView, id);
      if (stopListSortInOrder == null) {
        break missingId;
      }

      // The container and both sort buttons are found independently by id. Their nesting in the
      // layout is not checked here, only their presence somewhere under the root.
      return new LocationPickerByStopBinding((FrameLayout) rootView, progressView, railStationList,
          stationFilter, stopListSortAlphabetical, stopListSortContainer, stopListSortInOrder);
    }
    // Reports the missing view by resource name rather than by number; for example, a missing
    // station_filter is reported as ":id/station_filter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
