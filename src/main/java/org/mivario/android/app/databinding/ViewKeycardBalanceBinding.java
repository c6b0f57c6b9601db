/*
 * Binds view_keycard_balance: five child views are found by id, an icon and four text views. The
 * root LinearLayout is exposed both by getRoot and as itemKeycardBalanceTravelWallet. Either
 * inflate overload passes the new tree to bind. bind throws on the first absent id, so a returned
 * binding always has every field set.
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

public final class ViewKeycardBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemKeycardBalanceAutoloadIcon;

  @NonNull
  public final TextView itemKeycardBalanceAutoloadText;

  /**
   * Cents and dollars are separate text views; the binding holds no amount, so callers fill each
   * part themselves.
   */
  @NonNull
  public final TextView itemKeycardBalanceCents;

  @NonNull
  public final TextView itemKeycardBalanceDollars;

  /**
   * Not looked up by id: bind assigns the root itself here.
   */
  @NonNull
  public final LinearLayout itemKeycardBalanceTravelWallet;

  @NonNull
  public final TextView itemKeycardBalanceTravelWalletName;

  private ViewKeycardBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemKeycardBalanceAutoloadIcon,
      @NonNull TextView itemKeycardBalanceAutoloadText, @NonNull TextView itemKeycardBalanceCents,
      @NonNull TextView itemKeycardBalanceDollars,
      @NonNull LinearLayout itemKeycardBalanceTravelWallet,
      @NonNull TextView itemKeycardBalanceTravelWalletName) {
    this.rootView = rootView;
    this.itemKeycardBalanceAutoloadIcon = itemKeycardBalanceAutoloadIcon;
    this.itemKeycardBalanceAutoloadText = itemKeycardBalanceAutoloadText;
    this.itemKeycardBalanceCents = itemKeycardBalanceCents;
    this.itemKeycardBalanceDollars = itemKeycardBalanceDollars;
    this.itemKeycardBalanceTravelWallet = itemKeycardBalanceTravelWallet;
    this.itemKeycardBalanceTravelWalletName = itemKeycardBalanceTravelWalletName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeycardBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeycardBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is left to addView below so that bind
    // receives the layout's root, not the parent.
    View root = inflater.inflate(R.layout.view_keycard_balance, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeycardBalanceBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.item_keycard_balance_autoload_icon;
      ImageView itemKeycardBalanceAutoloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardBalanceAutoloadIcon == null) {
        break missingId;
      }

      id = R.id.item_keycard_balance_autoload_text;
      TextView itemKeycardBalanceAutoloadText = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardBalanceAutoloadText == null) {
        break missingId;
      }

      id = R.id.item_keycard_balance_cents;
      TextView itemKeycardBalanceCents = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardBalanceCents == null) {
        break missingId;
      }

      id = R.id.item_keycard_balance_dollars;
      TextView itemKeycardBalanceDollars = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardBalanceDollars == null) {
        break missingId;
      }

      // The root cast sits between the dollars and wallet-name lookups. A missing dollars view is
      // reported before the cast runs. A non-LinearLayout root throws ClassCastException here even
      // when wallet_name is also missing.
      LinearLayout itemKeycardBalanceTravelWallet = (LinearLayout) rootView;

      id = R.id.item_keycard_balance_travel_wallet_name;
      TextView itemKeycardBalanceTravelWalletName = ViewBindings.findChildViewById(rootView, id);
      if (itemKeycardBalanceTravelWalletName == null) {
        break missingId;
      }

      // rootView and itemKeycardBalanceTravelWallet are the same reference.
      return new ViewKeycardBalanceBinding((LinearLayout) rootView, itemKeycardBalanceAutoloadIcon,
          itemKeycardBalanceAutoloadText, itemKeycardBalanceCents, itemKeycardBalanceDollars,
          itemKeycardBalanceTravelWallet, itemKeycardBalanceTravelWalletName);
    }
    // For example, if item_keycard_balance_cents is absent, id still holds its id and the message
    // ends with id/item_keycard_balance_cents.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
