/*
 * Binds view_keycard_pass: six child views are found by id, two image views and four text views.
 * The root LinearLayout is exposed both by getRoot and as itemKeycardPass. Each inflate overload
 * hands its tree to bind. bind first casts the root and then checks each child in turn, throwing
 * on the first one absent.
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

public final class ViewKeycardPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child: bind stores the root itself here, so this field and getRoot return the same view.
   */
  @NonNull
  public final LinearLayout itemKeycardPass;

  @NonNull
  public final ImageView itemKeycardPassAutoloadIcon;

  @NonNull
  public final TextView itemKeycardPassAutoloadText;

  @NonNull
  public final TextView itemKeycardPassExpirationDate;

  @NonNull
  public final TextView itemKeycardPassTripsLeft;

  @NonNull
  public final TextView itemKeycardPassType;

  @NonNull
  public final ImageView itemKeycardPassTypeIcon;

  private ViewKeycardPassBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemKeycardPass, @NonNull ImageView itemKeycardPassAutoloadIcon,
      @NonNull TextView itemKeycardPassAutoloadText,
      @NonNull TextView itemKeycardPassExpirationDate, @NonNull TextView itemKeycardPassTripsLeft,
      @NonNull TextView itemKeycardPassType, @NonNull ImageView itemKeycardPassTypeIcon) {
    this.rootView = rootView;
    this.itemKeycardPass = itemKeycardPass;
    this.itemKeycardPassAutoloadIcon = itemKeycardPassAutoloadIcon;
    this.itemKeycardPassAutoloadText = itemKeycardPassAutoloadText;
    this.itemKeycardPassExpirationDate = itemKeycardPassExpirationDate;
    this.itemKeycardPassTripsLeft = itemKeycardPassTripsLeft;
    this.itemKeycardPassType = itemKeycardPassType;
    this.itemKeycardPassTypeIcon = itemKeycardPassTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeycardPassBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeycardPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. addView below attaches the view, so bind receives
    // the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.view_keycard_pass, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeycardPassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if children are also missing.
      LinearLayout itemKeycardPass = (LinearLayout) rootView;

      // id is set before each lookup, so a break leaves it naming the view that was not found.
      id = R.id.item_keycard_pass_autoload_icon;
      ImageView itemKeycardPassAutoloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardPassAutoloadIcon == null) {
        break missingId;
      }

      id = R.id.item_keycard_pass_autoload_text;
      TextView itemKeycardPassAutoloadText = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardPassAutoloadText == null) {
        break missingId;
      }

      id = R.id.item_keycard_pass_expiration_date;
      TextView itemKeycardPassExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardPassExpirationDate == null) {
        break missingId;
      }

      // Checks run in the order written. If trips_left and type are both absent, only trips_left
      // is reported.
      id = R.id.item_keycard_pass_trips_left;
      TextView itemKeycardPassTripsLeft = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardPassTripsLeft == null) {
        break missingId;
      }

      id = R.id.item_keycard_pass_type;
      TextView itemKeycardPassType = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardPassType == null) {
        break missingId;
      }

      id = R.id.item_keycard_pass_type_icon;
      ImageView itemKeycardPassTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardPassTypeIcon == null) {
        break missingId;
      }

      // rootView and itemKeycardPass receive the same reference.
      return new ViewKeycardPassBinding((LinearLayout) rootView, itemKeycardPass,
          itemKeycardPassAutoloadIcon, itemKeycardPassAutoloadText, itemKeycardPassExpirationDate,
          itemKeycardPassTripsLeft, itemKeycardPassType, itemKeycardPassTypeIcon);
    }
    // For example, a missing item_keycard_pass_type_icon leaves that id in id, and the message
    // ends with id/item_keycard_pass_type_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
