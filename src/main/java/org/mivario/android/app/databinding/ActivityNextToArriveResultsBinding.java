/*
 * Binds the views of the next-to-arrive results layout to typed, final fields so callers can reach
 * them without their own lookups. Both inflate overloads inflate
 * R.layout.activity_next_to_arrive_results and pass the resulting root to bind, and bind can also
 * be called on a root inflated elsewhere. bind checks each required id in turn and builds the
 * binding only when all are present. If any view is absent, it throws a NullPointerException
 * naming that id, so a caller gets either every field set or no binding at all.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ActivityNextToArriveResultsBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as CoordinatorLayout because bind casts the root to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a child lookup, so
   * it is reachable both here and through getRoot.
   */
  @NonNull
  public final CoordinatorLayout activityNextToArriveResultsContainer;

  @NonNull
  public final ImageView buttonReverseNtaTrip;

  @NonNull
  public final TextView destinationStationLabel;

  @NonNull
  public final TextView destinationStationName;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final FrameLayout railNextToArriveResultsCoordinator;

  @NonNull
  public final RelativeLayout routeCards;

  @NonNull
  public final TextView startingStationLabel;

  @NonNull
  public final TextView startingStationName;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ActivityNextToArriveResultsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityNextToArriveResultsContainer,
      @NonNull ImageView buttonReverseNtaTrip, @NonNull TextView destinationStationLabel,
      @NonNull TextView destinationStationName, @NonNull LinearLayout mainContent,
      @NonNull FrameLayout mapContainer, @NonNull FrameLayout progressView,
      @NonNull FrameLayout railNextToArriveResultsCoordinator, @NonNull RelativeLayout routeCards,
      @NonNull TextView startingStationLabel, @NonNull TextView startingStationName) {
    this.rootView = rootView;
    this.activityNextToArriveResultsContainer = activityNextToArriveResultsContainer;
    this.buttonReverseNtaTrip = buttonReverseNtaTrip;
    this.destinationStationLabel = destinationStationLabel;
    this.destinationStationName = destinationStationName;
    this.mainContent = mainContent;
    this.mapContainer = mapContainer;
    this.progressView = progressView;
    this.railNextToArriveResultsCoordinator = railNextToArriveResultsCoordinator;
    this.routeCards = routeCards;
    this.startingStationLabel = startingStationLabel;
    this.startingStationName = startingStationName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNextToArriveResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNextToArriveResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params. With attach set to
    // false, the inflater returns the layout's own root rather than parent, which is the view bind
    // must receive.
    View root = inflater.inflate(R.layout.activity_next_to_arrive_results, parent, false);
    // On this path parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNextToArriveResultsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException even when every child is present.
      CoordinatorLayout activityNextToArriveResultsContainer = (CoordinatorLayout) rootView;

      id = R.id.button_reverse_nta_trip;
      // findChildViewById is generic, so the assignment casts whatever view carries this id. A
      // view of another type fails with ClassCastException instead of breaking out of the block.
      ImageView buttonReverseNtaTrip = ViewBindings.findChildViewById(rootView, id);
      if (buttonReverseNtaTrip == null) {
        break missingId;
      }

      id = R.id.destination_station_label;
      TextView destinationStationLabel = ViewBindings.findChildViewById(rootView, id);
      if (destinationStationLabel == null) {
        break missingId;
      }

      id = R.id.destination_station_name;
      TextView destinationStationName = ViewBindings.findChildViewById(rootView, id);
      if (destinationStationName == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rail_next_to_arrive_results_coordinator;
      FrameLayout railNextToArriveResultsCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (railNextToArriveResultsCoordinator == null) {
        break missingId;
      }

      id = R.id.route_cards;
      RelativeLayout routeCards = ViewBindings.findChildViewById(rootView, id);
      if (routeCards == null) {
        break missingId;
      }

      id = R.id.starting_station_label;
      TextView startingStationLabel = ViewBindings.findChildViewById(rootView, id);
      if (startingStationLabel == null) {
        break missingId;
      }

      // Last of ten lookups. Lookups run in alphabetical field order, which is also the
      // constructor's parameter order.
      id = R.id.starting_station_name;
      TextView startingStationName = ViewBindings.findChildViewById(rootView, id);
      if (startingStationName == null) {
        break missingId;
      }

      // rootView is cast again for the root field. It is the same object already held as
      // activityNextToArriveResultsContainer.
      return new ActivityNextToArriveResultsBinding((CoordinatorLayout) rootView,
          activityNextToArriveResultsContainer, buttonReverseNtaTrip, destinationStationLabel,
          destinationStationName, mainContent, mapContainer, progressView,
          railNextToArriveResultsCoordinator, routeCards, startingStationLabel, startingStationName);
    }
    // Reached only through a break, with id holding the first absent view; getResourceName turns
    // it into a package:type/name string for the message. Example: if route_cards and
    // starting_station_name are both absent, only route_cards is named, since its check comes
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
