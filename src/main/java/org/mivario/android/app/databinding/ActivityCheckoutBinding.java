/*
 * Wraps the inflated checkout layout in an object whose final fields hold its views, so callers
 * reach the buttons, texts, inputs, progress overlay and stored-payment RecyclerView without doing
 * their own lookups. Both inflate overloads build the view tree from R.layout.activity_checkout
 * and hand it to bind. bind looks up each required child by ID in a fixed order and passes them
 * all to the private constructor. If any view is absent, bind throws a NullPointerException naming
 * the first missing ID, so a half-filled binding is never returned. Nothing here changes the
 * fields after construction, and callers read them directly.
 */
package org.mivario.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.mivario.android.app.R;
import org.mivario.android.app.view.EditText;
import org.mivario.android.app.view.TextView;

public final class ActivityCheckoutBinding implements ViewBinding {
  /**
   * The root of the inflated tree, exposed only through getRoot; bind requires it to be a
   * LinearLayout and casts it without a check.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonPay;

  /**
   * TextView and EditText here are the app's own classes from org.mivario.android.app.view, not the
   * android.widget ones. The layout must declare those classes at these IDs, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final TextView buyTicketLineItem;

  @NonNull
  public final LinearLayout buyTicketsContainerLayout;

  @NonNull
  public final TextView checkoutAnotherCard;

  @NonNull
  public final TextView checkoutCurrentTravelWalletBalance;

  @NonNull
  public final LinearLayout checkoutCvcContainer;

  @NonNull
  public final TextView checkoutHeading;

  @NonNull
  public final TextView checkoutNoPaymentMethodsMsg;

  @NonNull
  public final LinearLayout checkoutPassDetails;

  @NonNull
  public final LinearLayout checkoutPaymentOptionTravelWallet;

  @NonNull
  public final TextView checkoutPaymentOptionTravelWalletBalance;

  @NonNull
  public final TextView checkoutPaymentOptionTravelWalletBalanceLabel;

  @NonNull
  public final TextView checkoutPaymentOptionTravelWalletName;

  /**
   * The same object as rootView, because bind assigns the one cast root to both; it is not a
   * separate child found by ID.
   */
  @NonNull
  public final LinearLayout checkoutRootview;

  @NonNull
  public final LinearLayout checkoutTemporaryCard;

  @NonNull
  public final TextView checkoutTotal;

  @NonNull
  public final EditText checkoutTravelWalletAmountToAddInput;

  @NonNull
  public final TextView checkoutTravelWalletAmountToAddRange;

  @NonNull
  public final LinearLayout checkoutTravelWalletDetails;

  @NonNull
  public final EditText cvcInput;

  @NonNull
  public final ImageView decrease;

  @NonNull
  public final ImageView increase;

  @NonNull
  public final TextView lineItemTotal;

  @NonNull
  public final TextView numberOfTickets;

  @NonNull
  public final ImageView passIcon;

  @NonNull
  public final TextView passName;

  @NonNull
  public final TextView passPrice;

  @NonNull
  public final TextView passRidesValidDates;

  /**
   * Both progress views are required like every other field, so the layout must contain
   * progress_bar and progress_view or bind throws.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressView;

  /**
   * Typed as the androidx RecyclerView, so the layout must declare that class at
   * recyclerview_stored_payment_methods or the assignment in bind fails.
   */
  @NonNull
  public final RecyclerView recyclerviewStoredPaymentMethods;

  @NonNull
  public final TextView temporaryCardExpDate;

  @NonNull
  public final TextView temporaryCardName;

  @NonNull
  public final TextView temporaryCardTypeNumber;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor stores the references as given and checks nothing itself.
   */
  private ActivityCheckoutBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonPay, @NonNull TextView buyTicketLineItem,
      @NonNull LinearLayout buyTicketsContainerLayout, @NonNull TextView checkoutAnotherCard,
      @NonNull TextView checkoutCurrentTravelWalletBalance,
      @NonNull LinearLayout checkoutCvcContainer, @NonNull TextView checkoutHeading,
      @NonNull TextView checkoutNoPaymentMethodsMsg, @NonNull LinearLayout checkoutPassDetails,
      @NonNull LinearLayout checkoutPaymentOptionTravelWallet,
      @NonNull TextView checkoutPaymentOptionTravelWalletBalance,
      @NonNull TextView checkoutPaymentOptionTravelWalletBalanceLabel,
      @NonNull TextView checkoutPaymentOptionTravelWalletName,
      @NonNull LinearLayout checkoutRootview, @NonNull LinearLayout checkoutTemporaryCard,
      @NonNull TextView checkoutTotal,
      @NonNull EditText checkoutTravelWalletAmountToAddInput,
      @NonNull TextView checkoutTravelWalletAmountToAddRange,
      @NonNull LinearLayout checkoutTravelWalletDetails, @NonNull EditText cvcInput,
      @NonNull ImageView decrease, @NonNull ImageView increase, @NonNull TextView lineItemTotal,
      @NonNull TextView numberOfTickets, @NonNull ImageView passIcon, @NonNull TextView passName,
      @NonNull TextView passPrice, @NonNull TextView passRidesValidDates,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressView,
      @NonNull RecyclerView recyclerviewStoredPaymentMethods,
      @NonNull TextView temporaryCardExpDate, @NonNull TextView temporaryCardName,
      @NonNull TextView temporaryCardTypeNumber) {
    // Only references are stored, so the fields point at the live views in the tree and see any
    // later change made to those views.
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonPay = buttonPay;
    this.buyTicketLineItem = buyTicketLineItem;
    this.buyTicketsContainerLayout = buyTicketsContainerLayout;
    this.checkoutAnotherCard = checkoutAnotherCard;
    this.checkoutCurrentTravelWalletBalance = checkoutCurrentTravelWalletBalance;
    this.checkoutCvcContainer = checkoutCvcContainer;
    this.checkoutHeading = checkoutHeading;
    this.checkoutNoPaymentMethodsMsg = checkoutNoPaymentMethodsMsg;
    this.checkoutPassDetails = checkoutPassDetails;
    this.checkoutPaymentOptionTravelWallet = checkoutPaymentOptionTravelWallet;
    this.checkoutPaymentOptionTravelWalletBalance = checkoutPaymentOptionTravelWalletBalance;
    this.checkoutPaymentOptionTravelWalletBalanceLabel = checkoutPaymentOptionTravelWalletBalanceLabel;
    this.checkoutPaymentOptionTravelWalletName = checkoutPaymentOptionTravelWalletName;
    this.checkoutRootview = checkoutRootview;
    this.checkoutTemporaryCard = checkoutTemporaryCard;
    this.checkoutTotal = checkoutTotal;
    this.checkoutTravelWalletAmountToAddInput = checkoutTravelWalletAmountToAddInput;
    this.checkoutTravelWalletAmountToAddRange = checkoutTravelWalletAmountToAddRange;
    this.checkoutTravelWalletDetails = checkoutTravelWalletDetails;
    this.cvcInput = cvcInput;
    this.decrease = decrease;
    this.increase = increase;
    this.lineItemTotal = lineItemTotal;
    this.numberOfTickets = numberOfTickets;
    this.passIcon = passIcon;
    this.passName = passName;
    this.passPrice = passPrice;
    this.passRidesValidDates = passRidesValidDates;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.recyclerviewStoredPaymentMethods = recyclerviewStoredPaymentMethods;
    this.temporaryCardExpDate = temporaryCardExpDate;
    this.temporaryCardName = temporaryCardName;
    this.temporaryCardTypeNumber = temporaryCardTypeNumber;
  }

  /**
   * Overrides ViewBinding's View return type with LinearLayout, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not
   * attached; a caller that needs it in a container must add it.
   */
  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets LayoutInflater build the root's LayoutParams from
   * the layout's attributes, while attaching is left to the step below.
   */
  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    // When attachToParent is true, parent must be non-null despite @Nullable, or addView throws;
    // the root is added before bind runs, so it stays in the parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups go through bind, so both inflate paths and direct callers of bind get the same
    // checks.
    return bind(root);
  }

  /**
   * Looks up each required view beneath rootView, in the order the fields are declared, and
   * returns a binding only when every lookup succeeds; the first lookup that returns null stops
   * the search and becomes an exception naming that ID.
   */
  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // failed, for the message built at the end.
    int id;
    // The label marks a plain block used as a forward jump: each break skips the remaining lookups
    // and the return and lands on the error path after the block.
    missingId: {
      id = R.id.button_cancel;
      // findChildViewById's generic result takes its type from this variable, so the cast happens
      // at this assignment: a view of another class at this ID throws ClassCastException here
      // rather than giving null.
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_pay;
      Button buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.buy_ticket_line_item;
      TextView buyTicketLineItem = ViewBindings.findChildViewById(rootView, id);
      if (buyTicketLineItem == null) {
        break missingId;
      }

      id = R.id.buy_tickets_container_layout;
      LinearLayout buyTicketsContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyTicketsContainerLayout == null) {
        break missingId;
      }

      id = R.id.checkout_another_card;
      TextView checkoutAnotherCard = ViewBindings.findChildViewById(rootView, id);
      if (checkoutAnotherCard == null) {
        break missingId;
      }

      id = R.id.checkout_current_travel_wallet_balance;
      TextView checkoutCurrentTravelWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCurrentTravelWalletBalance == null) {
        break missingId;
      }

      id = R.id.checkout_cvc_container;
      LinearLayout checkoutCvcContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkoutCvcContainer == null) {
        break missingId;
      }

      id = R.id.checkout_heading;
      TextView checkoutHeading = ViewBindings.findChildViewById(rootView, id);
      if (checkoutHeading == null) {
        break missingId;
      }

      id = R.id.checkout_no_payment_methods_msg;
      TextView checkoutNoPaymentMethodsMsg = ViewBindings.findChildViewById(rootView, id);
      if (checkoutNoPaymentMethodsMsg == null) {
        break missingId;
      }

      id = R.id.checkout_pass_details;
      LinearLayout checkoutPassDetails = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPassDetails == null) {
        break missingId;
      }

      id = R.id.checkout_payment_option_travel_wallet;
      LinearLayout checkoutPaymentOptionTravelWallet = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPaymentOptionTravelWallet == null) {
        break missingId;
      }

      id = R.id.checkout_payment_option_travel_wallet_balance;
      TextView checkoutPaymentOptionTravelWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPaymentOptionTravelWalletBalance == null) {
        break missingId;
      }

      id = R.id.checkout_payment_option_travel_wallet_balance_label;
      TextView checkoutPaymentOptionTravelWalletBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPaymentOptionTravelWalletBalanceLabel == null) {
        break missingId;
      }

      id = R.id.checkout_payment_option_travel_wallet_name;
      TextView checkoutPaymentOptionTravelWalletName = ViewBindings.findChildViewById(rootView, id);
      if (checkoutPaymentOptionTravelWalletName == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, because findChildViewById searches only
      // beneath rootView and never matches rootView's own ID. A root that is not a LinearLayout
      // fails here with ClassCastException, after the fourteen lookups above have passed.
      LinearLayout checkoutRootview = (LinearLayout) rootView;

      id = R.id.checkout_temporary_card;
      LinearLayout checkoutTemporaryCard = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTemporaryCard == null) {
        break missingId;
      }

      id = R.id.checkout_total;
      TextView checkoutTotal = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTotal == null) {
        break missingId;
      }

      id = R.id.checkout_travel_wallet_amount_to_add_input;
      EditText checkoutTravelWalletAmountToAddInput = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTravelWalletAmountToAddInput == null) {
        break missingId;
      }

      id = R.id.checkout_travel_wallet_amount_to_add_range;
      TextView checkoutTravelWalletAmountToAddRange = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTravelWalletAmountToAddRange == null) {
        break missingId;
      }

      id = R.id.checkout_travel_wallet_details;
      LinearLayout checkoutTravelWalletDetails = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTravelWalletDetails == null) {
        break missingId;
      }

      id = R.id.cvc_input;
      EditText cvcInput = ViewBindings.findChildViewById(rootView, id);
      if (cvcInput == null) {
        break missingId;
      }

      id = R.id.decrease;
      ImageView decrease = ViewBindings.findChildViewById(rootView, id);
      if (decrease == null) {
        break missingId;
      }

      id = R.id.increase;
      ImageView increase = ViewBindings.findChildViewById(rootView, id);
      if (increase == null) {
        break missingId;
      }

      id = R.id.line_item_total;
      TextView lineItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (lineItemTotal == null) {
        break missingId;
      }

      id = R.id.number_of_tickets;
      TextView numberOfTickets = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTickets == null) {
        break missingId;
      }

      id = R.id.pass_icon;
      ImageView passIcon = ViewBindings.findChildViewById(rootView, id);
      if (passIcon == null) {
        break missingId;
      }

      id = R.id.pass_name;
      TextView passName = ViewBindings.findChildViewById(rootView, id);
      if (passName == null) {
        break missingId;
      }

      id = R.id.pass_price;
      TextView passPrice = ViewBindings.findChildViewById(rootView, id);
      if (passPrice == null) {
        break missingId;
      }

      id = R.id.pass_rides_valid_dates;
      TextView passRidesValidDates = ViewBindings.findChildViewById(rootView, id);
      if (passRidesValidDates == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_view;
      FrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerview_stored_payment_methods;
      RecyclerView recyclerviewStoredPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewStoredPaymentMethods == null) {
        break missingId;
      }

      id = R.id.temporary_card_exp_date;
      TextView temporaryCardExpDate = ViewBindings.findChildViewById(rootView, id);
      if (temporaryCardExpDate == null) {
        break missingId;
      }

      id = R.id.temporary_card_name;
      TextView temporaryCardName = ViewBindings.findChildViewById(rootView, id);
      if (temporaryCardName == null) {
        break missingId;
      }

      id = R.id.temporary_card_type_number;
      TextView temporaryCardTypeNumber = ViewBindings.findChildViewById(rootView, id);
      // This is the last lookup, so passing it means every required view exists and the return
      // below is reached.
      if (temporaryCardTypeNumber == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Java checks only their types, so
      // swapping two TextViews or two LinearLayouts would still compile and bind the wrong views
      // to the fields.
      return new ActivityCheckoutBinding((LinearLayout) rootView, buttonCancel, buttonPay,
          buyTicketLineItem, buyTicketsContainerLayout, checkoutAnotherCard,
          checkoutCurrentTravelWalletBalance, checkoutCvcContainer, checkoutHeading,
          checkoutNoPaymentMethodsMsg, checkoutPassDetails, checkoutPaymentOptionTravelWallet,
          checkoutPaymentOptionTravelWalletBalance, checkoutPaymentOptionTravelWalletBalanceLabel,
          checkoutPaymentOptionTravelWalletName, checkoutRootview, checkoutTemporaryCard,
          checkoutTotal, checkoutTravelWalletAmountToAddInput, checkoutTravelWalletAmountToAddRange,
          checkoutTravelWalletDetails, cvcInput, decrease, increase, lineItemTotal, numberOfTickets,
          passIcon, passName, passPrice, passRidesValidDates, progressBar, progressView,
          recyclerviewStoredPaymentMethods, temporaryCardExpDate, temporaryCardName,
          temporaryCardTypeNumber);
    }
    // Reached only through a break. getResourceName turns the int ID into its full
    // package:type/entry name, ending in id/button_pay when the button_pay lookup failed, and
    // throws Resources.NotFoundException if the ID is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
