/*
 * Lets a logged-in user set a new four-digit PIN for one keycard. The card's id, alias and number
 * come from a restored bundle or the launching intent, under the same three keys that
 * onSaveInstanceState writes. They must be loaded before the layout is built because the heading
 * uses them. A single text watcher on both PIN fields re-runs the mismatch check and the
 * save-button check on every keystroke. Tapping save shows a progress view and passes the
 * confirmed PIN to MivarioKeyServiceManager.editKeycard. The result returns through the
 * EditKeycardListener callbacks, which either close the screen or hide the progress view so the
 * user can retry.
 */
package org.mivario.android.app.septakey.keycard.cardoptions;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.view.TextView;

public class ChangePinActivity extends BaseActivity implements MivarioKeyServiceManager.EditKeycardListener {

    private static final String TAG = ChangePinActivity.class.getSimpleName();

    private TextView heading;
    private TextInputEditText newPin;
    private TextInputEditText confirmPin;
    private TextView errorMatching;
    private Button buttonSave;

    private String fareMediaId;
    private String alias;
    private String cardNumber;

    private View rootView;
    private View progressView;

    /**
     * Shared by both PIN fields, so editing either one re-evaluates the match error and the save
     * button against the current contents of both fields; all the work happens in onTextChanged,
     * and the other two callbacks are left empty.
     */
    private final TextWatcher mPinEntryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            toggleNotMatchingErrorMessage();
            toggleSaveButton();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and initializeView so that fareMediaId, alias and cardNumber
        // are already set when the heading text is built.
        initializeActivity(savedInstanceState);
        setContentView(R.layout.activity_change_pin);
        setTitle(R.string.keycard_action_card_options_change_pin);
        initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not just on create, so coming back to this screen from the
        // background checks the login again.
        AuthenticationUtils.validateLoggedIn(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones restoreInstanceState reads, so a recreated activity comes back
        // for the same card it was opened for.
        outState.putString("KEYCARD_FARE_MEDIA_ID", fareMediaId);
        outState.putString("KEYCARD_ALIAS", alias);
        outState.putString("KEYCARD_NUMBER", cardNumber);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onKeycardSaved() {
        Toast.makeText(this, R.string.change_pin_save_success, Toast.LENGTH_SHORT).show();
        // The screen closes only on success; the failure callback below leaves it open with the
        // entered PINs intact.
        this.finish();
    }

    @Override
    public void onKeycardSaveFailed() {
        // Hides the progress view that onSaveClicked showed, so the form is usable again for
        // another attempt.
        progressView.setVisibility(View.GONE);
        Toast.makeText(this, R.string.change_pin_save_failed, Toast.LENGTH_SHORT).show();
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

        // restore card data from saved state if present, otherwise from the intent extras
        if (savedInstanceState != null) {
            // load from saved instance state
            restoreInstanceState(savedInstanceState);
        } else {
            if (getIntent().getExtras() != null) {
                restoreInstanceState(getIntent().getExtras());
            } else {
                // With neither saved state nor extras there is no card to act on, so the error is
                // logged and back navigation is requested.
                Log.e(TAG, "Missing keycard alias and card number");
                super.onBackPressed();
            }
        }
    }

    private void initializeView() {
        rootView = findViewById(R.id.change_pin_rootview);
        progressView = findViewById(R.id.progress_view);
        heading = findViewById(R.id.change_pin_heading);
        newPin = findViewById(R.id.change_pin_new);
        confirmPin = findViewById(R.id.change_pin_confirm_new);
        errorMatching = findViewById(R.id.change_pin_confirm_new_error_match);
        buttonSave = findViewById(R.id.button_save);

        // The alias is preferred in the heading; a card with no alias is named by its number
        // instead.
        if (alias != null) {
            heading.setText(getString(R.string.change_pin_heading, alias));
        } else {
            heading.setText(getString(R.string.change_pin_heading, cardNumber));
        }

        newPin.setTransformationMethod(null); // show PIN digits as plain text
        confirmPin.setTransformationMethod(null); // show PIN digits as plain text

        newPin.addTextChangedListener(mPinEntryWatcher);
        confirmPin.addTextChangedListener(mPinEntryWatcher);
    }

    /**
     * Restores the keycard fields from the given bundle.
     *
     * @param savedInstanceState Bundle from which to restore.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        fareMediaId = savedInstanceState.getString("KEYCARD_FARE_MEDIA_ID");
        alias = savedInstanceState.getString("KEYCARD_ALIAS");
        cardNumber = savedInstanceState.getString("KEYCARD_NUMBER");
    }

    /**
     * Compares the trimmed text of both fields, so surrounding spaces are ignored; two empty
     * fields count as matching, which keeps the error hidden before anything is typed.
     */
    private boolean doPINsMatch() {
        return String.valueOf(newPin.getText()).trim().equals(String.valueOf(confirmPin.getText()).trim());
    }

    /**
     * Shows the mismatch message and puts the invalid background on the confirm field when the
     * entries differ, and restores the normal login background once they agree.
     */
    private void toggleNotMatchingErrorMessage() {
        if (doPINsMatch()) {
            errorMatching.setVisibility(View.GONE);
            confirmPin.setBackground(ContextCompat.getDrawable(this, R.drawable.login_field_background));
        } else {
            errorMatching.setVisibility(View.VISIBLE);
            confirmPin.setBackground(ContextCompat.getDrawable(this, R.drawable.invalid_field_background));
        }
    }

    /**
     * Save is enabled only when both trimmed entries are exactly four characters and equal:
     * 1234/1234 enables it, while 1234/123 and 1234/1235 do not. Alpha 0.3 dims the disabled
     * button alongside setEnabled.
     */
    public void toggleSaveButton() {
        boolean enable = (String.valueOf(newPin.getText()).trim().length() == 4
                                  && String.valueOf(confirmPin.getText()).trim().length() == 4
                                  && doPINsMatch());
        float alpha = enable ? 1f : 0.3f;

        buttonSave.setAlpha(alpha);
        buttonSave.setEnabled(enable);
    }

    /**
     * Click handler for save: hides the keyboard, shows progress and sends the confirm field's
     * text as the new PIN, with null where RenameKeycardActivity passes the new alias; this
     * activity receives the outcome as the listener.
     */
    public void onSaveClicked(View view) {
        GeneralUtils.hideSoftKeyboard(this, rootView);
        progressView.setVisibility(View.VISIBLE);
        MivarioKeyServiceManager.editKeycard(this, fareMediaId, null, String.valueOf(confirmPin.getText()));
    }
}
