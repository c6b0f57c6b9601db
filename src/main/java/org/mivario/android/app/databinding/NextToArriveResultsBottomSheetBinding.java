/*
 * Wraps the next_to_arrive_results_bottom_sheet layout so callers reach its views through typed
 * fields instead of repeated id lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up nine child views by id, takes the root itself as the FrameLayout
 * bottomSheetLayout, and builds the binding only when every lookup succeeds. Otherwise it throws,
 * naming the first id it could not find. All fields are final, so a binding stays tied to the one
 * tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.nextarrive.NextToArriveTripView;
import org.mivario.android.app.view.TextView;

public final class NextToArriveResultsBottomSheetBinding implements ViewBinding {
  /**
   * Same object as bottomSheetLayout; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetAnchor;

  @NonNull
  public final FrameLayout bottomSheetLayout;

  @NonNull
  public final ImageView chevronImage;

  /**
   * Typed as the app's own NextToArriveTripView, so the view with this id must be of that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NextToArriveTripView nextToArriveTripDetails;

  @NonNull
  public final FrameLayout progressViewBottom;

  @NonNull
  public final ImageView schedulesLogoImage;

  @NonNull
  public final TextView seeLaterText;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView viewSchedLabel;

  @NonNull
  public final RelativeLayout viewSchedView;

  private NextToArriveResultsBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomSheetAnchor, @NonNull FrameLayout bottomSheetLayout,
      @NonNull ImageView chevronImage, @NonNull NextToArriveTripView nextToArriveTripDetails,
      @NonNull FrameLayout progressViewBottom, @NonNull ImageView schedulesLogoImage,
      @NonNull TextView seeLaterText, @NonNull TextView titleTxt, @NonNull TextView viewSchedLabel,
      @NonNull RelativeLayout viewSchedView) {
    this.rootView = rootView;
    this.bottomSheetAnchor = bottomSheetAnchor;
    this.bottomSheetLayout = bottomSheetLayout;
    this.chevronImage = chevronImage;
    this.nextToArriveTripDetails = nextToArriveTripDetails;
    this.progressViewBottom = progressViewBottom;
    this.schedulesLogoImage = schedulesLogoImage;
    this.seeLaterText = seeLaterText;
    this.titleTxt = titleTxt;
    this.viewSchedLabel = viewSchedLabel;
    this.viewSchedView = viewSchedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextToArriveResultsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextToArriveResultsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. Attaching is left false here
    // and done by addView below, so the view is added once and bind always receives the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.next_to_arrive_results_bottom_sheet, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException, so callers
      // must supply a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextToArriveResultsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // naming the first view that was not found. Lookups run in the order written.
    missingId: {
      id = R.id.bottom_sheet_anchor;
      LinearLayout bottomSheetAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetAnchor == null) {
        break missingId;
      }

      // The root itself serves as the bottom sheet layout. A root that is not a FrameLayout throws
      // ClassCastException here, but only after bottom_sheet_anchor was found.
      FrameLayout bottomSheetLayout = (FrameLayout) rootView;

      id = R.id.chevron_image;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = R.id.next_to_arrive_trip_details;
      NextToArriveTripView nextToArriveTripDetails = ViewBindings.findChildViewById(rootView, id);
      if (nextToArriveTripDetails == null) {
        break missingId;
      }

      id = R.id.progress_view_bottom;
      FrameLayout progressViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressViewBottom == null) {
        break missingId;
      }

      id = R.id.schedules_logo_image;
      ImageView schedulesLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (schedulesLogoImage == null) {
        break missingId;
      }

      id = R.id.see_later_text;
      TextView seeLaterText = ViewBindings.findChildViewById(rootView, id);
      if (seeLaterText == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.view_sched_label;
      TextView viewSchedLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewSchedLabel == null) {
        break missingId;
      }

      id = R.id.view_sched_view;
      RelativeLayout viewSchedView = ViewBindings.findChildViewById(rootView, id);
      if (viewSchedView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as bottomSheetLayout, so both fields
      // refer to the same view.
      return new NextToArriveResultsBottomSheetBinding((FrameLayout) rootView, bottomSheetAnchor,
          bottomSheetLayout, chevronImage, nextToArriveTripDetails, progressViewBottom,
          schedulesLogoImage, seeLaterText, titleTxt, viewSchedLabel, viewSchedView);
    }
    // Reached only through a break. For example, if chevron_image is absent, id still holds
    // R.id.chevron_image, and getResourceName returns a name of the form package:id/chevron_image
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
