/*
 * Binds the item_trip layout by holding its LinearLayout root and seventeen required descendants
 * in final fields. The two inflate overloads create the root from R.layout.item_trip and hand it
 * to bind, which can also wrap a view inflated elsewhere. bind searches for each child by id in a
 * fixed order, stops at the first one absent and reports it in a NullPointerException. Otherwise
 * it passes all seventeen, plus the cast root, to the private constructor. No view here is the
 * root itself, so every field except rootView comes from a search.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemTripBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the other fields it is not searched for, only cast from the view
   * given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconOriginDestination;

  @NonNull
  public final TextView itemTripBalance;

  /**
   * Declared as ImageButton, so a plain ImageView under item_trip_collapse_button fails the cast
   * in bind even though ImageButton is an ImageView subclass.
   */
  @NonNull
  public final ImageButton itemTripCollapseButton;

  /**
   * Found by id like the other children rather than taken from the root, so this LinearLayout is a
   * descendant distinct from rootView.
   */
  @NonNull
  public final LinearLayout itemTripDetails;

  @NonNull
  public final LinearLayout itemTripHeader;

  @NonNull
  public final TextView itemTripName;

  @NonNull
  public final TextView itemTripProductUsed;

  @NonNull
  public final ImageView itemTripProductUsedIcon;

  @NonNull
  public final TextView itemTripRouteName;

  /**
   * Typed only as View, so any widget class under this id satisfies the lookup. Only a missing id
   * can fail it.
   */
  @NonNull
  public final View itemTripRouteNameLeftBorder;

  @NonNull
  public final View itemTripRouteNameRightBorder;

  @NonNull
  public final TextView itemTripTimestampFare;

  @NonNull
  public final ImageView itemTripTransitTypeIcon;

  @NonNull
  public final TextView tripEntryStop;

  @NonNull
  public final TextView tripEntryTimeVehicle;

  @NonNull
  public final TextView tripExitStop;

  @NonNull
  public final TextView tripExitTimeVehicle;

  /**
   * Private, so instances come only from bind. The argument order must match the order in which
   * bind collects the views.
   */
  private ItemTripBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconOriginDestination,
      @NonNull TextView itemTripBalance, @NonNull ImageButton itemTripCollapseButton,
      @NonNull LinearLayout itemTripDetails, @NonNull LinearLayout itemTripHeader,
      @NonNull TextView itemTripName, @NonNull TextView itemTripProductUsed,
      @NonNull ImageView itemTripProductUsedIcon, @NonNull TextView itemTripRouteName,
      @NonNull View itemTripRouteNameLeftBorder, @NonNull View itemTripRouteNameRightBorder,
      @NonNull TextView itemTripTimestampFare, @NonNull ImageView itemTripTransitTypeIcon,
      @NonNull TextView tripEntryStop, @NonNull TextView tripEntryTimeVehicle,
      @NonNull TextView tripExitStop, @NonNull TextView tripExitTimeVehicle) {
    this.rootView = rootView;
    this.iconOriginDestination = iconOriginDestination;
    this.itemTripBalance = itemTripBalance;
    this.itemTripCollapseButton = itemTripCollapseButton;
    this.itemTripDetails = itemTripDetails;
    this.itemTripHeader = itemTripHeader;
    this.itemTripName = itemTripName;
    this.itemTripProductUsed = itemTripProductUsed;
    this.itemTripProductUsedIcon = itemTripProductUsedIcon;
    this.itemTripRouteName = itemTripRouteName;
    this.itemTripRouteNameLeftBorder = itemTripRouteNameLeftBorder;
    this.itemTripRouteNameRightBorder = itemTripRouteNameRightBorder;
    this.itemTripTimestampFare = itemTripTimestampFare;
    this.itemTripTransitTypeIcon = itemTripTransitTypeIcon;
    this.tripEntryStop = tripEntryStop;
    this.tripEntryTimeVehicle = tripEntryTimeVehicle;
    this.tripExitStop = tripExitStop;
    this.tripExitTimeVehicle = tripExitTimeVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The root's layout_ attributes are therefore not
    // turned into LayoutParams until some caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately false here. Letting the inflater attach would make it return
    // the parent, and bind needs the item_trip root itself.
    View root = inflater.inflate(R.layout.item_trip, parent, false);
    // When attachToParent is true a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Seventeen lookups follow in field order. If only item_trip_name were missing, the first
      // five succeed, id holds R.id.item_trip_name and nothing after it is searched.
      id = R.id.icon_origin_destination;
      // findChildViewById returns null for an absent id, which the check below turns into a break.
      // A view of the wrong class throws ClassCastException at this assignment instead.
      ImageView iconOriginDestination = ViewBindings.findChildViewById(rootView, id);
      if (iconOriginDestination == null) {
        break missingId;
      }

      id = R.id.item_trip_balance;
      TextView itemTripBalance = ViewBindings.findChildViewById(rootView, id);
      if (itemTripBalance == null) {
        break missingId;
      }

      id = R.id.item_trip_collapse_button;
      // The generic result is cast to ImageButton here, so the layout must declare that class or a
      // subclass under this id.
      ImageButton itemTripCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (itemTripCollapseButton == null) {
        break missingId;
      }

      id = R.id.item_trip_details;
      LinearLayout itemTripDetails = ViewBindings.findChildViewById(rootView, id);
      if (itemTripDetails == null) {
        break missingId;
      }

      id = R.id.item_trip_header;
      LinearLayout itemTripHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemTripHeader == null) {
        break missingId;
      }

      id = R.id.item_trip_name;
      TextView itemTripName = ViewBindings.findChildViewById(rootView, id);
      if (itemTripName == null) {
        break missingId;
      }

      id = R.id.item_trip_product_used;
      TextView itemTripProductUsed = ViewBindings.findChildViewById(rootView, id);
      if (itemTripProductUsed == null) {
        break missingId;
      }

      id = R.id.item_trip_product_used_icon;
      ImageView itemTripProductUsedIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemTripProductUsedIcon == null) {
        break missingId;
      }

      id = R.id.item_trip_route_name;
      TextView itemTripRouteName = ViewBindings.findChildViewById(rootView, id);
      if (itemTripRouteName == null) {
        break missingId;
      }

      id = R.id.item_trip_route_name_left_border;
      // The two border views are separate ids, each checked on its own. Losing either one fails
      // the whole bind.
      View itemTripRouteNameLeftBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemTripRouteNameLeftBorder == null) {
        break missingId;
      }

      id = R.id.item_trip_route_name_right_border;
      View itemTripRouteNameRightBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemTripRouteNameRightBorder == null) {
        break missingId;
      }

      id = R.id.item_trip_timestamp_fare;
      TextView itemTripTimestampFare = ViewBindings.findChildViewById(rootView, id);
      if (itemTripTimestampFare == null) {
        break missingId;
      }

      id = R.id.item_trip_transit_type_icon;
      ImageView itemTripTransitTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemTripTransitTypeIcon == null) {
        break missingId;
      }

      id = R.id.trip_entry_stop;
      TextView tripEntryStop = ViewBindings.findChildViewById(rootView, id);
      if (tripEntryStop == null) {
        break missingId;
      }

      id = R.id.trip_entry_time_vehicle;
      TextView tripEntryTimeVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tripEntryTimeVehicle == null) {
        break missingId;
      }

      id = R.id.trip_exit_stop;
      TextView tripExitStop = ViewBindings.findChildViewById(rootView, id);
      if (tripExitStop == null) {
        break missingId;
      }

      id = R.id.trip_exit_time_vehicle;
      TextView tripExitTimeVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tripExitTimeVehicle == null) {
        break missingId;
      }

      // The root is cast only at this point, so a non-LinearLayout root with every child present
      // still fails here with ClassCastException, after all the searches.
      return new ItemTripBinding((LinearLayout) rootView, iconOriginDestination, itemTripBalance,
          itemTripCollapseButton, itemTripDetails, itemTripHeader, itemTripName, itemTripProductUsed,
          itemTripProductUsedIcon, itemTripRouteName, itemTripRouteNameLeftBorder,
          itemTripRouteNameRightBorder, itemTripTimestampFare, itemTripTransitTypeIcon, tripEntryStop,
          tripEntryTimeVehicle, tripExitStop, tripExitTimeVehicle);
    }
    // id still holds the value set just before the failed check. getResourceName expands it to
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
