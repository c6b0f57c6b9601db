/*
 * Binds the item_selectable_payment_method layout: three text views for a card's type and number,
 * its expiry date and its name inside a LinearLayout root. Both inflate overloads delegate to
 * bind. bind searches for the three text views in order and throws with the resource name of the
 * first one missing. The selectablePaymentMethod field is not searched for, because it is the root
 * itself, so it and getRoot refer to the same view.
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

public final class ItemSelectablePaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentMethodCardTypeNumber;

  @NonNull
  public final TextView paymentMethodExpDate;

  @NonNull
  public final TextView paymentMethodName;

  /**
   * Same object as rootView. A listener or state set through this field applies to the whole row
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout selectablePaymentMethod;

  /**
   * Private, so bind is the only way to obtain an instance, and it runs only after the text
   * lookups succeed.
   */
  private ItemSelectablePaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paymentMethodCardTypeNumber, @NonNull TextView paymentMethodExpDate,
      @NonNull TextView paymentMethodName, @NonNull LinearLayout selectablePaymentMethod) {
    this.rootView = rootView;
    this.paymentMethodCardTypeNumber = paymentMethodCardTypeNumber;
    this.paymentMethodExpDate = paymentMethodExpDate;
    this.paymentMethodName = paymentMethodName;
    this.selectablePaymentMethod = selectablePaymentMethod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectablePaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectablePaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; attaching is the separate addView
    // step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_selectable_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectablePaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The id is stored first so that a failed lookup leaves it available for the message after
      // the break.
      id = R.id.payment_method_card_type_number;
      TextView paymentMethodCardTypeNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCardTypeNumber == null) {
        break missingId;
      }

      id = R.id.payment_method_exp_date;
      TextView paymentMethodExpDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodExpDate == null) {
        break missingId;
      }

      // Checked last among the searched views, so this name is reported only when the card-number
      // and expiry views were both found.
      id = R.id.payment_method_name;
      TextView paymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodName == null) {
        break missingId;
      }

      // The layout puts this id on the root element, so it is taken by casting rather than by a
      // child search. This step cannot break out; it throws ClassCastException if the root is not
      // a LinearLayout.
      LinearLayout selectablePaymentMethod = (LinearLayout) rootView;

      return new ItemSelectablePaymentMethodBinding((LinearLayout) rootView,
          paymentMethodCardTypeNumber, paymentMethodExpDate, paymentMethodName,
          selectablePaymentMethod);
    }
    // Converts the id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
