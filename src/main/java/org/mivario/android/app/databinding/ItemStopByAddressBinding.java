/*
 * Binds the item_stop_by_address layout: a text view for a station's name and one for its
 * distance, under a LinearLayout root. inflate loads the layout unattached, adds it to the parent
 * on request, and hands the root to bind. bind looks up the distance view before the name view and
 * throws with the first missing id's resource name.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemStopByAddressBinding implements ViewBinding {
  /**
   * Root of the bound tree. The cast in bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stationDistanceText;

  @NonNull
  public final TextView stationNameText;

  /**
   * Private, so a binding exists only after bind has found both text views.
   */
  private ItemStopByAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stationDistanceText, @NonNull TextView stationNameText) {
    this.rootView = rootView;
    this.stationDistanceText = stationDistanceText;
    this.stationNameText = stationNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStopByAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStopByAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params without the root being attached to it. When
    // attachToParent is true, the following addView call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stop_by_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStopByAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.station_distance_text;
      // Searched first, so if both views are missing the message names the distance view.
      TextView stationDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (stationDistanceText == null) {
        break missingId;
      }

      id = R.id.station_name_text;
      TextView stationNameText = ViewBindings.findChildViewById(rootView, id);
      if (stationNameText == null) {
        break missingId;
      }

      // Both lookups succeeded at this point. The root cast is the only remaining step that can
      // fail.
      return new ItemStopByAddressBinding((LinearLayout) rootView, stationDistanceText,
          stationNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
