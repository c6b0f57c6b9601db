/*
 * Binds the item_transitview_route_card layout by holding its LinearLayout root and nine required
 * child views in final fields. Both inflate overloads create the root and pass it to bind, and
 * bind also works on a view inflated elsewhere. bind looks the children up in a fixed order. It
 * either returns a binding whose looked-up fields are all non-null or throws NullPointerException
 * naming the first id it could not find.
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

public final class ItemTransitviewRouteCardBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to LinearLayout, so a layout whose root has
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView advisoryIcon;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView deleteRoute;

  @NonNull
  public final ImageView detourIcon;

  /**
   * Never searched for: bind assigns the cast root itself, so this field and getRoot() refer to
   * the same view.
   */
  @NonNull
  public final LinearLayout itemTransitviewRouteCard;

  @NonNull
  public final LinearLayout routeAlertIcons;

  @NonNull
  public final ImageView suspensionIcon;

  @NonNull
  public final View transitviewCardLine;

  /**
   * Typed as the app's own org.mivario.android.app.view.TextView, not android.widget.TextView, so
   * the view under this id must be of that class.
   */
  @NonNull
  public final TextView transitviewCardRouteId;

  @NonNull
  public final ImageView weatherIcon;

  private ItemTransitviewRouteCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView advisoryIcon, @NonNull ImageView alertIcon, @NonNull ImageView deleteRoute,
      @NonNull ImageView detourIcon, @NonNull LinearLayout itemTransitviewRouteCard,
      @NonNull LinearLayout routeAlertIcons, @NonNull ImageView suspensionIcon,
      @NonNull View transitviewCardLine, @NonNull TextView transitviewCardRouteId,
      @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.advisoryIcon = advisoryIcon;
    this.alertIcon = alertIcon;
    this.deleteRoute = deleteRoute;
    this.detourIcon = detourIcon;
    this.itemTransitviewRouteCard = itemTransitviewRouteCard;
    this.routeAlertIcons = routeAlertIcons;
    this.suspensionIcon = suspensionIcon;
    this.transitviewCardLine = transitviewCardLine;
    this.transitviewCardRouteId = transitviewCardRouteId;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransitviewRouteCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, so its layout_
    // attributes are dropped and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransitviewRouteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams built from it. The view is attached
    // by hand below so that this call returns the new root, not the parent.
    View root = inflater.inflate(R.layout.item_transitview_route_card, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransitviewRouteCardBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    // Lookups run top to bottom. With advisory_icon present and alert_icon missing, id ends as
    // R.id.alert_icon, the remaining seven views are never searched and the message names
    // alert_icon.
    missingId: {
      id = R.id.advisory_icon;
      // findChildViewById searches below rootView. Its generic result is cast to the declared
      // type, so a view of the wrong class under this id throws ClassCastException instead of
      // reaching the null check.
      ImageView advisoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (advisoryIcon == null) {
        break missingId;
      }

      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.delete_route;
      ImageView deleteRoute = ViewBindings.findChildViewById(rootView, id);
      if (deleteRoute == null) {
        break missingId;
      }

      id = R.id.detour_icon;
      ImageView detourIcon = ViewBindings.findChildViewById(rootView, id);
      if (detourIcon == null) {
        break missingId;
      }

      // The cast here and the one in the return below give the same object, which fills both
      // rootView and itemTransitviewRouteCard.
      LinearLayout itemTransitviewRouteCard = (LinearLayout) rootView;

      id = R.id.route_alert_icons;
      LinearLayout routeAlertIcons = ViewBindings.findChildViewById(rootView, id);
      if (routeAlertIcons == null) {
        break missingId;
      }

      id = R.id.suspension_icon;
      ImageView suspensionIcon = ViewBindings.findChildViewById(rootView, id);
      if (suspensionIcon == null) {
        break missingId;
      }

      id = R.id.transitview_card_line;
      View transitviewCardLine = ViewBindings.findChildViewById(rootView, id);
      if (transitviewCardLine == null) {
        break missingId;
      }

      id = R.id.transitview_card_route_id;
      TextView transitviewCardRouteId = ViewBindings.findChildViewById(rootView, id);
      if (transitviewCardRouteId == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      return new ItemTransitviewRouteCardBinding((LinearLayout) rootView, advisoryIcon, alertIcon,
          deleteRoute, detourIcon, itemTransitviewRouteCard, routeAlertIcons, suspensionIcon,
          transitviewCardLine, transitviewCardRouteId, weatherIcon);
    }
    // Only reached through a break. getResourceName turns the int id into its full package:id/name
    // form so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
