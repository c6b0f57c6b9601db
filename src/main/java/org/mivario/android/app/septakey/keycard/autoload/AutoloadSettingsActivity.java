/*
 * Lets a user switch autoload on or off for one product on a keycard, and choose the stored card
 * that pays for it. The screen reads a fare media id and a fare product from the launching intent,
 * or from saved state after recreation. It then asks MivarioKeyServiceManager for payment methods,
 * and the callback fills a spinner with them. On save it collects the switch state, the selected
 * card's profile id and an amount, and sends them in one edit request. The success callback closes
 * the screen. The paymentMethods list is shared between loading and saving, because a spinner
 * position is used as an index into it.
 */
package org.mivario.android.app.septakey.keycard.autoload;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ActivityAutoloadSettingsBinding;
import org.mivario.android.app.septakey.MivarioKeyConstants;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.septakey.keycard.KeycardProductType;
import org.mivario.android.app.septakey.payment.PaymentUtils;
import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.PaymentMethod;
import org.mivario.android.app.support.GeneralUtils;

/**
 * Turns autoload on or off for one product on a keycard. A pass is bought again at its price; the
 * Travel Wallet is topped up by the amount given here. Both are charged to a stored card.
 */
public class AutoloadSettingsActivity extends BaseActivity implements MivarioKeyServiceManager.EditAutoloadListener,
        MivarioKeyServiceManager.PaymentMethodsListener {

    private static final String TAG = AutoloadSettingsActivity.class.getSimpleName();

    /**
     * Both bounds are inclusive. For example, 4.99 and 246.01 are rejected, while 5 and 246 are
     * accepted.
     */
    private static final double MIN_AUTOLOAD_AMOUNT = 5.00;
    private static final double MAX_AUTOLOAD_AMOUNT = 246.00;

    private ActivityAutoloadSettingsBinding binding;

    private String fareMediaId;
    private FareProduct fareProduct;
    /**
     * Kept in the same order as the spinner's adapter, so spinner position n refers to element n
     * here; onSaveClicked depends on this.
     */
    private final List<PaymentMethod> paymentMethods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This may call finish() when data is missing, but onCreate keeps running, which is why
        // initializeView returns early on a null fareProduct.
        initializeActivity(savedInstanceState);
        binding = ActivityAutoloadSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.autoload_settings_heading);
        initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthenticationUtils.validateLoggedIn(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the ones initializeActivity reads, so a recreated screen keeps the same
        // keycard and product.
        outState.putString("KEYCARD_FARE_MEDIA_ID", fareMediaId);
        outState.putSerializable("FARE_PRODUCT", fareProduct);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onPaymentMethodsLoaded(List<PaymentMethod> loadedPaymentMethods) {
        paymentMethods.clear();
        paymentMethods.addAll(loadedPaymentMethods);
        List<String> names = new ArrayList<>();
        // Defaults to the first card when none is flagged primary. If several are flagged, the
        // last one wins because the loop overwrites this value.
        int primary = 0;
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (Boolean.TRUE.equals(paymentMethod.getPrimary())) {
                // Read before this method's name is added, so it equals this method's position.
                // For [A, B(primary), C], primary becomes 1.
                primary = names.size();
            }
            names.add(PaymentUtils.getCardTypeAndNumber(paymentMethod.getCreditCardInfo()));
        }
        binding.autoloadSettingsPaymentMethod.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_keycard, names));
        binding.autoloadSettingsPaymentMethod.setSelection(primary);
        // With an empty list the spinner is also empty, and a save with autoload on would stop at
        // the bounds check.
        binding.autoloadSettingsNoPaymentMethodsMsg.setVisibility(paymentMethods.isEmpty() ? View.VISIBLE : View.GONE);
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onPaymentMethodsLoadFailed() {
        Toast.makeText(this, R.string.error_msg_payment_methods_failed, Toast.LENGTH_SHORT).show();
        binding.autoloadSettingsNoPaymentMethodsMsg.setVisibility(View.VISIBLE);
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onAutoloadUpdateSuccess() {
        Toast.makeText(this, R.string.autoload_settings_saved, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onAutoloadUpdateFailure() {
        // The screen and its input stay as they are, so the user can tap Save again.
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
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.mivario_key_blue)));
        }

        // Saved state takes precedence over the intent extras, so values stored at recreation win.
        Bundle state = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (state != null) {
            fareMediaId = state.getString("KEYCARD_FARE_MEDIA_ID");
            fareProduct = (FareProduct) state.getSerializable("FARE_PRODUCT");
        }
        // finish() only schedules the close; the caller still continues with its next steps.
        if (fareMediaId == null || fareProduct == null) {
            Log.e(TAG, "Missing keycard or product, cannot change autoload");
            finish();
        }
    }

    private boolean isTravelWallet() {
        // equals is called on the constant id, so a null product id gives false. fareProduct
        // itself must be non-null.
        return KeycardProductType.TRAVEL_WALLET.getProductId().equals(fareProduct.getProductId());
    }

    private void initializeView() {
        if (fareProduct == null) {
            return;
        }
        // Falls back to the long-name resource of the product type that matches the id.
        binding.autoloadSettingsHeading.setText(fareProduct.getProductName() != null ? fareProduct.getProductName()
                : getString(KeycardProductType.getEnum(fareProduct.getProductId()).getProductLongNameResId()));
        // A null flag counts as off.
        binding.autoloadSettingsSwitch.setChecked(Boolean.TRUE.equals(fareProduct.isAutoloadEnabled()));
        binding.autoloadSettingsAmountContainer.setVisibility(isTravelWallet() ? View.VISIBLE : View.GONE);
        // Only a positive stored amount is prefilled; null or 0 leaves the field empty.
        if (fareProduct.getAutoloadAmount() != null && fareProduct.getAutoloadAmount() > 0) {
            binding.autoloadSettingsAmountInput.setText(MivarioKeyConstants.FARE_FORMATTER.format(fareProduct.getAutoloadAmount()));
        }
        binding.autoloadSettingsNoPaymentMethodsMsg.setVisibility(View.GONE);

        binding.buttonSave.setOnClickListener(view -> onSaveClicked());

        // The spinner stays visible until one of the payment-method callbacks hides it.
        binding.progressView.setVisibility(View.VISIBLE);
        MivarioKeyServiceManager.getPaymentMethods(this);
    }

    private void onSaveClicked() {
        GeneralUtils.hideSoftKeyboard(this, binding.autoloadSettingsRootview);
        boolean isEnabled = binding.autoloadSettingsSwitch.isChecked();
        // When autoload is off, both values are sent as null.
        String paymentProfileId = null;
        Double amount = null;
        if (isEnabled) {
            int selected = binding.autoloadSettingsPaymentMethod.getSelectedItemPosition();
            // A position of -1 (nothing selected) or one past the list, for example with no cards,
            // shows the message instead of sending.
            if (selected < 0 || selected >= paymentMethods.size()) {
                binding.autoloadSettingsNoPaymentMethodsMsg.setVisibility(View.VISIBLE);
                return;
            }
            paymentProfileId = paymentMethods.get(selected).getPaymentProfileId();
            if (isTravelWallet()) {
                String amountText = String.valueOf(binding.autoloadSettingsAmountInput.getText()).trim();
                try {
                    // Accepts text such as "20" or "20.50". Empty or non-numeric text throws and
                    // is treated as invalid.
                    amount = Double.parseDouble(amountText);
                } catch (NumberFormatException e) {
                    amount = null;
                }
                // For example, 250 is rejected, and the error names both bounds in price format.
                if (amount == null || amount < MIN_AUTOLOAD_AMOUNT || amount > MAX_AUTOLOAD_AMOUNT) {
                    binding.autoloadSettingsAmountInput.setError(getString(R.string.autoload_settings_invalid_amount,
                            PaymentUtils.getFormattedPrice(MIN_AUTOLOAD_AMOUNT), PaymentUtils.getFormattedPrice(MAX_AUTOLOAD_AMOUNT)));
                    return;
                }
            } else {
                // A pass is bought again at its product price, so no amount field is shown for it.
                amount = fareProduct.getProductPrice();
            }
        }
        binding.progressView.setVisibility(View.VISIBLE);
        MivarioKeyServiceManager.editAutoload(this, fareMediaId, fareProduct.getMpdId(), isEnabled, paymentProfileId, amount);
    }
}
