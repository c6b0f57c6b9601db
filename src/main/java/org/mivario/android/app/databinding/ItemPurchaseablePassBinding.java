/*
 * Binds the item_purchaseable_pass layout: a buy button, five text views for a pass's name, dates,
 * description, price and rides, and a LinearLayout grouping the name and dates. Both inflate
 * overloads end in bind, which callers also use directly on an existing view. bind checks the
 * seven children in a fixed order and stops at the first absent one, throwing with that id's
 * resource name. When all seven are found, it builds a binding whose fields are final.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemPurchaseablePassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain Button from the platform, unlike the text fields, which use the app's own TextView
   * class.
   */
  @NonNull
  public final Button buttonBuy;

  @NonNull
  public final TextView itemPassDates;

  @NonNull
  public final TextView itemPassDescription;

  @NonNull
  public final TextView itemPassName;

  /**
   * Inner row grouping the name and dates views. bind finds it by searching below the root, so it
   * is a separate view from getRoot.
   */
  @NonNull
  public final LinearLayout itemPassNameDatesContainer;

  @NonNull
  public final TextView itemPassPrice;

  @NonNull
  public final TextView itemPassRides;

  /**
   * Private, so instances can only come from bind once every one of the seven lookups has
   * succeeded.
   */
  private ItemPurchaseablePassBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBuy,
      @NonNull TextView itemPassDates, @NonNull TextView itemPassDescription,
      @NonNull TextView itemPassName, @NonNull LinearLayout itemPassNameDatesContainer,
      @NonNull TextView itemPassPrice, @NonNull TextView itemPassRides) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.itemPassDates = itemPassDates;
    this.itemPassDescription = itemPassDescription;
    this.itemPassName = itemPassName;
    this.itemPassNameDatesContainer = itemPassNameDatesContainer;
    this.itemPassPrice = itemPassPrice;
    this.itemPassRides = itemPassRides;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseablePassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseablePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes the root's layout params; addView attaches
    // it afterwards when requested and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_purchaseable_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseablePassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order of these steps decides which id is reported. For example, if both
      // item_pass_dates and item_pass_price are missing, the break happens with id set to
      // R.id.item_pass_dates and the price view is never searched.
      id = R.id.button_buy;
      // The assignment casts to Button, so a view with this id of another class throws
      // ClassCastException instead of breaking out as missing.
      Button buttonBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuy == null) {
        break missingId;
      }

      id = R.id.item_pass_dates;
      TextView itemPassDates = ViewBindings.findChildViewById(rootView, id);
      if (itemPassDates == null) {
        break missingId;
      }

      id = R.id.item_pass_description;
      TextView itemPassDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemPassDescription == null) {
        break missingId;
      }

      id = R.id.item_pass_name;
      TextView itemPassName = ViewBindings.findChildViewById(rootView, id);
      if (itemPassName == null) {
        break missingId;
      }

      id = R.id.item_pass_name_dates_container;
      LinearLayout itemPassNameDatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemPassNameDatesContainer == null) {
        break missingId;
      }

      id = R.id.item_pass_price;
      TextView itemPassPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPassPrice == null) {
        break missingId;
      }

      id = R.id.item_pass_rides;
      TextView itemPassRides = ViewBindings.findChildViewById(rootView, id);
      if (itemPassRides == null) {
        break missingId;
      }

      // All seven children are non-null here. The cast additionally requires the root to be a
      // LinearLayout.
      return new ItemPurchaseablePassBinding((LinearLayout) rootView, buttonBuy, itemPassDates,
          itemPassDescription, itemPassName, itemPassNameDatesContainer, itemPassPrice,
          itemPassRides);
    }
    // getResourceName gives the package:type/entry form of the id current at the break, which the
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
