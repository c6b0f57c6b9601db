/*
 * Exposes the item_next_to_arrive_unit layout as typed fields under a ConstraintLayout root. The
 * fields are seven text views, one LinearLayout and one image view. inflate creates the view
 * hierarchy and passes it to bind. bind searches the root's descendants for each of the nine IDs
 * in turn. It keeps the ID it is currently seeking, so a failed search can be reported by name. A
 * caller that already holds an inflated view can call bind directly instead of inflating again.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemNextToArriveUnitBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot. It is typed as ConstraintLayout because bind casts the
   * given root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentStopText;

  @NonNull
  public final TextView origArrivalTimeText;

  @NonNull
  public final LinearLayout origDepartingBorder;

  @NonNull
  public final TextView origDepartingLabel;

  @NonNull
  public final TextView origDepatureTime;

  @NonNull
  public final TextView origTardyText;

  @NonNull
  public final TextView origTripNumberText;

  @NonNull
  public final TextView spacingDot;

  @NonNull
  public final ImageView tripDetailsButton;

  private ItemNextToArriveUnitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentStopText, @NonNull TextView origArrivalTimeText,
      @NonNull LinearLayout origDepartingBorder, @NonNull TextView origDepartingLabel,
      @NonNull TextView origDepatureTime, @NonNull TextView origTardyText,
      @NonNull TextView origTripNumberText, @NonNull TextView spacingDot,
      @NonNull ImageView tripDetailsButton) {
    this.rootView = rootView;
    this.currentStopText = currentStopText;
    this.origArrivalTimeText = origArrivalTimeText;
    this.origDepartingBorder = origDepartingBorder;
    this.origDepartingLabel = origDepartingLabel;
    this.origDepatureTime = origDepatureTime;
    this.origTardyText = origTardyText;
    this.origTripNumberText = origTripNumberText;
    this.spacingDot = spacingDot;
    this.tripDetailsButton = tripDetailsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNextToArriveUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is inflated without parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNextToArriveUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is attached below when attachToParent is
    // true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_next_to_arrive_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNextToArriveUnitBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its search, so a break leaves id holding the one that failed.
    // For example, if orig_tardy_text is absent, the five earlier lookups pass and id ends as
    // orig_tardy_text. The lookups that follow it never run.
    missingId: {
      id = R.id.current_stop_text;
      TextView currentStopText = ViewBindings.findChildViewById(rootView, id);
      if (currentStopText == null) {
        break missingId;
      }

      id = R.id.orig_arrival_time_text;
      TextView origArrivalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (origArrivalTimeText == null) {
        break missingId;
      }

      id = R.id.orig_departing_border;
      LinearLayout origDepartingBorder = ViewBindings.findChildViewById(rootView, id);
      if (origDepartingBorder == null) {
        break missingId;
      }

      id = R.id.orig_departing_label;
      TextView origDepartingLabel = ViewBindings.findChildViewById(rootView, id);
      if (origDepartingLabel == null) {
        break missingId;
      }

      id = R.id.orig_depature_time;
      TextView origDepatureTime = ViewBindings.findChildViewById(rootView, id);
      if (origDepatureTime == null) {
        break missingId;
      }

      id = R.id.orig_tardy_text;
      TextView origTardyText = ViewBindings.findChildViewById(rootView, id);
      if (origTardyText == null) {
        break missingId;
      }

      id = R.id.orig_trip_number_text;
      TextView origTripNumberText = ViewBindings.findChildViewById(rootView, id);
      if (origTripNumberText == null) {
        break missingId;
      }

      id = R.id.spacing_dot;
      TextView spacingDot = ViewBindings.findChildViewById(rootView, id);
      if (spacingDot == null) {
        break missingId;
      }

      id = R.id.trip_details_button;
      ImageView tripDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailsButton == null) {
        break missingId;
      }

      // This line is reached only when all nine children are found. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemNextToArriveUnitBinding((ConstraintLayout) rootView, currentStopText,
          origArrivalTimeText, origDepartingBorder, origDepartingLabel, origDepatureTime,
          origTardyText, origTripNumberText, spacingDot, tripDetailsButton);
    }
    // The numeric ID is turned into its resource name so that the NullPointerException message
    // shows which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
