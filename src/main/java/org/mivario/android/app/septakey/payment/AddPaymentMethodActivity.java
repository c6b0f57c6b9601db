/*
 * Collects card details in a form, checks them, and either sends an add or edit request through
 * MivarioKeyServiceManager or returns the card to the caller without any request. The listener
 * methods receive the outcome; each one hides the progress view or finishes the screen. The inputs
 * come from the launching intent or from saved state under the same keys: the purchase flag, how
 * many cards the account holds, and the card to show. isStoredCard() picks the mode. A stored card
 * gets a masked number, no CVC field and a delete button. Any other card gets a full entry form.
 */
package org.mivario.android.app.septakey.payment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ActivityPaymentMethodDetailsBinding;
import org.mivario.android.app.septakey.MivarioKeyConstants;
import org.mivario.android.app.septakey.MivarioKeyRequestManager;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.septakey.profile.InputValidator;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.CreditCard;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.PaymentMethod;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.view.EditText;

/**
 * Enters a payment card, or shows a stored one to edit or delete. For a purchase (IS_FOR_PURCHASE)
 * a new card is stored while the account has room for it and comes back with result code 24;
 * otherwise it is used for this purchase only and comes back with result code 25. Either way the
 * card is in the NEW_PAYMENT_METHOD extra.
 */
public class AddPaymentMethodActivity extends BaseActivity implements MivarioKeyServiceManager.AddPaymentMethodListener,
        MivarioKeyServiceManager.EditPaymentMethodListener, MivarioKeyServiceManager.DeletePaymentMethodListener {

    private static final String TAG = AddPaymentMethodActivity.class.getSimpleName();

    private ActivityPaymentMethodDetailsBinding binding;

    /**
     * Chooses where a saved new card goes: back to the caller with the CVC (purchase) or just a
     * toast.
     */
    private boolean isForPurchase;
    /**
     * How many cards the account already holds. Zero makes a new card primary by default, and in a
     * purchase this count is compared with MAX_NUMBER_PAYMENT_METHODS to decide whether to store
     * the card.
     */
    private int numberOfPaymentMethods;
    /**
     * The card shown, when there is one: a stored card (it has a payment profile id) or the
     * purchase's temporary card.
     */
    private PaymentMethod paymentMethod;
    /**
     * Flipped by tapping the primary row and sent with every add or edit request;
     * initializeActivity sets its starting value.
     */
    private boolean isPrimary;
    /**
     * Built by onSaveClicked for a new card; onPaymentMethodSaved falls back to it when the
     * service hands back no card.
     */
    private PaymentMethod newPaymentMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setTitle and initializeView, because both read paymentMethod through
        // isStoredCard().
        initializeActivity(savedInstanceState);
        binding = ActivityPaymentMethodDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(isStoredCard() ? R.string.payment_method_details_heading : R.string.add_payment_method_heading);
        initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked each time the screen comes to the front, not only on creation.
        AuthenticationUtils.validateLoggedIn(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as the intent extras, so initializeActivity reads either bundle the same way.
        outState.putBoolean("IS_FOR_PURCHASE", isForPurchase);
        outState.putInt("NUMBER_PAYMENT_METHODS", numberOfPaymentMethods);
        outState.putSerializable("PAYMENT_METHOD", paymentMethod);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            onSaveClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back; no result is set here.
        onBackPressed();
        return true;
    }

    @Override
    public void onPaymentMethodSaved(PaymentMethod savedPaymentMethod, String cvv) {
        binding.progressView.setVisibility(View.GONE);
        if (isForPurchase) {
            // The stored card is paid with at once, so it goes back with the CVC as typed.
            PaymentMethod result = savedPaymentMethod != null ? savedPaymentMethod : newPaymentMethod;
            // Gives setCvv a target when the returned card carries no card info.
            if (result.getCreditCardInfo() == null) {
                result.setCreditCardInfo(new CreditCard());
            }
            result.getCreditCardInfo().setCvv(String.valueOf(binding.paymentMethodCvc.getText()));
            Intent data = new Intent();
            data.putExtra("NEW_PAYMENT_METHOD", result);
            setResult(24, data);
        } else {
            Toast.makeText(this, R.string.payment_method_saved, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onPaymentMethodSaveFailed() {
        // Only the spinner is cleared; the form keeps its values so the user can save again.
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onPaymentSaved() {
        // Unlike onPaymentMethodSaved, this sets no result for the caller.
        Toast.makeText(this, R.string.payment_method_saved, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onPaymentSaveFailed() {
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onPaymentDeleted() {
        Toast.makeText(this, R.string.payment_method_deleted, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onPaymentDeleteFailed() {
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onSessionTimeout() {
        AuthenticationUtils.onSessionTimedOut(this);
    }

    private void initializeActivity(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Saved state takes precedence over the extras, so a recreated screen keeps what it held.
        Bundle state = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (state != null) {
            isForPurchase = state.getBoolean("IS_FOR_PURCHASE", false);
            numberOfPaymentMethods = state.getInt("NUMBER_PAYMENT_METHODS", 0);
            paymentMethod = (PaymentMethod) state.getSerializable("PAYMENT_METHOD");
        }
        // The first stored card is the primary one.
        isPrimary = paymentMethod != null ? Boolean.TRUE.equals(paymentMethod.getPrimary()) : numberOfPaymentMethods == 0;
    }

    private void initializeView() {
        // The state field is filled only through this picker.
        binding.paymentMethodState.setOnClickListener(v -> showStateChoices());
        binding.paymentMethodPrimaryCard.setOnClickListener(v -> {
            isPrimary = !isPrimary;
            showPrimary();
        });
        showPrimary();

        // Prefills the form from the shown card; with no card the form starts empty.
        if (paymentMethod != null && paymentMethod.getCreditCardInfo() != null) {
            CreditCard card = paymentMethod.getCreditCardInfo();
            binding.paymentMethodFirstName.setText(card.getFirstName());
            binding.paymentMethodLastName.setText(card.getLastName());
            binding.paymentMethodAddress.setText(card.getAddress1());
            binding.paymentMethodAddress2.setText(card.getAddress2());
            binding.paymentMethodCity.setText(card.getCity());
            binding.paymentMethodState.setText(card.getState());
            binding.paymentMethodZip.setText(card.getZip());
            // getExpDateText pads a one-digit month and keeps the year's last two digits; month
            // "3" with a four-digit year ending in 31 shows "03/31".
            binding.paymentMethodExpDate.setText(PaymentUtils.getExpDateText(card));
            if (isStoredCard()) {
                // A stored card's number is masked and cannot change.
                binding.paymentMethodCardTypeNumber.setInputType(InputType.TYPE_NULL);
                // Type plus last four digits, for example "Visa ****1234", in a field made
                // non-editable above.
                binding.paymentMethodCardTypeNumber.setText(PaymentUtils.getCardTypeAndNumber(card));
                // With the CVC hidden, validateInputs and onSaveClicked both skip it for a stored
                // card.
                binding.paymentMethodCvcContainer.setVisibility(View.GONE);
            } else {
                // A card without a profile id, such as a purchase's temporary card, comes back
                // fully editable, with its number and CVC.
                binding.paymentMethodCardTypeNumber.setText(card.getCardNumber());
                binding.paymentMethodCvc.setText(card.getCvv());
            }
        }

        if (isStoredCard()) {
            binding.buttonDelete.setVisibility(View.VISIBLE);
            binding.buttonDelete.setOnClickListener(v -> new AlertDialog.Builder(this)
                    .setTitle(R.string.payment_method_delete_heading)
                    .setMessage(R.string.payment_method_delete_message)
                    .setNegativeButton(R.string.button_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.button_ok, (dialog, which) -> {
                        // The spinner stays up until onPaymentDeleted or onPaymentDeleteFailed.
                        binding.progressView.setVisibility(View.VISIBLE);
                        MivarioKeyServiceManager.deletePaymentMethod(this, paymentMethod.getPaymentProfileId());
                    })
                    .create().show());
        } else {
            binding.buttonDelete.setVisibility(View.GONE);
        }
    }

    private boolean isStoredCard() {
        // An empty profile id counts as not stored, the same as a null one.
        return paymentMethod != null && paymentMethod.getPaymentProfileId() != null
                && !paymentMethod.getPaymentProfileId().isEmpty();
    }

    private void showPrimary() {
        // Puts the check mark at the start of the row when primary; resource id 0 removes it.
        binding.paymentMethodPrimaryCard.setCompoundDrawablesRelativeWithIntrinsicBounds(
                isPrimary ? R.drawable.ic_password_valid : 0, 0, 0, 0);
    }

    private void showStateChoices() {
        final String[] stateAbbreviations = getResources().getStringArray(R.array.my_profile_state_abbreviated);
        // Stays 0, the first entry, when the field is empty or holds no known abbreviation.
        int selection = 0;
        for (int i = 0; i < stateAbbreviations.length; i++) {
            if (stateAbbreviations[i].equals(String.valueOf(binding.paymentMethodState.getText()))) {
                selection = i;
                break;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.my_profile_state_label)
                .setSingleChoiceItems(R.array.my_profile_state_choices, selection, (dialog, which) -> {
                    // which indexes the abbreviation array, so the choices array and the
                    // abbreviation array must list states in the same order.
                    binding.paymentMethodState.setText(stateAbbreviations[which]);
                    // Clears the required-field error that validateInputs may have set.
                    binding.paymentMethodState.setError(null);
                    dialog.dismiss();
                })
                .create().show();
    }

    /**
     * Marks every field that is empty or malformed; true when there is none.
     */
    private boolean validateInputs(String cardNumber) {
        // Every check runs even after a failure, so all bad fields are marked in one pass.
        boolean valid = true;
        // cardNumber arrives with spaces and hyphens removed; "4111 1111 1111 1111" becomes 16
        // digits and passes.
        if (!isStoredCard() && !cardNumber.matches("\\d{13,19}")) {
            binding.paymentMethodCardTypeNumber.setError(getString(R.string.card_number_error_msg));
            valid = false;
        }
        // Month 01 to 12, a slash, then two year digits; "13/30" fails on the month and "1/30"
        // fails for lacking the leading zero.
        if (!String.valueOf(binding.paymentMethodExpDate.getText()).trim().matches("(0[1-9]|1[0-2])/\\d{2}")) {
            binding.paymentMethodExpDate.setError(getString(R.string.exp_date_error_msg));
            valid = false;
        }
        if (!isStoredCard()) {
            // The brand comes from the leading digits: a number starting 34 or 37 is AMEX and
            // needs 4 CVC digits, every other brand needs 3.
            int cvcLimit = CardType.getEnumForCardNumber(cardNumber).getCvcLimit();
            if (!String.valueOf(binding.paymentMethodCvc.getText()).matches("\\d{" + cvcLimit + "}")) {
                binding.paymentMethodCvc.setError(getString(R.string.cvc_error_msg, cvcLimit));
                valid = false;
            }
        }
        for (EditText name : new EditText[]{binding.paymentMethodFirstName, binding.paymentMethodLastName}) {
            if (!InputValidator.isRequiredNameValid(String.valueOf(name.getText()))) {
                name.setError(getString(R.string.name_format_error_msg));
                valid = false;
            }
        }
        for (EditText required : new EditText[]{binding.paymentMethodAddress, binding.paymentMethodCity}) {
            // Trimmed first, so a field holding only spaces fails.
            if (!InputValidator.isTextNonEmpty(String.valueOf(required.getText()).trim())) {
                required.setError(getString(R.string.required_field_error_msg));
                valid = false;
            }
        }
        // The picker is the only way to set this field, so emptiness is the one thing to check.
        if (String.valueOf(binding.paymentMethodState.getText()).isEmpty()) {
            binding.paymentMethodState.setError(getString(R.string.required_field_error_msg));
            valid = false;
        }
        // Five digits with an optional four-digit extension: "19103" and "19103-1234" pass, "1910"
        // fails.
        if (!String.valueOf(binding.paymentMethodZip.getText()).trim().matches("\\d{5}(-\\d{4})?")) {
            binding.paymentMethodZip.setError(getString(R.string.zip_format_error_msg));
            valid = false;
        }
        return valid;
    }

    private void onSaveClicked() {
        GeneralUtils.hideSoftKeyboard(this, binding.paymentMethodRootview);
        // Stripped so the digit check and brand detection see digits only; for a stored card this
        // is the masked text, which validateInputs does not check.
        String cardNumber = String.valueOf(binding.paymentMethodCardTypeNumber.getText()).replaceAll("[\\s-]", "");
        if (!validateInputs(cardNumber)) {
            return;
        }

        CreditCard card = paymentMethod != null && paymentMethod.getCreditCardInfo() != null
                ? new CreditCard(paymentMethod.getCreditCardInfo()) : new CreditCard();
        String[] expDate = String.valueOf(binding.paymentMethodExpDate.getText()).trim().split("/");
        card.setExpMonth(expDate[0]);
        // Validation guarantees two parts; "08/31" gives month "08" and year "2031".
        card.setExpYear("20" + expDate[1]);
        card.setFirstName(String.valueOf(binding.paymentMethodFirstName.getText()).trim());
        card.setLastName(String.valueOf(binding.paymentMethodLastName.getText()).trim());
        card.setAddress1(String.valueOf(binding.paymentMethodAddress.getText()).trim());
        card.setAddress2(String.valueOf(binding.paymentMethodAddress2.getText()).trim());
        card.setCity(String.valueOf(binding.paymentMethodCity.getText()).trim());
        card.setState(String.valueOf(binding.paymentMethodState.getText()));
        card.setZip(String.valueOf(binding.paymentMethodZip.getText()).trim());
        card.setCountry(MivarioKeyConstants.COUNTRY_USA);

        if (isStoredCard()) {
            // Only the details change; the stored number and CVC are not sent again.
            card.setCardNumber(null);
            card.setCvv(null);
            binding.progressView.setVisibility(View.VISIBLE);
            // The edit goes out under the stored card's profile id; onPaymentSaved or
            // onPaymentSaveFailed follows.
            MivarioKeyServiceManager.editPaymentMethod(this, paymentMethod.getPaymentProfileId(),
                    MivarioKeyRequestManager.generatePaymentMethodRequest(isPrimary, card));
            return;
        }

        card.setCardNumber(cardNumber);
        // Stores the brand's display name, such as Mastercard for a number starting 51 to 55.
        card.setCardType(getString(CardType.getEnumForCardNumber(cardNumber).getNameResId()));
        card.setCvv(String.valueOf(binding.paymentMethodCvc.getText()));
        newPaymentMethod = new PaymentMethod();
        newPaymentMethod.setPaymentMethod(MivarioKeyConstants.PAYMENT_METHOD_CREDIT_CARD);
        newPaymentMethod.setPrimary(isPrimary);
        newPaymentMethod.setCreditCardInfo(card);

        // The limit matters only in a purchase; outside one, addPaymentMethod is called whatever
        // the count.
        if (isForPurchase && numberOfPaymentMethods >= MivarioKeyConstants.MAX_NUMBER_PAYMENT_METHODS) {
            // No room to store another card: it pays for this purchase only.
            Intent data = new Intent();
            data.putExtra("NEW_PAYMENT_METHOD", newPaymentMethod);
            setResult(25, data);
            finish();
            return;
        }

        // The spinner stays up until onPaymentMethodSaved or onPaymentMethodSaveFailed.
        binding.progressView.setVisibility(View.VISIBLE);
        MivarioKeyServiceManager.addPaymentMethod(this,
                MivarioKeyRequestManager.generatePaymentMethodRequest(isPrimary, new CreditCard(card)));
    }
}
