/*
 * Binds the by_station layout's views to typed fields: an exit image, two tab labels and a
 * container frame. Either inflate overload inflates the layout and passes the root to bind. bind
 * looks up the four views in order and returns a holder, or it throws an exception naming the
 * first id it could not find. getRoot returns the LinearLayout root.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

/**
 * A view binding for the `by_station.xml` layout file.
 */
public final class ByStationBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final TextView searchByAddressTab;

  @NonNull
  public final TextView searchByStationTab;

  /**
   * Only this FrameLayout is exposed; any content placed inside it is handled by the caller.
   */
  @NonNull
  public final FrameLayout stopPickerContainer;

  /**
   * Private so only bind, after every lookup has succeeded, creates instances.
   */
  private ByStationBinding(@NonNull LinearLayout rootView, @NonNull ImageView exit,
      @NonNull TextView searchByAddressTab, @NonNull TextView searchByStationTab,
      @NonNull FrameLayout stopPickerContainer) {
    this.rootView = rootView;
    this.exit = exit;
    this.searchByAddressTab = searchByAddressTab;
    this.searchByStationTab = searchByStationTab;
    this.stopPickerContainer = stopPickerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ByStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ByStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for parent without adding it;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.by_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ByStationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id still naming that view. For example, if
    // search_by_station_tab is missing, exit and search_by_address_tab are found, id is
    // R.id.search_by_station_tab, and stop_picker_container is never looked up.
    missingId: {
      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.search_by_address_tab;
      TextView searchByAddressTab = ViewBindings.findChildViewById(rootView, id);
      if (searchByAddressTab == null) {
        break missingId;
      }

      id = R.id.search_by_station_tab;
      TextView searchByStationTab = ViewBindings.findChildViewById(rootView, id);
      if (searchByStationTab == null) {
        break missingId;
      }

      id = R.id.stop_picker_container;
      FrameLayout stopPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopPickerContainer == null) {
        break missingId;
      }

      // The root is cast only after all four views are found; another root type throws
      // ClassCastException here.
      return new ByStationBinding((LinearLayout) rootView, exit, searchByAddressTab,
          searchByStationTab, stopPickerContainer);
    }
    // Only reached through a break; the resource name of the failing id makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
