/*
 * Binds vehicle_map_details. Eleven TextViews are looked up by id beneath the root, and the root
 * LinearLayout is exposed both by getRoot and as vehicleMapDetails. Each inflate overload hands
 * its new tree to bind, which stops at the first absent id and throws. A binding therefore exists
 * only when all eleven text views are present.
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

public final class VehicleMapDetailsBinding implements ViewBinding {
  /**
   * Same object as vehicleMapDetails.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Four value views have a matching Heading view, for example this one and
   * vehicleDetailsBlockIdHeading. Direction, route id and transit type have none.
   */
  @NonNull
  public final TextView vehicleDetailsBlockId;

  @NonNull
  public final TextView vehicleDetailsBlockIdHeading;

  @NonNull
  public final TextView vehicleDetailsDirection;

  @NonNull
  public final TextView vehicleDetailsRailNumberCars;

  @NonNull
  public final TextView vehicleDetailsRailNumberCarsHeading;

  @NonNull
  public final TextView vehicleDetailsRouteId;

  @NonNull
  public final TextView vehicleDetailsStatus;

  @NonNull
  public final TextView vehicleDetailsStatusHeading;

  @NonNull
  public final TextView vehicleDetailsTransitType;

  @NonNull
  public final TextView vehicleDetailsVehicleNumber;

  @NonNull
  public final TextView vehicleDetailsVehicleNumberHeading;

  @NonNull
  public final LinearLayout vehicleMapDetails;

  /**
   * Ten of the parameters share the type TextView, so swapping two of them still compiles but
   * mislabels the fields. bind passes them in field declaration order.
   */
  private VehicleMapDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vehicleDetailsBlockId, @NonNull TextView vehicleDetailsBlockIdHeading,
      @NonNull TextView vehicleDetailsDirection, @NonNull TextView vehicleDetailsRailNumberCars,
      @NonNull TextView vehicleDetailsRailNumberCarsHeading,
      @NonNull TextView vehicleDetailsRouteId, @NonNull TextView vehicleDetailsStatus,
      @NonNull TextView vehicleDetailsStatusHeading, @NonNull TextView vehicleDetailsTransitType,
      @NonNull TextView vehicleDetailsVehicleNumber,
      @NonNull TextView vehicleDetailsVehicleNumberHeading,
      @NonNull LinearLayout vehicleMapDetails) {
    this.rootView = rootView;
    this.vehicleDetailsBlockId = vehicleDetailsBlockId;
    this.vehicleDetailsBlockIdHeading = vehicleDetailsBlockIdHeading;
    this.vehicleDetailsDirection = vehicleDetailsDirection;
    this.vehicleDetailsRailNumberCars = vehicleDetailsRailNumberCars;
    this.vehicleDetailsRailNumberCarsHeading = vehicleDetailsRailNumberCarsHeading;
    this.vehicleDetailsRouteId = vehicleDetailsRouteId;
    this.vehicleDetailsStatus = vehicleDetailsStatus;
    this.vehicleDetailsStatusHeading = vehicleDetailsStatusHeading;
    this.vehicleDetailsTransitType = vehicleDetailsTransitType;
    this.vehicleDetailsVehicleNumber = vehicleDetailsVehicleNumber;
    this.vehicleDetailsVehicleNumberHeading = vehicleDetailsVehicleNumberHeading;
    this.vehicleMapDetails = vehicleMapDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleMapDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleMapDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. Attaching happens through addView below, so the
    // returned root is the layout's own LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.vehicle_map_details, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleMapDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on break it holds the id of the view that was not
    // found.
    missingId: {
      id = R.id.vehicle_details_block_id;
      // findChildViewById returns null when nothing under rootView has this id. Its generic result
      // is cast to TextView on assignment, so a view of another class with this id throws
      // ClassCastException instead of being reported missing.
      TextView vehicleDetailsBlockId = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsBlockId == null) {
        break missingId;
      }

      id = R.id.vehicle_details_block_id_heading;
      TextView vehicleDetailsBlockIdHeading = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsBlockIdHeading == null) {
        break missingId;
      }

      id = R.id.vehicle_details_direction;
      TextView vehicleDetailsDirection = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsDirection == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several are absent. If both
      // rail_number_cars and status are missing, only rail_number_cars appears in the message.
      id = R.id.vehicle_details_rail_number_cars;
      TextView vehicleDetailsRailNumberCars = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsRailNumberCars == null) {
        break missingId;
      }

      id = R.id.vehicle_details_rail_number_cars_heading;
      TextView vehicleDetailsRailNumberCarsHeading = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsRailNumberCarsHeading == null) {
        break missingId;
      }

      id = R.id.vehicle_details_route_id;
      TextView vehicleDetailsRouteId = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsRouteId == null) {
        break missingId;
      }

      id = R.id.vehicle_details_status;
      TextView vehicleDetailsStatus = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsStatus == null) {
        break missingId;
      }

      id = R.id.vehicle_details_status_heading;
      TextView vehicleDetailsStatusHeading = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsStatusHeading == null) {
        break missingId;
      }

      id = R.id.vehicle_details_transit_type;
      TextView vehicleDetailsTransitType = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsTransitType == null) {
        break missingId;
      }

      id = R.id.vehicle_details_vehicle_number;
      TextView vehicleDetailsVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsVehicleNumber == null) {
        break missingId;
      }

      id = R.id.vehicle_details_vehicle_number_heading;
      TextView vehicleDetailsVehicleNumberHeading = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetailsVehicleNumberHeading == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root that is not a LinearLayout is detected only
      // when all eleven children exist.
      LinearLayout vehicleMapDetails = (LinearLayout) rootView;

      // rootView and vehicleMapDetails receive the same reference.
      return new VehicleMapDetailsBinding((LinearLayout) rootView, vehicleDetailsBlockId,
          vehicleDetailsBlockIdHeading, vehicleDetailsDirection, vehicleDetailsRailNumberCars,
          vehicleDetailsRailNumberCarsHeading, vehicleDetailsRouteId, vehicleDetailsStatus,
          vehicleDetailsStatusHeading, vehicleDetailsTransitType, vehicleDetailsVehicleNumber,
          vehicleDetailsVehicleNumberHeading, vehicleMapDetails);
    }
    // For example, a missing vehicle_details_route_id leaves that id in id, so the message ends
    // with id/vehicle_details_route_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
