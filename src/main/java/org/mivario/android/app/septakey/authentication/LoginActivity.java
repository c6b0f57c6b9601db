/*
 * Runs the login screen: it fills the fields from saved preferences, gates the login button on
 * both fields being non-empty, and starts authentication through MivarioKeyServiceManager. On a
 * login click with a network connection, the code logs in directly if the device is marked
 * registered. Otherwise it re-registers first, and onChainedRegisterDeviceSuccess then starts the
 * login. A device-id mismatch is answered with one re-registration, tracked by deviceChanged,
 * before giving up. A temporary token sends the user to the change-password screen, and results
 * from that screen and the reset screen update the password field. A successful login sets result
 * 6 and finishes.
 */
package org.mivario.android.app.septakey.authentication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.password.ChangePasswordActivity;
import org.mivario.android.app.septakey.password.ResetPasswordActivity;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.registerdevice.RegisterDeviceResponse;
import org.mivario.android.app.support.AnalyticsManager;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.ticketing.MobileTicketingServiceManager;
import org.mivario.android.app.ticketing.util.RegistrationUtility;
import org.mivario.android.app.ticketing.util.SharedPreferencesMobileTicketingUtil;
import org.mivario.android.app.view.TextView;

public class LoginActivity extends BaseActivity implements MivarioKeyServiceManager.LoginListener,
        MivarioKeyServiceManager.ResendActivationListener,
        MobileTicketingServiceManager.RegisterDeviceListener,
        MobileTicketingServiceManager.ChainedRegisterDeviceListener {

    private final static String TAG = LoginActivity.class.getSimpleName();

    private TextInputEditText inputUsername;
    private TextInputEditText inputPassword;
    private Button buttonLogin;
    private CheckBox rememberMe, staySignedIn;
    private TextView forgotPassword, accountLockoutMsg;
    private View progressView;
    /**
     * Set on the first device-id mismatch and never cleared in this class, so each activity
     * instance re-registers at most once. It is also passed to authenticateUserLogin.
     */
    private boolean deviceChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeActivity(savedInstanceState);

        setContentView(R.layout.activity_login);

        setTitle(R.string.login_heading_long);

        initializeView();

        // make sure the device is registered before the user logs in
        RegistrationUtility.checkForExistingDeviceId(this);
    }

    /******************************************************************************/
    // Navigation
    /******************************************************************************/

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits of the request code are compared, so the cases match the codes 21
        // and 19 passed to startActivityForResult below.
        int request = requestCode & 0xffff;
        // Result code 0 (RESULT_CANCELED) skips both cases and leaves the password field
        // untouched.
        if (resultCode != 0) {
            switch (request) {
                // Request 21 is the change-password screen started from onTemporaryTokenGranted.
                case 21:
                    if (resultCode == 22) {
                        // when the password change is complete, password change activity sends the new password back as an intent.
                        // put it into the password field if the credentials are remembered.
                        if (data != null) {
                            // check if credentials are saved
                            if (SharedPreferencesMivarioKeyUtil.areCredentialsSaved(this) && AuthenticationUtils.doesDeviceHaveSecuritySetup(this)) {
                                // The returned password is written only when credentials are saved
                                // and the device has security set up, matching when remembered
                                // credentials are kept.
                                String newPassword = data.getStringExtra("TEMPORARY_PASSWORD");
                                inputPassword.setText(newPassword);
                            }
                        }
                    }
                    break;
                // Request 19 is the reset-password screen started from the forgot-password link;
                // result 20 clears the stale password.
                case 19:
                    if (resultCode == 20) {
                        inputPassword.setText(R.string.empty_string);
                    }
                    break;
            }
        }
    }

    /******************************************************************************/
    // Login callbacks
    /******************************************************************************/

    @Override
    public void onLoginSuccess() {
        // The analytics event fires only for stay-signed-in; remember-me is logged separately when
        // toggled.
        if (staySignedIn.isChecked()) {
            AnalyticsManager.logCustomEvent(TAG, "Stay_Signed_In", "Login_Settings", null);
        }
        goToHomeScreen();
    }

    @Override
    public void onTemporaryTokenGranted(String authToken, String username, String temporaryPassword) {
        // if a temporary token is granted, we need to change the password, so goes to Change Password Screen
        progressView.setVisibility(View.GONE);
        Intent intent = new Intent(LoginActivity.this, ChangePasswordActivity.class);
        // The raw token is prefixed with "Bearer " here, so the receiving screen gets a ready
        // header value. The username and temporary password travel with it.
        intent.putExtra("TEMPORARY_AUTHORIZATION_TOKEN", "Bearer " + authToken);
        intent.putExtra("USERNAME", username);
        intent.putExtra("TEMPORARY_PASSWORD", temporaryPassword);
        // Using request 21 routes this screen's result back to the matching case in
        // onActivityResult.
        startActivityForResult(intent, 21);
    }

    @Override
    public void onLoginFailed() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onDeviceIdMismatch() {
        // For example, a first mismatch sets the flag and re-registers. Chained success then
        // retries the login with deviceChanged true, and a second mismatch ends in the failure
        // toast.
        if (deviceChanged) {
            // the device was already re-registered once, so give up
            onChainedRegisterDeviceFailure();
        } else {
            deviceChanged = true;
            reRegisterDevice();
        }
    }

    @Override
    public void onAccountLockout() {
        // The lockout message is made clickable before it is shown, and the spinner is hidden
        // because no login follows.
        GeneralUtils.makeCustomerServicePhoneNumberClickable(this, accountLockoutMsg);
        accountLockoutMsg.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onResendSuccess() {
        progressView.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.activate_account_resend_link_success_heading)
                .setMessage(R.string.activate_account_resend_link_success)
                .setPositiveButton(R.string.button_ok, (DialogInterface dialog, int which) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onResendFailure() {
        progressView.setVisibility(View.GONE);
        Toast.makeText(this, R.string.resend_activation_link_failed, Toast.LENGTH_SHORT).show();
    }

    /******************************************************************************/
    // Initialization
    /******************************************************************************/

    private void initializeActivity(Bundle savedInstanceState) {
        // The action bar may be absent, so the up button and blue background are applied only when
        // it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setBackgroundDrawable(
                    new ColorDrawable(ContextCompat.getColor(this, R.color.mivario_key_blue)));
        }
    }

    private void initializeView() {
        progressView = findViewById(R.id.progress_view);
        accountLockoutMsg = findViewById(R.id.account_lockout_details);
        inputUsername = findViewById(R.id.login_username);
        inputPassword = findViewById(R.id.login_password);
        rememberMe = findViewById(R.id.checkbox_remember_me);
        staySignedIn = findViewById(R.id.checkbox_stay_signed_in);
        forgotPassword = findViewById(R.id.forgot_password);
        buttonLogin = findViewById(R.id.button_login);

        // get username & password if its saved
        inputUsername.setText(SharedPreferencesMivarioKeyUtil.getUsername(this));
        // Both fields are filled before any watcher is added, so no watcher fires for these
        // values. That is why the button state is computed explicitly below.
        inputPassword.setText(SharedPreferencesMivarioKeyUtil.getPassword(this));

        // check if remember me was checked by user, set state of button accordingly
        boolean rememberMeChecked = SharedPreferencesMivarioKeyUtil.areCredentialsSaved(this);
        rememberMe.setChecked(rememberMeChecked);
        // Stay-signed-in is usable only while remember-me is on, which mirrors the listener below.
        staySignedIn.setEnabled(rememberMeChecked);
        staySignedIn.setChecked(SharedPreferencesMivarioKeyUtil.isAutoLoginEnabled(this));

        rememberMe.setOnCheckedChangeListener((compoundButton, isRemember) -> {
            if (isRemember) {
                // if the device does not have any kind of security, then inform the user
                if (AuthenticationUtils.doesDeviceHaveSecuritySetup(this)) {
                    staySignedIn.setEnabled(true);
                } else {
                    Toast.makeText(this, R.string.warning_device_not_secure, Toast.LENGTH_LONG).show();
                }
                AnalyticsManager.logCustomEvent(TAG, "Remember_Me", "Login_Settings", null);

            } else {
                // Unchecking remember-me also unchecks stay-signed-in, so auto-login is never
                // requested without saved credentials.
                staySignedIn.setChecked(false);
                staySignedIn.setEnabled(false);
            }
        });

        boolean enableLoginButton = !String.valueOf(inputUsername.getText()).isEmpty() &&
                !String.valueOf(inputPassword.getText()).isEmpty();
        toggleLoginButtonClickability(enableLoginButton);

        inputUsername.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the new username text, so only the password is read from its field. For
                // example, typing a first character with an empty password still leaves the button
                // disabled.
                boolean enableLoginButton = s.length() > 0 && !String.valueOf(inputPassword.getText()).isEmpty();
                toggleLoginButtonClickability(enableLoginButton);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });

        inputPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This mirrors the username watcher: s is the new password text and the username
                // is read from its field.
                boolean enableLoginButton = s.length() > 0 && !String.valueOf(inputUsername.getText()).isEmpty();
                toggleLoginButtonClickability(enableLoginButton);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });

        forgotPassword.setOnClickListener(view -> {
            Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
            startActivityForResult(intent, 19);
        });
    }

    /**
     * Toggle the action button's look and behavior to indicate whether the button's action will be performed or not.
     *
     * @param isClickable true if button should be clickable
     */
    private void toggleLoginButtonClickability(boolean isClickable) {
        float alpha = isClickable ? 1.0f : 0.3f;
        buttonLogin.setAlpha(alpha);
        buttonLogin.setEnabled(isClickable);
    }

    private void goToHomeScreen() {
        // The caller receives result 6 with an empty intent; nothing else is returned.
        setResult(6, new Intent());
        finish();
    }

    public void onLoginClicked(View view) {
        GeneralUtils.hideSoftKeyboard(this, view);
        // The progress view is shown only once a network is available. Without one, a toast is
        // shown and neither registration nor login starts.
        if (GeneralUtils.isConnectedToInternet(this)) {
            progressView.setVisibility(View.VISIBLE);
            // first check if the device is already registered
            if (SharedPreferencesMobileTicketingUtil.isDeviceRegistered(this)) {
                initiateLoginAttempt();
            } else {
                reRegisterDevice();
            }
        } else {
            Toast.makeText(this, R.string.error_msg_login_no_network, Toast.LENGTH_SHORT).show();
        }
    }


    public void initiateLoginAttempt() {
        // Passes the raw field text, both checkbox states and deviceChanged straight to the
        // service manager, whose callbacks land in the LoginListener methods above.
        MivarioKeyServiceManager.authenticateUserLogin(this,
                String.valueOf(inputUsername.getText()),
                String.valueOf(inputPassword.getText()),
                rememberMe.isChecked(),
                staySignedIn.isChecked(),
                deviceChanged);
    }

    /**
     * Marks the device as unregistered and requests a new device id
     */
    public void reRegisterDevice() {
        // The device is marked unregistered before the new id is requested, so a later click
        // re-registers again if this attempt does not complete.
        SharedPreferencesMobileTicketingUtil.setDeviceRegistration(this, false);
        RegistrationUtility.getDeviceId(this, true);
    }

    @Override
    public void onRegisterDeviceSuccess(RegisterDeviceResponse registerDeviceResponse) {
        // save the new device id and the device registration into shared preferences
        RegistrationUtility.saveRegistrationResponse(this, registerDeviceResponse);
    }

    @Override
    public void onRegisterDeviceFailure() {
        Log.e(TAG, "Device registration failed");
    }

    @Override
    public void onChainedRegisterDeviceSuccess(RegisterDeviceResponse registerDeviceResponse) {
        // save the new device id and the device registration into shared preferences
        RegistrationUtility.saveRegistrationResponse(this, registerDeviceResponse);

        // Login continues only after the new registration is saved, so the attempt uses the new
        // device id.
        initiateLoginAttempt();
    }

    @Override
    public void onChainedRegisterDeviceFailure() {
        // Also reached from a second device-id mismatch, so both paths end with the spinner hidden
        // and the same message.
        progressView.setVisibility(View.GONE);
        Toast.makeText(this, R.string.ticketing_registration_interrupt_failure, Toast.LENGTH_LONG).show();
    }
}
