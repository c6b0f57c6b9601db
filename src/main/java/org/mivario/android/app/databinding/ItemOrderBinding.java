/*
 * Holds typed references to the child views of the item_order layout, so callers can fill in an
 * order row without looking up each view again. Both inflate overloads load the layout without
 * attaching it, add it to the parent only when asked, and then pass the root to bind. bind is also
 * the entry point for a view tree that already exists. It resolves eleven child ids in a fixed
 * order and either builds a binding whose fields are all final or throws, naming the first id it
 * could not find.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemOrderBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to LinearLayout, so the layout's top
   * element must be one, and getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemOrderAmount;

  @NonNull
  public final ImageButton itemOrderCollapseButton;

  @NonNull
  public final LinearLayout itemOrderDetails;

  @NonNull
  public final LinearLayout itemOrderHeader;

  @NonNull
  public final TextView itemOrderName;

  @NonNull
  public final TextView itemOrderPaymentMethod;

  @NonNull
  public final LinearLayout itemOrderPaymentMethodContainer;

  /**
   * Nested list of purchased products. This class only locates it and sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView itemOrderRecyclerviewPurchasedProducts;

  @NonNull
  public final TextView itemOrderStatus;

  @NonNull
  public final TextView itemOrderTimestampPrice;

  @NonNull
  public final TextView itemOrderType;

  /**
   * Private, so instances come only from bind, and only after every reference has been checked to
   * be non-null.
   */
  private ItemOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView itemOrderAmount,
      @NonNull ImageButton itemOrderCollapseButton, @NonNull LinearLayout itemOrderDetails,
      @NonNull LinearLayout itemOrderHeader, @NonNull TextView itemOrderName,
      @NonNull TextView itemOrderPaymentMethod,
      @NonNull LinearLayout itemOrderPaymentMethodContainer,
      @NonNull RecyclerView itemOrderRecyclerviewPurchasedProducts,
      @NonNull TextView itemOrderStatus, @NonNull TextView itemOrderTimestampPrice,
      @NonNull TextView itemOrderType) {
    this.rootView = rootView;
    this.itemOrderAmount = itemOrderAmount;
    this.itemOrderCollapseButton = itemOrderCollapseButton;
    this.itemOrderDetails = itemOrderDetails;
    this.itemOrderHeader = itemOrderHeader;
    this.itemOrderName = itemOrderName;
    this.itemOrderPaymentMethod = itemOrderPaymentMethod;
    this.itemOrderPaymentMethodContainer = itemOrderPaymentMethodContainer;
    this.itemOrderRecyclerviewPurchasedProducts = itemOrderRecyclerviewPurchasedProducts;
    this.itemOrderStatus = itemOrderStatus;
    this.itemOrderTimestampPrice = itemOrderTimestampPrice;
    this.itemOrderType = itemOrderType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params for the root, and addView then runs only on request. With attachToParent true, parent
    // must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so the id current at any break is the missing
      // one. For example, if item_order_amount through item_order_header are found but
      // item_order_name is not, id holds R.id.item_order_name at the break and the later views are
      // never searched.
      id = R.id.item_order_amount;
      // The result is cast to the declared type on assignment. A view with this id but a different
      // class therefore throws ClassCastException rather than being reported as missing.
      TextView itemOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderAmount == null) {
        break missingId;
      }

      id = R.id.item_order_collapse_button;
      ImageButton itemOrderCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderCollapseButton == null) {
        break missingId;
      }

      id = R.id.item_order_details;
      LinearLayout itemOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderDetails == null) {
        break missingId;
      }

      id = R.id.item_order_header;
      LinearLayout itemOrderHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderHeader == null) {
        break missingId;
      }

      id = R.id.item_order_name;
      TextView itemOrderName = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderName == null) {
        break missingId;
      }

      id = R.id.item_order_payment_method;
      TextView itemOrderPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderPaymentMethod == null) {
        break missingId;
      }

      id = R.id.item_order_payment_method_container;
      LinearLayout itemOrderPaymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderPaymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.item_order_recyclerview_purchased_products;
      RecyclerView itemOrderRecyclerviewPurchasedProducts = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderRecyclerviewPurchasedProducts == null) {
        break missingId;
      }

      id = R.id.item_order_status;
      TextView itemOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderStatus == null) {
        break missingId;
      }

      id = R.id.item_order_timestamp_price;
      TextView itemOrderTimestampPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderTimestampPrice == null) {
        break missingId;
      }

      id = R.id.item_order_type;
      TextView itemOrderType = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderType == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The cast still requires rootView
      // itself to be a LinearLayout.
      return new ItemOrderBinding((LinearLayout) rootView, itemOrderAmount, itemOrderCollapseButton,
          itemOrderDetails, itemOrderHeader, itemOrderName, itemOrderPaymentMethod,
          itemOrderPaymentMethodContainer, itemOrderRecyclerviewPurchasedProducts,
          itemOrderStatus, itemOrderTimestampPrice, itemOrderType);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as a resource name such as one ending in id/item_order_name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
