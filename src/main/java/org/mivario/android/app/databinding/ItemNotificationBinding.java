/*
 * Binds four child views of the item_notification layout, plus its LinearLayout root, to typed
 * fields. Each inflate overload inflates that layout and hands the root to bind. bind looks up
 * each id in order, then builds the instance if all are present; otherwise it throws, naming the
 * first missing id.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton notificationDeleteButton;

  /**
   * Found below the root by findChildViewById, so this row is a LinearLayout distinct from
   * rootView.
   */
  @NonNull
  public final LinearLayout notificationItemRow;

  @NonNull
  public final TextView notificationRouteId;

  /**
   * The layout must declare SwitchCompat or a subclass for this id, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwitchCompat notificationRouteSwitch;

  private ItemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton notificationDeleteButton,
      @NonNull LinearLayout notificationItemRow, @NonNull TextView notificationRouteId,
      @NonNull SwitchCompat notificationRouteSwitch) {
    this.rootView = rootView;
    this.notificationDeleteButton = notificationDeleteButton;
    this.notificationItemRow = notificationItemRow;
    this.notificationRouteId = notificationRouteId;
    this.notificationRouteSwitch = notificationRouteSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater, so bind always gets the item's root. Attaching
    // follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookup order is delete button, item row, route id, then switch. If several are missing,
      // only the first in this order is reported.
      id = R.id.notification_delete_button;
      ImageButton notificationDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationDeleteButton == null) {
        break missingId;
      }

      id = R.id.notification_item_row;
      LinearLayout notificationItemRow = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemRow == null) {
        break missingId;
      }

      id = R.id.notification_route_id;
      TextView notificationRouteId = ViewBindings.findChildViewById(rootView, id);
      if (notificationRouteId == null) {
        break missingId;
      }

      id = R.id.notification_route_switch;
      SwitchCompat notificationRouteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationRouteSwitch == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all four lookups succeed.
      return new ItemNotificationBinding((LinearLayout) rootView, notificationDeleteButton,
          notificationItemRow, notificationRouteId, notificationRouteSwitch);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
