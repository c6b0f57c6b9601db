/*
 * Binds the item_payment_method layout, whose RelativeLayout root carries a card-number text and a
 * name text. The inflate overloads load the layout unattached, optionally add it to the parent,
 * and pass it to bind. bind searches for the two text views and treats the root itself as the
 * container view. As a result, getRoot and paymentMethodContainer return the same object.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView paymentMethodCardNumber;

  /**
   * Not a child view: bind assigns the root here, so any change made through this field also
   * affects getRoot.
   */
  @NonNull
  public final RelativeLayout paymentMethodContainer;

  @NonNull
  public final TextView paymentMethodName;

  private ItemPaymentMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView paymentMethodCardNumber,
      @NonNull RelativeLayout paymentMethodContainer, @NonNull TextView paymentMethodName) {
    this.rootView = rootView;
    this.paymentMethodCardNumber = paymentMethodCardNumber;
    this.paymentMethodContainer = paymentMethodContainer;
    this.paymentMethodName = paymentMethodName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the actual attach is the explicit addView call,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.payment_method_card_number;
      // A view found under this id must be the app's TextView type, since the assignment casts it.
      TextView paymentMethodCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCardNumber == null) {
        break missingId;
      }

      // The container id belongs to the root element, so no search is made. A child lookup would
      // not return the root itself, and this cast fails only if the root is not a RelativeLayout.
      RelativeLayout paymentMethodContainer = (RelativeLayout) rootView;

      id = R.id.payment_method_name;
      // Checked after the container step, which cannot fail, so a missing name view is the only
      // way this lookup breaks out.
      TextView paymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodName == null) {
        break missingId;
      }

      return new ItemPaymentMethodBinding((RelativeLayout) rootView, paymentMethodCardNumber,
          paymentMethodContainer, paymentMethodName);
    }
    // Turns the id held at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
