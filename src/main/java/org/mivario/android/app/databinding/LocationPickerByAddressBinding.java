/*
 * Binds the location_picker_by_address layout, exposing an address entry field, a progress overlay
 * container and a stop list. inflate produces the tree and bind resolves the three children in
 * that order, throwing on the first one that is absent. Only a fully resolved set reaches the
 * private constructor.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.AutoCompleteTextView;

/**
 * Pick a location using an autotext view
 */
public final class LocationPickerByAddressBinding implements ViewBinding {
  @NonNull
  public final AutoCompleteTextView addressText;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final ListView stopList;

  @NonNull
  private final FrameLayout rootView;

  private LocationPickerByAddressBinding(@NonNull FrameLayout rootView,
      @NonNull AutoCompleteTextView addressText, @NonNull FrameLayout progressView,
      @NonNull ListView stopList) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.progressView = progressView;
    this.stopList = stopList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPickerByAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPickerByAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation; a true attachToParent with a null parent is not
    // supported by the addView call below.
    View root = inflater.inflate(R.layout.location_picker_by_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPickerByAddressBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this block means one lookup returned null; falling off the end of the block is
    // the only way to reach the exception.
    missingId: {
      id = R.id.address_text;
      // The generic lookup casts to the declared type on assignment, so the address_text view in
      // the layout must be this app's AutoCompleteTextView or a subclass of it, or a
      // ClassCastException is thrown here.
      AutoCompleteTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.stop_list;
      ListView stopList = ViewBindings.findChildViewById(rootView, id);
      if (stopList == null) {
        break missingId;
      }

      // All three children were found; the top-level view must itself be a FrameLayout for this
      // cast to succeed.
      return new LocationPickerByAddressBinding((FrameLayout) rootView, addressText, progressView,
          stopList);
    }
    // The id left over from the failed lookup is resolved to its name, e.g. a missing stop_list is
    // reported as ":id/stop_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
