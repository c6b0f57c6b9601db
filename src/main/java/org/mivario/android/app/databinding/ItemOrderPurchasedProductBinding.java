/*
 * Binds the two text views of the item_order_purchased_product layout, one for a product's name
 * and one for its price, to a LinearLayout root. inflate loads the layout unattached, adds it to
 * the parent when asked, and delegates to bind. bind checks the name view first and then the price
 * view, and throws with the resource name of the first one missing.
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

public final class ItemOrderPurchasedProductBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind's cast requires the layout's top element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemPurchasedProductName;

  @NonNull
  public final TextView itemPurchasedProductPrice;

  /**
   * Private, so a binding exists only after both lookups in bind have succeeded.
   */
  private ItemOrderPurchasedProductBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemPurchasedProductName, @NonNull TextView itemPurchasedProductPrice) {
    this.rootView = rootView;
    this.itemPurchasedProductName = itemPurchasedProductName;
    this.itemPurchasedProductPrice = itemPurchasedProductPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderPurchasedProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderPurchasedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately through addView.
    // That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_purchased_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderPurchasedProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_purchased_product_name;
      // If the name view is absent, id still holds its value at the break, so the price view is
      // not searched and the message names the name view.
      TextView itemPurchasedProductName = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchasedProductName == null) {
        break missingId;
      }

      id = R.id.item_purchased_product_price;
      TextView itemPurchasedProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPurchasedProductPrice == null) {
        break missingId;
      }

      // Both text views are known to be non-null at this point. The cast fails if the root is not
      // a LinearLayout.
      return new ItemOrderPurchasedProductBinding((LinearLayout) rootView,
          itemPurchasedProductName, itemPurchasedProductPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
