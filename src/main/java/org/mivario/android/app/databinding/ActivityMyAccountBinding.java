/*
 * Wraps the account screen layout and exposes thirteen children as typed fields: two linear
 * layouts, ten of the app's text views and one frame layout. An inflate overload builds the tree
 * from the account layout and calls bind, or a caller binds an existing tree. bind resolves all
 * thirteen in a fixed order, throws naming the first absent id, and otherwise constructs the
 * holder. Both the logged-in and the not-logged-in groups must be present in the layout at the
 * same time, since bind requires each of them.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.TextView;

/**
 * Because the constructor is private and only bind calls it, every public field is a non-null view
 * from a single inflated tree.
 */
public final class ActivityMyAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accountActionsLoggedIn;

  @NonNull
  public final LinearLayout accountActionsNotLoggedIn;

  /**
   * The button fields are typed as the app's TextView, not as a Button, so bind requires that
   * class under each button id.
   */
  @NonNull
  public final TextView buttonCreateAccount;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final TextView buttonLogout;

  @NonNull
  public final TextView buttonMobileTickets;

  @NonNull
  public final TextView buttonMyProfile;

  @NonNull
  public final TextView buttonOrderHistory;

  @NonNull
  public final TextView buttonMivarioKeys;

  @NonNull
  public final TextView buttonTripHistory;

  @NonNull
  public final TextView loginHint;

  /**
   * The only frame layout among the children; bind requires it under my_account_banner.
   */
  @NonNull
  public final FrameLayout myAccountBanner;

  @NonNull
  public final TextView myAccountName;

  /**
   * Stores the fourteen references as given; order must match the field list because several
   * arguments share the TextView type and a swap would not fail to compile.
   */
  private ActivityMyAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accountActionsLoggedIn,
      @NonNull LinearLayout accountActionsNotLoggedIn, @NonNull TextView buttonCreateAccount,
      @NonNull TextView buttonLogin, @NonNull TextView buttonLogout,
      @NonNull TextView buttonMobileTickets, @NonNull TextView buttonMyProfile,
      @NonNull TextView buttonOrderHistory, @NonNull TextView buttonMivarioKeys,
      @NonNull TextView buttonTripHistory, @NonNull TextView loginHint,
      @NonNull FrameLayout myAccountBanner, @NonNull TextView myAccountName) {
    this.rootView = rootView;
    this.accountActionsLoggedIn = accountActionsLoggedIn;
    this.accountActionsNotLoggedIn = accountActionsNotLoggedIn;
    this.buttonCreateAccount = buttonCreateAccount;
    this.buttonLogin = buttonLogin;
    this.buttonLogout = buttonLogout;
    this.buttonMobileTickets = buttonMobileTickets;
    this.buttonMyProfile = buttonMyProfile;
    this.buttonOrderHistory = buttonOrderHistory;
    this.buttonMivarioKeys = buttonMivarioKeys;
    this.buttonTripHistory = buttonTripHistory;
    this.loginHint = loginHint;
    this.myAccountBanner = myAccountBanner;
    this.myAccountName = myAccountName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns this layout's root, which bind needs; attaching is done explicitly
    // afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to it. Example: if button_my_profile is absent,
    // the six lookups before it pass, it becomes the reported id, and the six after it are never
    // searched.
    missingId: {
      id = R.id.account_actions_logged_in;
      LinearLayout accountActionsLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (accountActionsLoggedIn == null) {
        break missingId;
      }

      id = R.id.account_actions_not_logged_in;
      LinearLayout accountActionsNotLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (accountActionsNotLoggedIn == null) {
        break missingId;
      }

      id = R.id.button_create_account;
      TextView buttonCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateAccount == null) {
        break missingId;
      }

      // R.id.button_login is also used by the login binding, where it is a Button; each binding
      // searches only its own tree, so the two do not clash.
      id = R.id.button_login;
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_logout;
      TextView buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.button_mobile_tickets;
      TextView buttonMobileTickets = ViewBindings.findChildViewById(rootView, id);
      if (buttonMobileTickets == null) {
        break missingId;
      }

      id = R.id.button_my_profile;
      TextView buttonMyProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyProfile == null) {
        break missingId;
      }

      id = R.id.button_order_history;
      TextView buttonOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderHistory == null) {
        break missingId;
      }

      id = R.id.button_mivario_keys;
      TextView buttonMivarioKeys = ViewBindings.findChildViewById(rootView, id);
      if (buttonMivarioKeys == null) {
        break missingId;
      }

      id = R.id.button_trip_history;
      TextView buttonTripHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonTripHistory == null) {
        break missingId;
      }

      id = R.id.login_hint;
      TextView loginHint = ViewBindings.findChildViewById(rootView, id);
      if (loginHint == null) {
        break missingId;
      }

      id = R.id.my_account_banner;
      FrameLayout myAccountBanner = ViewBindings.findChildViewById(rootView, id);
      if (myAccountBanner == null) {
        break missingId;
      }

      id = R.id.my_account_name;
      TextView myAccountName = ViewBindings.findChildViewById(rootView, id);
      if (myAccountName == null) {
        break missingId;
      }

      // The root cast happens after all thirteen lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException, not the missing-view error.
      return new ActivityMyAccountBinding((ConstraintLayout) rootView, accountActionsLoggedIn,
          accountActionsNotLoggedIn, buttonCreateAccount, buttonLogin, buttonLogout,
          buttonMobileTickets, buttonMyProfile, buttonOrderHistory, buttonMivarioKeys,
          buttonTripHistory, loginHint, myAccountBanner, myAccountName);
    }
    // Only the first missing id is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
