/*
 * Binds the next_to_arrive_line layout, a LinearLayout row holding a marker image, a line name
 * label, four status icons and two plain views. inflate creates the tree and bind resolves each
 * child in field order, throwing on the first one that is absent. The top-level view is exposed
 * twice, once through getRoot and once through the public rootView field. Both refer to the same
 * object.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class NextToArriveLineBinding implements ViewBinding {
  /**
   * Backs getRoot and is set from the same view as the public rootView field, so the two are
   * always identical.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ImageView origLineAdvisoryIcon;

  @NonNull
  public final ImageView origLineAlertIcon;

  @NonNull
  public final ImageView origLineDetourIcon;

  @NonNull
  public final ImageView origLineMarkerLeft;

  @NonNull
  public final TextView origLineNameText;

  @NonNull
  public final ImageView origLineWeatherIcon;

  /**
   * Public alias of the top-level LinearLayout, built in bind from the same cast object as
   * rootLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed only as View, so any view class in the layout satisfies the lookup for this id.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  private NextToArriveLineBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout linearLayout1, @NonNull ImageView origLineAdvisoryIcon,
      @NonNull ImageView origLineAlertIcon, @NonNull ImageView origLineDetourIcon,
      @NonNull ImageView origLineMarkerLeft, @NonNull TextView origLineNameText,
      @NonNull ImageView origLineWeatherIcon, @NonNull LinearLayout rootView, @NonNull View view2,
      @NonNull View view3) {
    this.rootLayout = rootLayout;
    this.linearLayout1 = linearLayout1;
    this.origLineAdvisoryIcon = origLineAdvisoryIcon;
    this.origLineAlertIcon = origLineAlertIcon;
    this.origLineDetourIcon = origLineDetourIcon;
    this.origLineMarkerLeft = origLineMarkerLeft;
    this.origLineNameText = origLineNameText;
    this.origLineWeatherIcon = origLineWeatherIcon;
    this.rootView = rootView;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NextToArriveLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextToArriveLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params. The optional addView below attaches the
    // row and requires a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.next_to_arrive_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextToArriveLineBinding bind(@NonNull View rootView) {
    int id;
    // A null result at any lookup breaks here with id naming that child. The checks stop at the
    // first gap, so later children are never searched.
    missingId: {
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.orig_line_advisory_icon;
      ImageView origLineAdvisoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (origLineAdvisoryIcon == null) {
        break missingId;
      }

      id = R.id.orig_line_alert_icon;
      ImageView origLineAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (origLineAlertIcon == null) {
        break missingId;
      }

      id = R.id.orig_line_detour_icon;
      ImageView origLineDetourIcon = ViewBindings.findChildViewById(rootView, id);
      if (origLineDetourIcon == null) {
        break missingId;
      }

      id = R.id.orig_line_marker_left;
      ImageView origLineMarkerLeft = ViewBindings.findChildViewById(rootView, id);
      if (origLineMarkerLeft == null) {
        break missingId;
      }

      id = R.id.orig_line_name_text;
      TextView origLineNameText = ViewBindings.findChildViewById(rootView, id);
      if (origLineNameText == null) {
        break missingId;
      }

      id = R.id.orig_line_weather_icon;
      ImageView origLineWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (origLineWeatherIcon == null) {
        break missingId;
      }

      // The cast happens midway through the checks, so a root that is not a LinearLayout throws
      // ClassCastException even when view2 or view3 would also be missing.
      LinearLayout rootView1 = (LinearLayout) rootView;

      // view2 and view3 are checked after the root cast, just like the image and text children
      // above.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The same rootView object is passed twice, as the private root and as the public alias
      // rootView1.
      return new NextToArriveLineBinding((LinearLayout) rootView, linearLayout1, origLineAdvisoryIcon, origLineAlertIcon, origLineDetourIcon, origLineMarkerLeft, origLineNameText, origLineWeatherIcon, rootView1, view2, view3);
    }
    // Turns the id left by the failed lookup into a name. If view3 were the only missing child,
    // every earlier check passes and the message ends in ":id/view3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
