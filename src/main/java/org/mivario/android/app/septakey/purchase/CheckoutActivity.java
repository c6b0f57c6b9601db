/*
 * Drives a checkout screen that buys one of three product kinds for a fare card: a pass, a top-up
 * of the travel wallet, or a number of mobile tickets. Its state arrives in a bundle (saved state
 * or intent extras) holding the keycard, wallet balance and fare product, and it must be restored
 * before views are bound, because each view branch and most toggles read fareProduct. Stored
 * payment methods load asynchronously, and for mobile tickets so do fare details; their callbacks
 * fill the adapter, pick a default method and hide the progress view. The choice among wallet,
 * stored cards and a temporary card lives in selectedPaymentMethod, and every change ends in
 * togglePayButtonClickability. Pay goes to either the keycard purchase service or the mobile
 * ticket service, whose callbacks show a result dialog or start a reversal.
 */
package org.mivario.android.app.septakey.purchase;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ActivityCheckoutBinding;
import org.mivario.android.app.septakey.MivarioKeyConstants;
import org.mivario.android.app.septakey.MivarioKeyRequestManager;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.septakey.keycard.KeycardProductType;
import org.mivario.android.app.septakey.payment.AddPaymentMethodActivity;
import org.mivario.android.app.septakey.payment.CardType;
import org.mivario.android.app.septakey.payment.PaymentUtils;
import org.mivario.android.app.septakey.util.DecimalDigitsInputFilter;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.fare.FareDetailsRequest;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.reversal.ReversalRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.KeycardDetails;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.PaymentMethod;
import org.mivario.android.app.support.AnalyticsManager;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.ticketing.MobileTicketingRequestManager;
import org.mivario.android.app.ticketing.MobileTicketingServiceManager;
import org.mivario.android.app.view.EditText;
import org.mivario.android.app.view.TextView;

/**
 * Checkout UI methods and callbacks for Mivario Key.
 */
public class CheckoutActivity extends BaseActivity
        implements SelectablePaymentMethodAdapter.SelectablePaymentMethodAdapterListener,
        MivarioKeyServiceManager.PaymentMethodsListener, MivarioKeyServiceManager.PurchaseListener,
        MobileTicketingServiceManager.GetFareDetailsListener, MobileTicketingServiceManager.BuyMobileTicketListener,
        MobileTicketingServiceManager.ReversalListener{
    private static final String TAG = "CheckoutActivity";

    /**
     * Lower bound for a travel wallet top-up. toggleAmountErrorVisibility flags any entry below
     * it, so an empty field, read as 0, is also an error.
     */
    private static final double MIN_ADDABLE_AMOUNT = 1.00;

    // Instance state keys
    private static final String SELECTED_KEYCARD = "SELECTED_KEYCARD";
    /**
     * restoreInstanceState reads these keys from both the saved bundle and the launching intent's
     * extras, so a caller must put the same keys into the intent.
     */
    private static final String TRAVEL_WALLET_BALANCE = "TRAVEL_WALLET_BALANCE";
    private static final String FARE_PRODUCT = "FARE_PRODUCT";

    private ActivityCheckoutBinding binding;

    private View rootView;
    private View progressView;

    // Purchase Pass
    private TextView heading;
    private View passDetails;
    private ImageView passIcon;
    private TextView passName;
    private TextView passPrice;
    private TextView passRidesValidDates;

    // Add Travel Wallet Funds
    private View travelWalletDetails;
    private TextView travelWalletBalanceText;
    private TextView travelWalletAmountToAddLabel;
    private EditText travelWalletAmountToAddInput;

    // Payment Methods
    private RecyclerView recyclerViewPaymentMethods;
    /**
     * Starts empty in initializeView. It then receives the loaded list from onPaymentMethodsLoaded
     * and rebuilt, cloned lists from onPaymentMethodSelected.
     */
    private SelectablePaymentMethodAdapter mAdapter;
    private TextView noPaymentMethodsMsg;
    private View paymentOptionTravelWallet;
    private TextView paymentOptionTravelWalletName;
    private TextView paymentOptionTravelWalletBalanceAmount;
    private TextView paymentOptionTravelWalletBalanceLabel;
    private TextView anotherCard;
    /**
     * Shows the card returned by the add-payment screen under result code 25, apart from the
     * stored list.
     */
    private View temporaryCardView;
    private TextView temporaryCardName;
    private TextView temporaryCardTypeNumber;
    private TextView temporaryCardExpDate;
    private Button buttonCancel;
    private Button buttonPay;
    private View cvcContainer;
    private EditText cvcInput;

    private TextView total;

    private KeycardDetails keycardDetails;
    /**
     * The currently chosen card. For passes, null can mean the travel wallet is the chosen
     * payment; isTravelWalletSelected decides that.
     */
    private PaymentMethod selectedPaymentMethod;
    /**
     * Set only by result code 25 and null until then. It is passed back to the add-payment screen
     * so that card can be edited.
     */
    private PaymentMethod temporaryPaymentMethod;
    /**
     * Filled by getDouble in restoreInstanceState and compared with the product price using a
     * strict greater-than in several places.
     */
    private Double travelWalletBalance;
    /**
     * For top-ups, toggleAmountErrorVisibility overwrites its product price with the typed amount,
     * so the purchase request built from it carries that amount.
     */
    private FareProduct fareProduct;

    // mobile tickets
    private int numberOfTickets = 1;
    /**
     * Set from fare details. onIncreaseTicketsClicked replaces a 0 here with 10.
     */
    private int maxQuantityofTickets = 0;
    private double ticketPrice = 0.00;
    /**
     * The ticket price exactly as the fare service returned it, sent unchanged in the purchase
     * request. ticketPrice holds the converted form used for totals.
     */
    private int ticketPriceAsInt;
    private double totalPrice = 0.00;
    private String ticketTypeId;
    private String riderType;
    private String discountType;
    private String start_zone;
    private String end_zone;

    /**
     * Together with fareDetailsLoaded, this must be true before togglePageVisibility hides the
     * progress view for mobile tickets. Other product kinds hide it as soon as payment methods
     * load.
     */
    private boolean paymentsLoaded = false;
    private boolean fareDetailsLoaded = false;


    private final TextWatcher mTravelWalletAmountEntryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // nothing yet
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Revalidates on every keystroke. This also refreshes the total and the Pay button
            // state.
            toggleAmountErrorVisibility();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // nothing yet
        }
    };

    private final TextWatcher mCvcEntryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // nothing yet
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Copies the typed CVC into the selected card's info, so a purchase request built from
            // selectedPaymentMethod carries it. Nothing is stored when no card is selected.
            if (selectedPaymentMethod != null && selectedPaymentMethod.getCreditCardInfo() != null) {
                selectedPaymentMethod.getCreditCardInfo().setCvv(String.valueOf(cvcInput.getText()));
            }
            toggleCvcErrorVisibility();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // nothing yet
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initializeView, which switches on fareProduct's type; restoring state
        // here is what sets fareProduct.
        initializeActivity(savedInstanceState);
        binding = ActivityCheckoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the return from the add-payment screen.
        AuthenticationUtils.validateLoggedIn(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same three keys that restoreInstanceState reads back.
        outState.putSerializable(SELECTED_KEYCARD, keycardDetails);
        outState.putDouble(TRAVEL_WALLET_BALANCE, travelWalletBalance);
        outState.putSerializable(FARE_PRODUCT, fareProduct);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits are compared, so request code 23 from onAnotherCardClicked still
        // matches when higher bits come back set. Results without data are ignored.
        if ((requestCode & 0xffff) == 23 && data != null) {
            PaymentMethod newPaymentMethod = (PaymentMethod) data
                    .getSerializableExtra("NEW_PAYMENT_METHOD");
            switch (resultCode) {
                case 24: {
                    // Result 24: the new card becomes the selection and the stored list is
                    // reloaded. onPaymentMethodsLoaded then re-selects the loaded entry that has
                    // the same payment profile id.
                    selectedPaymentMethod = newPaymentMethod;
                    cvcInput.setText(selectedPaymentMethod.getCreditCardInfo().getCvv());
                    progressView.setVisibility(View.VISIBLE);
                    MivarioKeyServiceManager.getPaymentMethods(this);
                    break;
                }
                case 25: {
                    // Result 25: the card is kept only as the temporary card. It is shown, its
                    // link is relabelled for editing, and it is selected as though its view had
                    // been tapped.
                    temporaryPaymentMethod = newPaymentMethod;
                    showTemporaryCardView(newPaymentMethod);
                    anotherCard.setText(R.string.checkout_edit_temporary_card);
                    onTemporaryCardClicked(temporaryCardView);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /* PaymentMethodsListener */

    @Override
    public void onPaymentMethodsLoaded(List<PaymentMethod> paymentMethods) {
        // With no stored cards, top-ups and mobile tickets can only show the empty message. Passes
        // try the travel wallet instead, which takes effect only when the balance exceeds the
        // price.
        if (paymentMethods == null || paymentMethods.isEmpty()) {
            if (KeycardProductType.TRAVEL_WALLET == fareProduct.getKeycardProductType()
                    || KeycardProductType.MOBILE_TICKET == fareProduct.getKeycardProductType()) {
                noPaymentMethodsMsg.setVisibility(View.VISIBLE);
            } else {
                onTravelWalletClicked(paymentOptionTravelWallet);
            }
            anotherCard.setText(R.string.checkout_pay_with_card);
        } else {
            mAdapter.updateList(paymentMethods);
            // First load: the first card flagged primary becomes the default and the CVC field
            // gets focus. If no card is primary, nothing is selected.
            if (selectedPaymentMethod == null) {
                for (PaymentMethod paymentMethod : paymentMethods) {
                    if (paymentMethod.getPrimary()) {
                        selectedPaymentMethod = paymentMethod;
                        cvcContainer.setVisibility(View.VISIBLE);
                        cvcInput.requestFocus();
                        break;
                    }
                }
            } else {
                // Reload after a card was added: the list's own instance with the matching profile
                // id replaces the old selection through onPaymentMethodSelected, which also
                // updates the highlighting.
                for (PaymentMethod paymentMethod : paymentMethods) {
                    if (paymentMethod.getPaymentProfileId()
                            .equals(selectedPaymentMethod.getPaymentProfileId())) {
                        onPaymentMethodSelected(paymentMethod);
                        break;
                    }
                }
            }
            noPaymentMethodsMsg.setVisibility(View.GONE);
            anotherCard.setText(R.string.checkout_use_another_card);
        }
        // Runs after both branches so that the CVC error and the Pay button match the final
        // selection.
        toggleCvcErrorVisibility();
        paymentsLoaded = true;
        togglePageVisibility();
    }

    public void onPaymentMethodsLoadFailed() {
        Toast.makeText(this, R.string.error_msg_payment_methods_failed, Toast.LENGTH_SHORT).show();
        // On failure it falls back to offering the travel wallet. paymentsLoaded stays false, so
        // the progress view is hidden here directly.
        onTravelWalletClicked(paymentOptionTravelWallet);
        progressView.setVisibility(View.GONE);
    }

    /* SelectablePaymentMethodAdapterListener */

    @Override
    public void onSessionTimeout() {
        AuthenticationUtils.onSessionTimedOut(this);
    }

    @Override
    public void onPaymentMethodSelected(PaymentMethod item) {
        // Clears the CVC only when switching to a different card; re-selecting the same card keeps
        // what was typed.
        if (selectedPaymentMethod == null || !selectedPaymentMethod.equals(item)) {
            cvcInput.setText(R.string.empty_string);
        }
        selectedPaymentMethod = item;
        if (selectedPaymentMethod != null) {
            // Passing null only resets the wallet option's border and check icon; the selection is
            // not changed.
            onTravelWalletClicked(null);

            cvcContainer.setVisibility(View.VISIBLE);
        } else {
            cvcContainer.setVisibility(View.GONE);
        }
        toggleCvcErrorVisibility();

        // Builds a new list of clones, so the adapter receives fresh items with their selected
        // flags set instead of having its current items changed. The item whose profile id matches
        // is flagged and the temporary card is unhighlighted. With a null selection, as sent when
        // the wallet is picked, every item ends up unflagged.
        List<PaymentMethod> newList = new ArrayList<>(mAdapter.getPaymentMethodList().size());
        for (PaymentMethod pm : mAdapter.getPaymentMethodList()) {
            newList.add(pm.clone());
        }
        for (PaymentMethod pm : newList) {
            if (selectedPaymentMethod != null && selectedPaymentMethod.getPaymentProfileId() != null
                    && selectedPaymentMethod.getPaymentProfileId().equals(pm.getPaymentProfileId())) {
                onTemporaryCardClicked(null);
                pm.setSelected(true);
            } else {
                pm.setSelected(false);
            }
        }
        mAdapter.updateList(newList);
    }

    /* PurchaseListener */

    @Override
    public void onPurchaseSuccess(String transactionId, Double updatedTravelWalletBalance) {
        // Keycard purchases report zero tickets; only the mobile ticket message reads the
        // quantity.
        notifyOfSuccess(transactionId, updatedTravelWalletBalance, 0);
    }

    public void notifyOfSuccess(String transactionId, Double updatedTravelWalletBalance, int numberOfTicketsPurchased){
        String paymentInfo;
        // The receipt names the card by type and number. When no card with card info is selected,
        // it names the travel wallet.
        if (selectedPaymentMethod != null && selectedPaymentMethod.getCreditCardInfo() != null) {
            paymentInfo = PaymentUtils.getCardTypeAndNumber(selectedPaymentMethod.getCreditCardInfo());
        } else {
            paymentInfo = getString(KeycardProductType.TRAVEL_WALLET.getProductShortNameResId());
        }
        String message;
        switch (fareProduct.getKeycardProductType()) {
            case TRAVEL_WALLET: {
                message = getString(R.string.checkout_success_msg_travel_wallet,
                        transactionId, MivarioKeyConstants.FARE_FORMATTER.format(updatedTravelWalletBalance),
                        keycardDetails.getAliasName(), paymentInfo);
                break;
            }
            case MOBILE_TICKET: {
                // The plural form follows the purchased quantity: 1 picks the singular message and
                // 3 picks the plural.
                message = getResources().getQuantityString(R.plurals.checkout_success_msg_mobile_ticket, numberOfTicketsPurchased, transactionId,
                        MivarioKeyConstants.FARE_FORMATTER.format(updatedTravelWalletBalance),
                        numberOfTicketsPurchased, paymentInfo);
                break;
            }
                default: { // pass
                    message = getString(R.string.checkout_success_msg_pass,
                            transactionId, fareProduct.getProductName(), keycardDetails.getAliasName(),
                            paymentInfo);
                }
        }
        // The result code is set before the dialog, so the caller gets it when the activity
        // finishes. The dialog can't be cancelled, and only its OK button finishes the activity.
        setResult(27);
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.checkout_success)
                .setMessage(message).setPositiveButton(R.string.button_ok, (dialog, which) -> {
                    finish();
                }).create().show();
        progressView.setVisibility(View.GONE);
    }

    /**
     * The selection and entered values are left as they are, so the user can tap Pay again.
     */
    @Override
    public void onPurchaseFailed() {
        Toast.makeText(this, R.string.error_msg_checkout_failed, Toast.LENGTH_SHORT).show();
        progressView.setVisibility(View.GONE);
    }

    private void initializeActivity(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Saved state takes priority over intent extras, so a recreated activity keeps its own
        // restored keycard, balance and product.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        } else if (getIntent().getExtras() != null) {
            restoreInstanceState(getIntent().getExtras());
        } else {
            Log.e(TAG, "Missing fareMediaId and fareProduct");
            finish();
        }

        // Payment methods always load. Mobile tickets also load fare details for the fixed zones,
        // and the page waits for both before hiding the progress view.
        MivarioKeyServiceManager.getPaymentMethods(this);
        if (KeycardProductType.MOBILE_TICKET == fareProduct.getKeycardProductType()) {
            // start and end zone are hardcoded as 101
            start_zone = "101";
            end_zone = "101";
            MobileTicketingServiceManager.getFareDetails(this, new FareDetailsRequest(start_zone, end_zone));
        }
    }

    private void initializeView() {
        rootView = binding.checkoutRootview;
        progressView = binding.progressView;
        heading = binding.checkoutHeading;

        passDetails = binding.checkoutPassDetails;
        passIcon = binding.passIcon;
        passName = binding.passName;
        passPrice = binding.passPrice;
        passRidesValidDates = binding.passRidesValidDates;

        travelWalletDetails = binding.checkoutTravelWalletDetails;
        travelWalletBalanceText = binding.checkoutCurrentTravelWalletBalance;
        travelWalletAmountToAddLabel = binding.checkoutTravelWalletAmountToAddRange;
        travelWalletAmountToAddInput = binding.checkoutTravelWalletAmountToAddInput;

        recyclerViewPaymentMethods = binding.recyclerviewStoredPaymentMethods;
        noPaymentMethodsMsg = binding.checkoutNoPaymentMethodsMsg;
        paymentOptionTravelWallet = binding.checkoutPaymentOptionTravelWallet;
        paymentOptionTravelWalletName = binding.checkoutPaymentOptionTravelWalletName;
        paymentOptionTravelWalletBalanceAmount = binding.checkoutPaymentOptionTravelWalletBalance;
        paymentOptionTravelWalletBalanceLabel = binding.checkoutPaymentOptionTravelWalletBalanceLabel;
        anotherCard = binding.checkoutAnotherCard;
        temporaryCardView = binding.checkoutTemporaryCard;
        temporaryCardName = binding.temporaryCardName;
        temporaryCardTypeNumber = binding.temporaryCardTypeNumber;
        temporaryCardExpDate = binding.temporaryCardExpDate;
        cvcContainer = binding.checkoutCvcContainer;
        cvcInput = binding.cvcInput;
        total = binding.checkoutTotal;
        buttonCancel = binding.buttonCancel;
        buttonPay = binding.buttonPay;

        // Each branch shows the section for its product kind and sets the matching headings and
        // button labels.
        switch (fareProduct.getKeycardProductType()) {
            case TRAVEL_WALLET: {
                initializeLoadTravelWalletView();
                break;
            }
            case MOBILE_TICKET: {
                initializeBuyMobileTicketView();
                break;
            }
                default: {
                    initializeBuyPassView();
                }
        }

        recyclerViewPaymentMethods.setLayoutManager(new LinearLayoutManager(this));
        // Stays empty until onPaymentMethodsLoaded supplies the stored cards.
        mAdapter = new SelectablePaymentMethodAdapter(this, new ArrayList<>());
        recyclerViewPaymentMethods.setAdapter(mAdapter);

        cvcInput.addTextChangedListener(mCvcEntryWatcher);
        // A null transformation method shows the CVC as plain digits rather than masked.
        cvcInput.setTransformationMethod(null);
    }

    private void initializeLoadTravelWalletView() {
        setTitle(R.string.checkout_heading);
        passDetails.setVisibility(View.GONE);
        travelWalletDetails.setVisibility(View.VISIBLE);

        travelWalletBalanceText.setText(PaymentUtils.getFormattedPrice(travelWalletBalance));
        travelWalletAmountToAddLabel.setText(getString(R.string.checkout_current_travel_wallet_amount_to_add,
                PaymentUtils.getFormattedPrice(getMaxAmountToAdd())));
        total.setText(getString(R.string.checkout_total, MivarioKeyConstants.FARE_FORMATTER.format(0)));
        travelWalletAmountToAddInput.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(3, 2) });
        travelWalletAmountToAddInput.addTextChangedListener(mTravelWalletAmountEntryWatcher);
        // Setting the text after the watcher is attached runs the amount check once. An empty
        // field therefore starts with an error and the Pay button disabled.
        travelWalletAmountToAddInput.setText(R.string.empty_string);
        // The wallet can't pay for its own top-up, so the wallet option is hidden.
        paymentOptionTravelWallet.setVisibility(View.GONE);

        heading.setText(R.string.checkout_add_funds_heading);
        buttonCancel.setText(R.string.button_cancel);
    }

    private void initializeBuyMobileTicketView() {
        setTitle(R.string.buy_tickets_heading);
        binding.buyTicketsContainerLayout.setVisibility(View.VISIBLE);
        passDetails.setVisibility(View.GONE);
        // Mobile tickets are paid by card only. With the wallet option hidden, the Pay button
        // depends on the CVC alone.
        paymentOptionTravelWallet.setVisibility(View.GONE);

        binding.numberOfTickets.setText(String.valueOf(numberOfTickets));

        heading.setText(R.string.buy_tickets_purchase_complete_heading);
        buttonCancel.setText(R.string.button_cancel_order);
        binding.buttonPay.setText(R.string.buy_tickets_buy);
    }

    private void initializeBuyPassView() {
        setTitle(R.string.checkout_heading);

        travelWalletDetails.setVisibility(View.GONE);
        passDetails.setVisibility(View.VISIBLE);
        // UNKNOWN has no icon, so the icon view is hidden for it.
        if (fareProduct.getKeycardProductType() != KeycardProductType.UNKNOWN) {
            passIcon.setImageResource(fareProduct.getKeycardProductType().getIconResId());
            passIcon.setVisibility(View.VISIBLE);
        } else {
            passIcon.setVisibility(View.GONE);
        }
        passName.setText(fareProduct.getProductName());
        passPrice.setText(PaymentUtils.getFormattedPrice(fareProduct.getProductPrice()));
        // Passes other than daily ones also show their validity range, with two-digit month and
        // day.
        if (FareProduct.PassFrequency.Day != fareProduct.getPassFrequency()) {
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd", Locale.US);
            passRidesValidDates.setText(getString(R.string.checkout_pass_rides_valid_dates,
                    fareProduct.getTripLeft(),
                    formatter.format(fareProduct.getValidityStartDate()),
                    formatter.format(fareProduct.getValidatyEndDate())));
        } else {
            passRidesValidDates.setText(getString(R.string.checkout_pass_rides,
                    fareProduct.getTripLeft()));
        }
        total.setText(getString(R.string.checkout_total,
                MivarioKeyConstants.FARE_FORMATTER.format(fareProduct.getProductPrice())));
        noPaymentMethodsMsg.setVisibility(View.GONE);
        paymentOptionTravelWallet.setVisibility(View.VISIBLE);
        // Sets the wallet option's enabled state and label from balance versus price;
        // isTravelWalletSelected later reads that label text.
        toggleTravelWalletClickability();
        paymentOptionTravelWalletBalanceAmount.setText(PaymentUtils.getFormattedPrice(travelWalletBalance));

        heading.setText(R.string.checkout_my_order_heading);
        buttonCancel.setText(R.string.button_cancel_order);
    }

    /**
     * Example: a balance of 40.50 gives 209.50. A balance of 250.00 or more gives zero or less, so
     * every amount is out of range, since the minimum is 1.00.
     */
    private double getMaxAmountToAdd() {
        // travel wallet balance can be loaded up to 250.00
        return 250.0 - travelWalletBalance;
    }

    private void restoreInstanceState(Bundle bundle) {
        keycardDetails = (KeycardDetails) bundle.getSerializable(SELECTED_KEYCARD);
        // getDouble returns 0.0 when the key is absent, so a bundle without a balance yields a
        // zero balance.
        travelWalletBalance = bundle.getDouble(TRAVEL_WALLET_BALANCE);
        fareProduct = (FareProduct) bundle.getSerializable(FARE_PRODUCT);
    }

    /**
     * A tap selects the wallet only when the balance is strictly above the price. The card
     * selection is then cleared, the wallet option is highlighted, and all cards are
     * unhighlighted. For example, a balance of 10.00 against a price of 10.00 does nothing.
     */
    public void onTravelWalletClicked(View view) {
        if (view != null) {
            if (travelWalletBalance > fareProduct.getProductPrice()) {
                selectedPaymentMethod = null;
                view.setBackgroundResource(R.drawable.blue_border_thick);
                paymentOptionTravelWalletName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_password_valid, 0, 0, 0);
                // Passing null hides the CVC container and unflags every listed card. These are
                // two of the conditions that isTravelWalletSelected checks.
                onPaymentMethodSelected(selectedPaymentMethod);
                onTemporaryCardClicked(null);
            }
        } else {
            paymentOptionTravelWallet.setBackgroundResource(R.drawable.light_gray_border);
            paymentOptionTravelWalletName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * The wallet counts as chosen only when all four conditions hold. The label check ties this to
     * toggleTravelWalletClickability having found enough balance.
     */
    private boolean isTravelWalletSelected() {
        return selectedPaymentMethod == null && travelWalletBalance > fareProduct.getProductPrice()
                && cvcContainer.getVisibility() == View.GONE
                && String.valueOf(paymentOptionTravelWalletBalanceLabel.getText())
                        .equals(getString(R.string.checkout_balance_text));
    }

    public void toggleTravelWalletClickability() {
        // Uses the same strict comparison. For example, a balance of 12.00 against a price of
        // 12.00 gives gray text, a disabled option, the insufficient-balance label and no
        // highlight.
        int textColor = ContextCompat.getColor(this,
                travelWalletBalance > fareProduct.getProductPrice() ? R.color.text_primary : R.color.light_gray);
        paymentOptionTravelWalletName.setTextColor(textColor);
        paymentOptionTravelWalletBalanceAmount.setTextColor(textColor);
        paymentOptionTravelWalletBalanceLabel.setTextColor(textColor);
        if (travelWalletBalance > fareProduct.getProductPrice()) {
            paymentOptionTravelWallet.setEnabled(true);
            paymentOptionTravelWalletBalanceLabel.setText(R.string.checkout_balance_text);
        } else {
            paymentOptionTravelWallet.setEnabled(false);
            paymentOptionTravelWalletBalanceLabel.setText(R.string.checkout_travel_wallet_insufficient_balance);
            paymentOptionTravelWallet.setBackgroundResource(R.drawable.light_gray_border);
            paymentOptionTravelWalletName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void onTemporaryCardClicked(View view) {
        if (view != null) {
            // A tap clears the CVC only if a different card was selected. It then loads the
            // temporary card's own stored CVV, which the CVC watcher writes back to that card.
            if (selectedPaymentMethod != null && !selectedPaymentMethod.equals(temporaryPaymentMethod)) {
                cvcInput.setText(R.string.empty_string);
            }
            selectedPaymentMethod = temporaryPaymentMethod;

            view.setBackgroundResource(R.drawable.blue_border_thick);
            temporaryCardName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_password_valid, 0, 0, 0);
            cvcInput.setText(temporaryPaymentMethod.getCreditCardInfo().getCvv());
            // Runs the common selection path, which shows the CVC field and refreshes the flags on
            // the stored list.
            onPaymentMethodSelected(selectedPaymentMethod);
        } else {
            // A null view only resets the temporary card's border and icon.
            temporaryCardView.setBackgroundResource(R.drawable.light_gray_border);
            temporaryCardName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void onAnotherCardClicked(View view) {
        Intent intent = new Intent(this, AddPaymentMethodActivity.class);
        intent.putExtra("IS_FOR_PURCHASE", true);
        // Passes the stored card count and the temporary card, which is null until result 25 has
        // returned one. onActivityResult matches request code 23.
        intent.putExtra("NUMBER_PAYMENT_METHODS", mAdapter.getItemCount());
        intent.putExtra("PAYMENT_METHOD", temporaryPaymentMethod);
        startActivityForResult(intent, 23);
    }

    private void showTemporaryCardView(PaymentMethod paymentMethod) {
        temporaryCardTypeNumber.setText(PaymentUtils.getCardTypeAndNumber(paymentMethod.getCreditCardInfo()));
        temporaryCardExpDate.setText(getString(R.string.checkout_expiration_date,
                PaymentUtils.getExpDateText(paymentMethod.getCreditCardInfo())));
        temporaryCardView.setVisibility(View.VISIBLE);
    }

    private void toggleAmountErrorVisibility() {
        String currentAmountToAddText = String.valueOf(travelWalletAmountToAddInput.getText());
        // Empty text or a lone "." is read as 0 so that parsing doesn't throw. For example, with a
        // balance of 200.00 the maximum is 50.00: an entry of 60 or "." shows the error, and 50 is
        // valid.
        Double currentAmountToAdd = Double.parseDouble(
                currentAmountToAddText.isEmpty() || currentAmountToAddText.equals(".") ? "0" : currentAmountToAddText);
        if (currentAmountToAdd < MIN_ADDABLE_AMOUNT || currentAmountToAdd > getMaxAmountToAdd()) {
            travelWalletAmountToAddInput.setError(getString(R.string.checkout_invalid_travel_wallet_amount,
                    PaymentUtils.getFormattedPrice(getMaxAmountToAdd())));
        } else {
            travelWalletAmountToAddInput.setError(null);
        }
        // The typed amount becomes the product price, which feeds both the total and the purchase
        // request.
        fareProduct.setProductPrice(currentAmountToAdd);
        total.setText(getString(R.string.checkout_total,
                MivarioKeyConstants.FARE_FORMATTER.format(currentAmountToAdd)));
        togglePayButtonClickability();
    }

    private void toggleCvcErrorVisibility() {
        if (selectedPaymentMethod != null) {
            // CVC length depends on the card type. The filter caps typing at that length and
            // anything shorter is an error: with a limit of 3, "12" shows the error and "123"
            // clears it.
            CardType cardType = CardType.getEnum(this,
                    selectedPaymentMethod.getCreditCardInfo().getCardType());
            int cvcLimit = cardType.getCvcLimit();
            cvcInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(cvcLimit) });
            if (String.valueOf(cvcInput.getText()).length() != cvcLimit) {
                cvcInput.setError(getString(R.string.cvc_error_msg, cvcLimit));
            } else {
                cvcInput.setError(null);
            }
        } else {
            // With no card selected no CVC is needed, so any error is cleared.
            cvcInput.setError(null);
        }
        togglePayButtonClickability();
    }

    private void togglePayButtonClickability() {
        boolean payEnabled = false;
        // A card payment needs a selected card and no CVC error.
        boolean isCvcValid = selectedPaymentMethod != null && cvcInput.getError() == null;

        switch (fareProduct.getKeycardProductType()) {
            case TRAVEL_WALLET: {
                // Top-ups need both a valid CVC and a valid amount; a card is required because the
                // wallet option is hidden.
                boolean isAmountToAddValid = travelWalletAmountToAddInput.getError() == null;
                payEnabled = isCvcValid && isAmountToAddValid;
                break;
            }
            case MOBILE_TICKET:{
                payEnabled = isCvcValid;
                break;
            }
            default: { // pass
                // Passes can be paid either through the wallet or with a card.
                payEnabled = isTravelWalletSelected() || isCvcValid;
            }
        }

        // A disabled button is dimmed and can't be tapped.
        float alpha = payEnabled ? 1.0f : 0.3f;
        buttonPay.setAlpha(alpha);
        buttonPay.setEnabled(payEnabled);
    }

    private void togglePageVisibility(){
        if( KeycardProductType.MOBILE_TICKET == fareProduct.getKeycardProductType() ) {
            // For mobile tickets, whichever of the two loads finishes second hides the progress
            // view.
            if (paymentsLoaded && fareDetailsLoaded) {
                binding.progressView.setVisibility(View.GONE);
            }
        }else{
            binding.progressView.setVisibility(View.GONE);
        }
    }

    public void onCancelOrderClicked(View view) {
        finish();
    }

    public void onPayClicked(View view) {
        GeneralUtils.hideSoftKeyboard(this, rootView);
        // The progress view stays visible until a success or failure callback hides it. The mobile
        // ticket path checks connectivity inside initiateBuyMobileTicket.
        progressView.setVisibility(View.VISIBLE);
        if( KeycardProductType.MOBILE_TICKET == fareProduct.getKeycardProductType() ){
            initiateBuyMobileTicket();
        } else if (GeneralUtils.isConnectedToInternet(this)) {
            MivarioKeyServiceManager.createPurchase(this, MivarioKeyRequestManager
                    .generatePurchaseRequest(keycardDetails.getFareMediaId(), fareProduct, selectedPaymentMethod));
        } else {
            GeneralUtils.showNoNetworkConnectionToast(this, R.string.error_msg_checkout_no_network);
            progressView.setVisibility(View.GONE);
        }
    }

    /********************************
     *  Get Fare Details Callbacks   *
     ********************************/
    @Override
    public void onGetFareDetailsSuccess(int ticketPriceAsInt, int maxQuantityofTickets, String ticketTypeId, int ticketQuantity, String riderType, String discountType) {
        // The integer price is kept for the purchase request; the converted value is used for
        // displayed totals.
        this.ticketPriceAsInt = ticketPriceAsInt;
        this.riderType = riderType;
        this.discountType = discountType;
        this.ticketTypeId = ticketTypeId;
        this.ticketPrice = GeneralUtils.centsToDollars(ticketPriceAsInt);
        this.maxQuantityofTickets = maxQuantityofTickets;
        updateNumberOfTicketsDisplay();
        fareDetailsLoaded = true;
        togglePageVisibility();
    }

    @Override
    public void onGetFareDetailsFailure() {
        Toast.makeText(this, R.string.error_msg_get_fare_details_failed, Toast.LENGTH_LONG).show();
        // Failure hides the progress view directly, since fareDetailsLoaded stays false.
        binding.progressView.setVisibility(View.GONE);
    }

    private void updateNumberOfTicketsDisplay(){
        // For example, 3 tickets at 2.50 give 7.50. The total is computed as a double and is also
        // sent as totalPrice in the purchase request.
        totalPrice = numberOfTickets * ticketPrice;

        binding.numberOfTickets.setText(String.valueOf(numberOfTickets));
        binding.buyTicketLineItem.setText( getString(R.string.buy_tickets_transit_line_item,
                                               MivarioKeyConstants.FARE_FORMATTER.format(ticketPrice)));
        this.binding.checkoutTotal.setText(getString(R.string.checkout_total,
                MivarioKeyConstants.FARE_FORMATTER.format(totalPrice)));
        this.binding.lineItemTotal.setText(getString(R.string.buy_tickets_transit_line_item_total,
                                                        MivarioKeyConstants.FARE_FORMATTER.format(totalPrice)));
        togglePayButtonClickability();
    }

    public void onIncreaseTicketsClicked(View view) {
        // default to 10 when no maximum quantity is known
        if( this.maxQuantityofTickets == 0 ){
            this.maxQuantityofTickets = 10;
        }

        // The count rises by one per click while it is below 10, so it stops at 10.
        if( this.numberOfTickets < 10){
            this.numberOfTickets++;
            updateNumberOfTicketsDisplay();
        }
    }

    public void onDecreaseTicketsClicked(View view) {
        // The count never drops below 1.
        if( this.numberOfTickets > 1){
            this.numberOfTickets--;
            updateNumberOfTicketsDisplay();
        }
    }

    /********************************
     *  Buy Mobile Ticket Callbacks  *
     ********************************/

    private void initiateBuyMobileTicket(){
        // The same purchase number goes both inside the request and alongside it, so the failure
        // callback can return it for a reversal.
        String purchase_number = PaymentUtils.generateUniquePurchaseNumber();
        if (GeneralUtils.isConnectedToInternet(this)) {
            MobileTicketingServiceManager.buyMobileTickets(
                                                    this,
                                                    MobileTicketingRequestManager.generateMobileTicketPurchaseRequest(selectedPaymentMethod,
                                                                                                                    ticketTypeId,
                                                                                                                    ticketPriceAsInt,
                                                                                                                    start_zone,
                                                                                                                    end_zone,
                                                                                                                    discountType,
                                                                                                                    riderType,
                                                                                                                    numberOfTickets,
                                                                                                                    totalPrice,
                                                                                                                    purchase_number),
                                                                                                                    purchase_number
            );
        } else {
            GeneralUtils.showNoNetworkConnectionToast(this, R.string.error_msg_no_network);
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBuyMobileTicketSuccess(String transactionId, Double updatedTravelWalletBalance, int quantity) {
        notifyOfSuccess(transactionId, updatedTravelWalletBalance, quantity);
        AnalyticsManager.logCustomEvent(TAG,"Mobile_Ticketing_Actions", "Mobile_Ticket_Purchase", null);
    }

    @Override
    public void onBuyMobileTicketFailure(String purchaseNumber, boolean isReversalRequired) {
        // The failure dialog can be dismissed and its OK button only closes it, so the screen
        // stays open for another attempt.
        new AlertDialog.Builder(this).setCancelable(true).setTitle(R.string.error_msg_checkout_failed_heading)
                .setMessage(getString(R.string.error_msg_checkout_failed)).setPositiveButton(R.string.button_ok, (dialog, which) -> {
        }).create().show();
        // When the service reports that a reversal is required, one is requested with the failed
        // purchase's number. Its outcome is only logged and reported to analytics.
        if( isReversalRequired ){
            MobileTicketingServiceManager.reversal(this, new ReversalRequest(purchaseNumber));
        }
        binding.progressView.setVisibility(View.GONE);
    }

    /*******************
     *  Reversal Callbacks  *
     ********************/

    @Override
    public void onReversalSuccess() {
        // A reversal result doesn't change the screen; the progress view was already hidden by the
        // failure handler.
        Log.d(TAG, "Reversal Success");
        AnalyticsManager.logCustomEvent(TAG,"Mobile_Ticketing_Actions", "Mobile_Ticketing_Reversal_Success", null);
    }

    @Override
    public void onReversalFailure() {
        Log.e(TAG, "Reversal Failure");
        AnalyticsManager.logCustomEvent(TAG,"Mobile_Ticketing_Actions", "Mobile_Ticketing_Reversal_Failure", null);
    }
}
