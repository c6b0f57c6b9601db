/*
 * Binds the trip-detail layout's views to typed, final fields. Both inflate overloads inflate
 * R.layout.activity_next_to_arrive_trip_detail and hand the root to bind. bind performs thirty
 * child lookups and one cast of the root itself, then passes all thirty-two views to the private
 * constructor. The first id not found aborts binding with a NullPointerException that carries that
 * id's resource name, so a binding object exists only when every field is non-null.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ActivityNextToArriveTripDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same object again as tripDetailCoordinator, so the two
   * fields always refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView arrivingValue;

  @NonNull
  public final TextView blockidLabel;

  @NonNull
  public final RelativeLayout blockidLayout;

  @NonNull
  public final TextView blockidValue;

  @NonNull
  public final RelativeLayout destLayout;

  @NonNull
  public final TextView destStationLabel;

  @NonNull
  public final TextView destStationValue;

  @NonNull
  public final TextView lineLabel;

  @NonNull
  public final TextView lineValue;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView nextStopLabel;

  @NonNull
  public final LinearLayout nextStopLayout;

  @NonNull
  public final TextView nextStopValue;

  @NonNull
  public final RelativeLayout numTrainLayout;

  @NonNull
  public final TextView numTrainsLabel;

  @NonNull
  public final TextView numTrainsValue;

  @NonNull
  public final RelativeLayout originLayout;

  @NonNull
  public final TextView originStationLabel;

  @NonNull
  public final TextView originStationValue;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TextView trainsIdValue;

  /**
   * Not a child lookup: bind assigns the cast root here, so this is the same CoordinatorLayout
   * that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout tripDetailCoordinator;

  @NonNull
  public final TextView tripToLocationText;

  @NonNull
  public final TextView twitterId;

  @NonNull
  public final LinearLayout twitterView;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final RelativeLayout typeLayout;

  @NonNull
  public final TextView typeValue;

  @NonNull
  public final TextView vehicleLabel;

  @NonNull
  public final RelativeLayout vehicleLayout;

  @NonNull
  public final TextView vehicleValue;

  /**
   * Private and called only from bind, so every field is non-null whenever a binding exists. The
   * thirty-two arguments must keep this exact order: many adjacent parameters share a type, so a
   * swap would still compile but bind the wrong views.
   */
  private ActivityNextToArriveTripDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView arrivingValue, @NonNull TextView blockidLabel,
      @NonNull RelativeLayout blockidLayout, @NonNull TextView blockidValue,
      @NonNull RelativeLayout destLayout, @NonNull TextView destStationLabel,
      @NonNull TextView destStationValue, @NonNull TextView lineLabel, @NonNull TextView lineValue,
      @NonNull FrameLayout mapContainer, @NonNull TextView nextStopLabel,
      @NonNull LinearLayout nextStopLayout, @NonNull TextView nextStopValue,
      @NonNull RelativeLayout numTrainLayout, @NonNull TextView numTrainsLabel,
      @NonNull TextView numTrainsValue, @NonNull RelativeLayout originLayout,
      @NonNull TextView originStationLabel, @NonNull TextView originStationValue,
      @NonNull FrameLayout progressView, @NonNull TextView trainsIdValue,
      @NonNull CoordinatorLayout tripDetailCoordinator, @NonNull TextView tripToLocationText,
      @NonNull TextView twitterId, @NonNull LinearLayout twitterView, @NonNull TextView typeLabel,
      @NonNull RelativeLayout typeLayout, @NonNull TextView typeValue,
      @NonNull TextView vehicleLabel, @NonNull RelativeLayout vehicleLayout,
      @NonNull TextView vehicleValue) {
    this.rootView = rootView;
    this.arrivingValue = arrivingValue;
    this.blockidLabel = blockidLabel;
    this.blockidLayout = blockidLayout;
    this.blockidValue = blockidValue;
    this.destLayout = destLayout;
    this.destStationLabel = destStationLabel;
    this.destStationValue = destStationValue;
    this.lineLabel = lineLabel;
    this.lineValue = lineValue;
    this.mapContainer = mapContainer;
    this.nextStopLabel = nextStopLabel;
    this.nextStopLayout = nextStopLayout;
    this.nextStopValue = nextStopValue;
    this.numTrainLayout = numTrainLayout;
    this.numTrainsLabel = numTrainsLabel;
    this.numTrainsValue = numTrainsValue;
    this.originLayout = originLayout;
    this.originStationLabel = originStationLabel;
    this.originStationValue = originStationValue;
    this.progressView = progressView;
    this.trainsIdValue = trainsIdValue;
    this.tripDetailCoordinator = tripDetailCoordinator;
    this.tripToLocationText = tripToLocationText;
    this.twitterId = twitterId;
    this.twitterView = twitterView;
    this.typeLabel = typeLabel;
    this.typeLayout = typeLayout;
    this.typeValue = typeValue;
    this.vehicleLabel = vehicleLabel;
    this.vehicleLayout = vehicleLayout;
    this.vehicleValue = vehicleValue;
  }

  /**
   * Covariant return type, so callers get a CoordinatorLayout without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNextToArriveTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so there is no container to build the root's layout params from and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNextToArriveTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attach set to false, the inflater returns the
    // layout's own root, which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.activity_next_to_arrive_trip_detail, parent, false);
    // Attaching manually keeps root pointing at the layout root rather than parent. parent must be
    // non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView has already run, so if bind throws, the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNextToArriveTripDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical field order. The reported id is therefore the first missing
      // one in that order, not the first one a reader might expect from the field's role.
      id = R.id.arriving_value;
      // The declared type acts as the type check. This TextView is
      // org.mivario.android.app.view.TextView, so a plain android.widget.TextView under this id
      // fails the implicit cast with ClassCastException rather than the missing-view exception.
      TextView arrivingValue = ViewBindings.findChildViewById(rootView, id);
      if (arrivingValue == null) {
        break missingId;
      }

      id = R.id.blockid_label;
      TextView blockidLabel = ViewBindings.findChildViewById(rootView, id);
      if (blockidLabel == null) {
        break missingId;
      }

      id = R.id.blockid_layout;
      RelativeLayout blockidLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockidLayout == null) {
        break missingId;
      }

      id = R.id.blockid_value;
      TextView blockidValue = ViewBindings.findChildViewById(rootView, id);
      if (blockidValue == null) {
        break missingId;
      }

      id = R.id.dest_layout;
      RelativeLayout destLayout = ViewBindings.findChildViewById(rootView, id);
      if (destLayout == null) {
        break missingId;
      }

      id = R.id.dest_station_label;
      TextView destStationLabel = ViewBindings.findChildViewById(rootView, id);
      if (destStationLabel == null) {
        break missingId;
      }

      id = R.id.dest_station_value;
      TextView destStationValue = ViewBindings.findChildViewById(rootView, id);
      if (destStationValue == null) {
        break missingId;
      }

      id = R.id.line_label;
      TextView lineLabel = ViewBindings.findChildViewById(rootView, id);
      if (lineLabel == null) {
        break missingId;
      }

      id = R.id.line_value;
      TextView lineValue = ViewBindings.findChildViewById(rootView, id);
      if (lineValue == null) {
        break missingId;
      }

      // R.id.map_container is also used by the results binding. The lookup searches only this
      // root's tree, so a view with that id in another layout does not count.
      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.next_stop_label;
      TextView nextStopLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextStopLabel == null) {
        break missingId;
      }

      id = R.id.next_stop_layout;
      LinearLayout nextStopLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextStopLayout == null) {
        break missingId;
      }

      id = R.id.next_stop_value;
      TextView nextStopValue = ViewBindings.findChildViewById(rootView, id);
      if (nextStopValue == null) {
        break missingId;
      }

      id = R.id.num_train_layout;
      RelativeLayout numTrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (numTrainLayout == null) {
        break missingId;
      }

      id = R.id.num_trains_label;
      TextView numTrainsLabel = ViewBindings.findChildViewById(rootView, id);
      if (numTrainsLabel == null) {
        break missingId;
      }

      id = R.id.num_trains_value;
      TextView numTrainsValue = ViewBindings.findChildViewById(rootView, id);
      if (numTrainsValue == null) {
        break missingId;
      }

      id = R.id.origin_layout;
      RelativeLayout originLayout = ViewBindings.findChildViewById(rootView, id);
      if (originLayout == null) {
        break missingId;
      }

      id = R.id.origin_station_label;
      TextView originStationLabel = ViewBindings.findChildViewById(rootView, id);
      if (originStationLabel == null) {
        break missingId;
      }

      id = R.id.origin_station_value;
      TextView originStationValue = ViewBindings.findChildViewById(rootView, id);
      if (originStationValue == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.trains_id_value;
      TextView trainsIdValue = ViewBindings.findChildViewById(rootView, id);
      if (trainsIdValue == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the sequence. A root of the wrong type therefore
      // surfaces as ClassCastException only after the first twenty-one lookups succeed, and an
      // earlier missing view is reported instead.
      CoordinatorLayout tripDetailCoordinator = (CoordinatorLayout) rootView;

      id = R.id.trip_to_location_text;
      TextView tripToLocationText = ViewBindings.findChildViewById(rootView, id);
      if (tripToLocationText == null) {
        break missingId;
      }

      // Example: if twitter_id is absent but every earlier view is found, the block exits with id
      // equal to R.id.twitter_id, and the remaining checks through vehicle_value never run.
      id = R.id.twitter_id;
      TextView twitterId = ViewBindings.findChildViewById(rootView, id);
      if (twitterId == null) {
        break missingId;
      }

      id = R.id.twitter_view;
      LinearLayout twitterView = ViewBindings.findChildViewById(rootView, id);
      if (twitterView == null) {
        break missingId;
      }

      id = R.id.type_label;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.type_layout;
      RelativeLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.type_value;
      TextView typeValue = ViewBindings.findChildViewById(rootView, id);
      if (typeValue == null) {
        break missingId;
      }

      id = R.id.vehicle_label;
      TextView vehicleLabel = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLabel == null) {
        break missingId;
      }

      id = R.id.vehicle_layout;
      RelativeLayout vehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLayout == null) {
        break missingId;
      }

      // Last of the thirty lookups; falling through to the return means all of them succeeded.
      id = R.id.vehicle_value;
      TextView vehicleValue = ViewBindings.findChildViewById(rootView, id);
      if (vehicleValue == null) {
        break missingId;
      }

      // rootView is cast again for the root field and is also passed as tripDetailCoordinator, so
      // two constructor slots hold the same view.
      return new ActivityNextToArriveTripDetailBinding((CoordinatorLayout) rootView, arrivingValue,
          blockidLabel, blockidLayout, blockidValue, destLayout, destStationLabel, destStationValue,
          lineLabel, lineValue, mapContainer, nextStopLabel, nextStopLayout, nextStopValue,
          numTrainLayout, numTrainsLabel, numTrainsValue, originLayout, originStationLabel,
          originStationValue, progressView, trainsIdValue, tripDetailCoordinator,
          tripToLocationText, twitterId, twitterView, typeLabel, typeLayout, typeValue, vehicleLabel,
          vehicleLayout, vehicleValue);
    }
    // Reached only by a break. getResourceName resolves the int id to its full resource name for
    // the message. The local String missingId does not clash with the label of the same name,
    // because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that catch this exception can read the failing id from its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
