/*
 * Lets a logged-in user give a keycard a new alias. Card id, current alias and number come from a
 * saved bundle or the launching intent before the layout is built. The input starts filled with
 * the current alias and the save button starts dimmed. A text watcher validates each edit and
 * keeps newAlias in step with it; save sends newAlias through MivarioKeyServiceManager.editKeycard
 * with null in the PIN slot. The EditKeycardListener callbacks then finish the screen on success,
 * or hide the progress view so the user can try again.
 */
package org.mivario.android.app.septakey.keycard.cardoptions;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.septakey.profile.InputValidator;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.view.TextView;

public class RenameKeycardActivity extends BaseActivity implements MivarioKeyServiceManager.EditKeycardListener {

    private static final String TAG = RenameKeycardActivity.class.getSimpleName();

    private TextView heading;
    private TextInputEditText newCardAlias;
    private TextView errorMsg;
    private Button buttonSave;

    private String fareMediaId;
    /**
     * The alias the card had when the screen opened; edits are compared against it to tell whether
     * anything changed.
     */
    private String oldAlias;
    /**
     * Trimmed alias to send: equal to oldAlias when unchanged, the new text when valid, or null
     * when the current input is invalid.
     */
    private String newAlias;
    private String cardNumber;

    private View rootView;
    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity(savedInstanceState);
        setContentView(R.layout.activity_rename_keycard);
        setTitle(R.string.keycard_action_card_options_rename);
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
        outState.putString("KEYCARD_FARE_MEDIA_ID", fareMediaId);
        // oldAlias, not newAlias, is stored under the alias key, so recreation restores the
        // original name as the comparison baseline and the heading.
        outState.putString("KEYCARD_ALIAS", oldAlias);
        outState.putString("KEYCARD_NUMBER", cardNumber);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onKeycardSaved() {
        Toast.makeText(this, R.string.rename_keycard_save_success, Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @Override
    public void onKeycardSaveFailed() {
        // Hides the progress view shown by onSaveClicked so the field and button can be used
        // again.
        progressView.setVisibility(View.GONE);
        Toast.makeText(this, R.string.rename_keycard_save_failed, Toast.LENGTH_SHORT).show();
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
                // Without saved state or extras there is no card to rename, so the error is logged
                // and back navigation is requested.
                Log.e(TAG, "Missing keycard oldAlias and card number");
                super.onBackPressed();
            }
        }
    }

    private void initializeView() {
        rootView = findViewById(R.id.rename_keycard_rootview);
        progressView = findViewById(R.id.progress_view);
        heading = findViewById(R.id.rename_keycard_heading);
        newCardAlias = findViewById(R.id.rename_keycard_input);
        errorMsg = findViewById(R.id.rename_keycard_error_msg);
        buttonSave = findViewById(R.id.button_save);

        if (oldAlias != null) {
            heading.setText(getString(R.string.rename_keycard_heading, oldAlias));
        } else {
            heading.setText(getString(R.string.rename_keycard_heading, cardNumber));
        }

        // Prefills the field before the watcher is attached, so this setText runs no validation
        // and newAlias stays null until the user edits.
        newCardAlias.setText(oldAlias);
        newCardAlias.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence typedAlias, int i, int i1, int i2) {
                String trimmedAlias = typedAlias.toString().trim(); // remove leading & trailing spaces
                // Three outcomes. Trimmed text equal to the current alias hides the error but
                // keeps save dimmed, since nothing would change. Text accepted by
                // InputValidator.isKeycardAliasValid becomes newAlias. Anything else shows the
                // error and clears newAlias. With oldAlias "Work", typing " Work " falls in the
                // first case.
                if (oldAlias != null && oldAlias.equals(trimmedAlias)) {
                    errorMsg.setVisibility(View.GONE);
                    toggleSaveButton(false);
                    newAlias = oldAlias;
                } else if (InputValidator.isKeycardAliasValid(trimmedAlias)) {
                    errorMsg.setVisibility(View.GONE);
                    toggleSaveButton(true);
                    newAlias = trimmedAlias;
                } else {
                    errorMsg.setVisibility(View.VISIBLE);
                    toggleSaveButton(false);
                    newAlias = null;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Starts dimmed and unclickable, because the prefilled alias has not been changed yet.
        toggleSaveButton(false);
    }

    /**
     * Restores the keycard fields from the given bundle.
     * @param savedInstanceState Bundle from which to restore.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        fareMediaId = savedInstanceState.getString("KEYCARD_FARE_MEDIA_ID");
        oldAlias = savedInstanceState.getString("KEYCARD_ALIAS");
        cardNumber = savedInstanceState.getString("KEYCARD_NUMBER");
    }

    /**
     * Uses setClickable rather than setEnabled, so taps stop while the view stays enabled; alpha 1
     * or 0.3 shows the state.
     */
    public void toggleSaveButton(boolean enable) {
        buttonSave.setClickable(enable);

        if (enable) {
            buttonSave.setAlpha(1f);
        } else {
            buttonSave.setAlpha(0.3f);
        }
    }

    /**
     * The request is sent only when the watcher left a non-null newAlias; null is passed in the
     * slot where ChangePinActivity sends the PIN.
     */
    public void onSaveClicked(View view) {
        GeneralUtils.hideSoftKeyboard(this, rootView);
        if (newAlias != null) {
            progressView.setVisibility(View.VISIBLE);
            MivarioKeyServiceManager.editKeycard(this, fareMediaId, newAlias, null);
        } else {
            Log.e(TAG, "Attempting to save an invalid keycard oldAlias for "  + fareMediaId);
        }
    }
}
