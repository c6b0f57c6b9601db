/*
 * Binds the keycard_panel_submenu_add_fare_product layout, a LinearLayout root with four required
 * child views, into final fields. Both inflate overloads create the root and call bind, and bind
 * can also wrap an existing view. bind searches the children in a fixed order and returns a
 * complete binding. If a child is absent it throws NullPointerException naming the first missing
 * id. The root doubles as the itemKeycardAddFareProductSubmenu field, so that field needs no
 * search.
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

public final class KeycardPanelSubmenuAddFareProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemKeycardAddFareProductBack;

  /**
   * Same object as rootView: bind assigns the cast root here rather than searching for an id.
   */
  @NonNull
  public final LinearLayout itemKeycardAddFareProductSubmenu;

  @NonNull
  public final TextView purchaseDailyPass;

  @NonNull
  public final TextView purchaseMonthlyPass;

  @NonNull
  public final TextView purchaseWeeklyPass;

  /**
   * Private, so bind is the only way to build one. The argument order mirrors the order of the
   * searches in bind.
   */
  private KeycardPanelSubmenuAddFareProductBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemKeycardAddFareProductBack,
      @NonNull LinearLayout itemKeycardAddFareProductSubmenu, @NonNull TextView purchaseDailyPass,
      @NonNull TextView purchaseMonthlyPass, @NonNull TextView purchaseWeeklyPass) {
    this.rootView = rootView;
    this.itemKeycardAddFareProductBack = itemKeycardAddFareProductBack;
    this.itemKeycardAddFareProductSubmenu = itemKeycardAddFareProductSubmenu;
    this.purchaseDailyPass = purchaseDailyPass;
    this.purchaseMonthlyPass = purchaseMonthlyPass;
    this.purchaseWeeklyPass = purchaseWeeklyPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeycardPanelSubmenuAddFareProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeycardPanelSubmenuAddFareProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching happens in the next lines so that the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.keycard_panel_submenu_add_fare_product, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeycardPanelSubmenuAddFareProductBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The back item is checked first. If it is missing, id stays
      // R.id.item_keycard_add_fare_product_back and none of the three purchase views are searched.
      id = R.id.item_keycard_add_fare_product_back;
      TextView itemKeycardAddFareProductBack = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardAddFareProductBack == null) {
        break missingId;
      }

      // The root is cast here, before the purchase views are searched, so a root that is not a
      // LinearLayout throws ClassCastException at this point.
      LinearLayout itemKeycardAddFareProductSubmenu = (LinearLayout) rootView;

      // The three purchase items are required in the order daily, monthly, weekly. With daily
      // present and monthly missing, the message names purchase_monthly_pass.
      id = R.id.purchase_daily_pass;
      TextView purchaseDailyPass = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDailyPass == null) {
        break missingId;
      }

      id = R.id.purchase_monthly_pass;
      TextView purchaseMonthlyPass = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMonthlyPass == null) {
        break missingId;
      }

      id = R.id.purchase_weekly_pass;
      TextView purchaseWeeklyPass = ViewBindings.findChildViewById(rootView, id);
      if (purchaseWeeklyPass == null) {
        break missingId;
      }

      return new KeycardPanelSubmenuAddFareProductBinding((LinearLayout) rootView,
          itemKeycardAddFareProductBack, itemKeycardAddFareProductSubmenu, purchaseDailyPass,
          purchaseMonthlyPass, purchaseWeeklyPass);
    }
    // getResourceName expands the int id, producing a message of the form Missing required view
    // with ID: followed by the package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
