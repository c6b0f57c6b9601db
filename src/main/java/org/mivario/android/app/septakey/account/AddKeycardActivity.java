/*
 * Registers a keycard from a form with card number, serial number, alias, PIN and PIN
 * confirmation. Each field has a TextWatcher that sets or clears that field's error and then calls
 * toggleRegisterButton. That method enables the register button only when no field shows an error
 * and the trimmed lengths are 16, 8 to 10, 4 and 4, with both PINs equal. Tapping register shows
 * the progress view and hands the values to MivarioKeyServiceManager. The result comes back
 * through the AddKeycardListener callbacks: success shows a toast and closes the screen, failure
 * hides the progress view, and a session timeout goes to AuthenticationUtils. The login check runs
 * on every resume.
 */
package org.mivario.android.app.septakey.account;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.septakey.profile.InputValidator;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.view.EditText;

public class AddKeycardActivity extends BaseActivity
        implements MivarioKeyServiceManager.AddKeycardListener {

    private static final String TAG = "AddKeycardActivity";

    // Views
    private View rootView;
    private View progressView;
    private EditText cardNumber;
    private EditText serialNumber;
    private EditText cardAlias;
    private EditText pin;
    private EditText confirmPin;
    private Button buttonRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeActivity(savedInstanceState);
        setContentView(R.layout.activity_add_keycard);
        setTitle(R.string.add_keycard_heading);
        initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only on creation, so the check also happens when the user
        // comes back to this form from another screen.
        AuthenticationUtils.validateLoggedIn(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onKeycardAdded(String cardAlias, String cardNumber) {
        // The last four characters are cut at the length of the card-number field's text minus 4.
        // For a 16-character entry such as 1234567812345678, the result is "**** 5678" with no
        // alias, or "alias **** 5678" with one.
        String message = getString(
                R.string.add_keycard_success,
                cardAlias.isEmpty() ?
                        "**** " + cardNumber.substring((this.cardNumber.length() - 4)) :
                        cardAlias + " **** " + cardNumber.substring((this.cardNumber.length() - 4)));
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onAddKeycardFailed() {
        // Only the progress view is hidden, so the form keeps its input and the activity stays
        // open for another attempt.
        progressView.setVisibility(View.GONE);
        Toast.makeText(this, R.string.add_keycard_failed, Toast.LENGTH_SHORT).show();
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
    }

    private void initializeView() {
        this.rootView = findViewById(R.id.add_keycard_rootview);
        this.progressView = findViewById(R.id.progress_view);
        this.cardNumber = findViewById(R.id.add_keycard_card_number_input);
        this.serialNumber = findViewById(R.id.add_keycard_serial_number_input);
        this.cardAlias = findViewById(R.id.add_keycard_card_alias_input);
        this.pin = findViewById(R.id.add_keycard_pin_input);
        this.confirmPin = findViewById(R.id.add_keycard_confirm_pin_input);
        this.buttonRegister = findViewById(R.id.button_register_keycard);

        // Clears any transformation set by the layout, so these fields show digits as typed
        // instead of masking them.
        cardNumber.setTransformationMethod(null);
        serialNumber.setTransformationMethod(null);
        pin.setTransformationMethod(null);
        confirmPin.setTransformationMethod(null);

        // Watchers fire only when text changes, so untouched fields carry no error. Until the user
        // types, toggleRegisterButton's length checks are what keep the button off.
        cardNumber.addTextChangedListener(mCardNumberEntryWatcher);
        serialNumber.addTextChangedListener(mSerialNumberEntryWatcher);
        cardAlias.addTextChangedListener(mCardAliasEntryWatcher);
        pin.addTextChangedListener(mPinEntryWatcher);
        // The same watcher is attached to both PIN fields, so editing either one rechecks the
        // match.
        confirmPin.addTextChangedListener(mPinEntryWatcher);
    }

    public void onRegisterClicked(View view) {
        GeneralUtils.hideSoftKeyboard(this, rootView);

        progressView.setVisibility(View.VISIBLE);
        // The result arrives in onKeycardAdded or onAddKeycardFailed. Until then the progress view
        // stays visible.
        MivarioKeyServiceManager.addKeycard(
                this,
                String.valueOf(cardNumber.getText()),
                String.valueOf(serialNumber.getText()),
                String.valueOf(cardAlias.getText()),
                String.valueOf(pin.getText()));
    }

    public void onSerialNumberInfoClicked(View view) {
        GeneralUtils.hideSoftKeyboard(this, rootView);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with a null parent because setView supplies the dialog's container.
        View serialNumberDialog = getLayoutInflater().inflate(R.layout.dialog_serial_number_info, null);

        builder.setTitle(R.string.add_keycard_serial_number_label)
                .setView(serialNumberDialog)
                .setPositiveButton(R.string.button_ok,
                        (dialog, id) -> dialog.dismiss());

        builder.create().show();
    }

    /**
     * Validates the card number.
     **/
    private final TextWatcher mCardNumberEntryWatcher = new TextWatcher() {

        // The length is counted after trimming, so 16 digits with surrounding spaces pass; any
        // other length, including empty, sets the error.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String cardNumber = s.toString().trim();
            if (cardNumber.length() != 16) {
                AddKeycardActivity.this.cardNumber.setError(getString(R.string.card_number_error_msg));
            } else {
                AddKeycardActivity.this.cardNumber.setError(null);
            }
            AddKeycardActivity.this.toggleRegisterButton();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Validates the serial number.
     **/
    private final TextWatcher mSerialNumberEntryWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String serialNumber = s.toString().trim();
            // Accepts 8 to 10 characters inclusive, so 7 or 11 characters set the error and 8 or
            // 10 clear it.
            if (serialNumber.length() < 8 || serialNumber.length() > 10) {
                AddKeycardActivity.this.serialNumber.setError(getString(R.string.serial_number_error_msg));
            } else {
                AddKeycardActivity.this.serialNumber.setError(null);
            }
            AddKeycardActivity.this.toggleRegisterButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Validates the card alias.
     **/
    private final TextWatcher mCardAliasEntryWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String cardAlias = s.toString().trim();
            // The rule itself is in InputValidator.isKeycardAliasValid; this watcher only turns
            // its answer into the field's error message.
            if (!InputValidator.isKeycardAliasValid(cardAlias)) {
                AddKeycardActivity.this.cardAlias.setError(getString(R.string.rename_keycard_error_msg));
            } else {
                AddKeycardActivity.this.cardAlias.setError(null);
            }
            AddKeycardActivity.this.toggleRegisterButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Validates PIN and PIN confirmation inputs.
     **/
    private final TextWatcher mPinEntryWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The changed text s is not used. Both fields are read again through doPINsMatch, so
            // the result is correct whichever field changed. Only confirmPin gets the error and
            // the invalid background.
            if (!AddKeycardActivity.this.doPINsMatch()) {
                AddKeycardActivity.this.confirmPin.setError(getString(R.string.change_pin_requirement_matching));
                AddKeycardActivity.this.confirmPin.setBackground(ContextCompat.getDrawable(AddKeycardActivity.this, R.drawable.invalid_field_background));
            } else {
                AddKeycardActivity.this.confirmPin.setError(null);
                AddKeycardActivity.this.confirmPin.setBackground(ContextCompat.getDrawable(AddKeycardActivity.this, R.drawable.login_field_background));
            }
            AddKeycardActivity.this.toggleRegisterButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Returns true if the PIN and PIN confirmation inputs match, false otherwise.
     **/
    private boolean doPINsMatch() {
        // Both sides are trimmed before equals, so "1234 " matches "1234", and two empty fields
        // also count as a match.
        return String.valueOf(pin.getText()).trim()
                .equals(String.valueOf(confirmPin.getText()).trim());
    }

    /**
     * Verifies that all inputs (card number, serial number, pin, and pin confirmation) are
     * filled out. If not all inputs are filled out, then the register button is disabled.
     */
    public void toggleRegisterButton() {
        boolean hasValidInputs = false;

        // Any error left by a watcher disables the button before lengths are checked.
        boolean hasValidationErrors = cardNumber.getError() != null ||
                serialNumber.getError() != null ||
                cardAlias.getError() != null ||
                pin.getError() != null ||
                confirmPin.getError() != null;

        // Only check the input lengths and PIN match if there are no validation errors
        if (!hasValidationErrors) {
            // Example: a 16-digit card number, serial number 12345678, PIN 1234 and confirmation
            // 1234 give true. A confirmation of 123 fails the length test, and 1235 fails
            // doPINsMatch.
            hasValidInputs = String.valueOf(cardNumber.getText()).trim().length() == 16 &&
                    (String.valueOf(serialNumber.getText()).trim().length() >= 8 &&
                            String.valueOf(serialNumber.getText()).trim().length() <= 10) &&
                    String.valueOf(pin.getText()).trim().length() == 4 &&
                    String.valueOf(confirmPin.getText()).trim().length() == 4 &&
                    doPINsMatch();
        }

        // The disabled state is also shown by fading the button to 30% opacity.
        float buttonAlpha = hasValidInputs ? 1.0f : 0.3f;
        buttonRegister.setAlpha(buttonAlpha);
        buttonRegister.setEnabled(hasValidInputs);
    }

}
