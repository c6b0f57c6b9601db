/*
 * Sets a new password, either for the signed-in session or with a token and username passed in by
 * the caller. All three input fields share one watcher. On each edit it recolours the rule lines
 * for the new password, shows or hides the mismatch error, and enables the button only when every
 * check passes. The button sends the token, username, current password and new password through
 * MivarioKeyServiceManager. On success the new password goes back under the TEMPORARY_PASSWORD
 * extra; on failure only the progress view is hidden, so the user can retry. The token and
 * username survive recreation through saved state.
 */
package org.mivario.android.app.septakey.password;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ActivityChangePasswordBinding;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.septakey.authentication.SessionManager;
import org.mivario.android.app.septakey.profile.InputValidator;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.view.TextView;

/**
 * Changes the account's password. Login opens it with a temporary token when the server requires
 * a new password; the new password goes back to the caller with result code 22.
 */
public class ChangePasswordActivity extends BaseActivity implements MivarioKeyServiceManager.ChangePasswordListener {

    private static final String TAG = ChangePasswordActivity.class.getSimpleName();

    private ActivityChangePasswordBinding binding;

    private String authToken;
    private String username;

    /**
     * One watcher serves all three fields, so any change rechecks the rules, the match and the
     * button.
     */
    private final TextWatcher mPasswordEntryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The charSequence argument is ignored because it may come from any of the three
            // fields; the new-password field is read directly.
            String newPassword = String.valueOf(binding.changePasswordNew.getText());
            toggleRequirementMet(InputValidator.doesPasswordMeetCharMinRequirement(newPassword),
                    binding.changePasswordRequirementMinChar);
            toggleRequirementMet(InputValidator.doesPasswordMeetUppercaseRequirement(newPassword),
                    binding.changePasswordRequirementUppercase);
            toggleRequirementMet(InputValidator.doesPasswordMeetLowercaseRequirement(newPassword),
                    binding.changePasswordRequirementLowercase);
            toggleRequirementMet(InputValidator.doesPasswordMeetNumberRequirement(newPassword),
                    binding.changePasswordRequirementNumber);
            // Two empty fields count as a match, so the error stays hidden until they differ.
            binding.changePasswordConfirmNewErrorMatch.setVisibility(doPasswordsMatch() ? View.GONE : View.VISIBLE);
            toggleChangePasswordButton();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets authToken and username, which the button's click handler later sends.
        initializeActivity(savedInstanceState);
        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.change_password_heading);
        initializeView(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated screen keeps the temporary token instead of falling back to
        // the session's.
        outState.putString("TEMPORARY_AUTHORIZATION_TOKEN", authToken);
        outState.putString("USERNAME", username);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onChangePasswordSuccess(String newPassword) {
        Toast.makeText(this, R.string.change_password_success, Toast.LENGTH_SHORT).show();
        Intent data = new Intent();
        // Uses the same key that initializeView reads from the launching intent.
        data.putExtra("TEMPORARY_PASSWORD", newPassword);
        setResult(22, data);
        finish();
    }

    @Override
    public void onChangePasswordFailure() {
        // The fields keep their text, so the request can be sent again.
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

        // Without a temporary token the signed-in session's token and username are used.
        Bundle state = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        // Only the token decides the branch; a username without a token is ignored.
        if (state != null && state.getString("TEMPORARY_AUTHORIZATION_TOKEN") != null) {
            authToken = state.getString("TEMPORARY_AUTHORIZATION_TOKEN");
            username = state.getString("USERNAME");
        } else {
            authToken = SessionManager.getSession().getToken();
            username = SessionManager.getSession().getUsername();
        }
    }

    private void initializeView(Bundle savedInstanceState) {
        // The temporary password from the login is the current one, so it is filled in.
        if (savedInstanceState == null && getIntent().getStringExtra("TEMPORARY_PASSWORD") != null) {
            binding.changePasswordCurrent.setText(getIntent().getStringExtra("TEMPORARY_PASSWORD"));
        }

        // The watcher is attached after the prefill, so the prefill does not trigger it. The
        // button state is therefore computed explicitly below.
        binding.changePasswordCurrent.addTextChangedListener(mPasswordEntryWatcher);
        binding.changePasswordNew.addTextChangedListener(mPasswordEntryWatcher);
        binding.changePasswordConfirmNew.addTextChangedListener(mPasswordEntryWatcher);
        // Sets the initial state. For example, a prefilled current password with an empty new
        // password leaves the button disabled.
        toggleChangePasswordButton();

        binding.buttonChangePassword.setOnClickListener(view -> {
            GeneralUtils.hideSoftKeyboard(this, binding.changePasswordRootview);
            binding.progressView.setVisibility(View.VISIBLE);
            // The passwords are read at click time and sent untrimmed.
            MivarioKeyServiceManager.changePassword(this, authToken, username,
                    String.valueOf(binding.changePasswordCurrent.getText()),
                    String.valueOf(binding.changePasswordNew.getText()));
        });
    }

    private boolean doPasswordsMatch() {
        return String.valueOf(binding.changePasswordNew.getText())
                .equals(String.valueOf(binding.changePasswordConfirmNew.getText()));
    }

    private void toggleRequirementMet(boolean isMet, TextView requirement) {
        // Each rule line shows a colour and a leading icon: valid or error.
        requirement.setTextColor(ContextCompat.getColor(this, isMet ? R.color.text_primary : R.color.change_password_incorrect));
        requirement.setCompoundDrawablesRelativeWithIntrinsicBounds(
                isMet ? R.drawable.ic_password_valid : R.drawable.ic_password_error, 0, 0, 0);
    }

    /**
     * Enabled only with a current password and a new one that meets every rule and is confirmed.
     */
    private void toggleChangePasswordButton() {
        // For example, current "x", new "Abcdefg1" meeting every rule, and confirm "Abcdefg1"
        // enables the button. A different confirm value disables it and dims it to 0.3 alpha.
        boolean enable = !String.valueOf(binding.changePasswordCurrent.getText()).isEmpty()
                && InputValidator.isPasswordValid(String.valueOf(binding.changePasswordNew.getText()))
                && doPasswordsMatch();
        binding.buttonChangePassword.setAlpha(enable ? 1f : 0.3f);
        binding.buttonChangePassword.setEnabled(enable);
    }
}
