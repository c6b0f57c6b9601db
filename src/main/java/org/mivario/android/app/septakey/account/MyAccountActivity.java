/*
 * Shows the account hub and switches between a logged-in and a logged-out set of actions based on
 * SessionManager's session. The view is refreshed when it is built, on every resume, and after a
 * session timeout. The login screen (request 14) and the create-account screen (request 28) are
 * started for a result, and a result of 6 from either makes this screen return 6 and close. Logout
 * goes through MivarioKeyServiceManager: success returns result 5 and closes, and failure only
 * shows a toast. The other buttons open screens without expecting a result.
 */
package org.mivario.android.app.septakey.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ActivityMyAccountBinding;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.account.create.CreateAccountActivity;
import org.mivario.android.app.septakey.authentication.LoginActivity;
import org.mivario.android.app.septakey.authentication.SessionManager;
import org.mivario.android.app.septakey.keycard.ManageKeycardsActivity;
import org.mivario.android.app.septakey.order.OrderHistoryActivity;
import org.mivario.android.app.septakey.profile.MyProfileActivity;
import org.mivario.android.app.septakey.trip.TripHistoryActivity;
import org.mivario.android.app.ticketing.manage.ManageTicketsActivity;
import org.mivario.android.app.view.TextView;

public class MyAccountActivity extends BaseActivity implements MivarioKeyServiceManager.LogoutListener {

    private static final String TAG = "MyAccountActivity";

    /**
     * Inflated in onCreate before initializeView, which reads every view through it.
     */
    private ActivityMyAccountBinding binding;

    private LinearLayout actionsLoggedInContainer;
    private LinearLayout actionsLoggedOutContainer;
    private TextView usernameText;
    private TextView loginHint;
    private TextView loginText;
    private TextView logoutText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeActivity(savedInstanceState);
        binding = ActivityMyAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.my_account_heading);
        initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume because the session can change on screens opened from here.
        updateViewBasedOnLogin();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Keeps the low 16 bits, so request codes that come back with upper bits set still compare
        // equal to 14 or 28.
        int requestCodeMasked = requestCode & 0xFFFF;

        // Both the login screen and the create-account screen count as a successful login when
        // they return 6.
        if (resultCode == 6 &&
                (requestCodeMasked == 14 ||
                        requestCodeMasked == 28)) {
            // Login successful
            onLoginSuccess();
        }
    }

    @Override
    public void onLogoutSuccess() {
        // The caller receives result 5 once logout has succeeded.
        setResult(5, new Intent());
        finish();
    }

    @Override
    public void onLogoutFailure() {
        Toast.makeText(this, R.string.error_msg_logout_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSessionTimeout() {
        // Ends the session locally, then switches this screen to the logged-out actions without
        // closing it.
        SessionManager.endSession();
        Log.d(TAG, "No valid session -- logging out");
        Toast.makeText(this, R.string.session_timeout, Toast.LENGTH_SHORT).show();
        updateViewBasedOnLogin();
    }

    private void onLoginSuccess() {
        // Return to calling activity
        setResult(6, new Intent());
        finish();
    }

    private void initializeActivity(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void initializeView() {
        actionsLoggedInContainer = binding.accountActionsLoggedIn;
        actionsLoggedOutContainer = binding.accountActionsNotLoggedIn;
        usernameText = binding.myAccountName;
        loginHint = binding.loginHint;
        loginText = binding.buttonLogin;
        logoutText = binding.buttonLogout;

        // Called before the click listeners are set; onResume calls it again right after creation.
        updateViewBasedOnLogin();

        binding.buttonCreateAccount.setOnClickListener(view -> openCreateAccountActivity());
        binding.buttonLogin.setOnClickListener(view -> openLoginActivity());
        binding.buttonMyProfile.setOnClickListener(view ->  openMyProfileActivity());
        binding.buttonMivarioKeys.setOnClickListener(view -> openManageMivarioKeysActivity());
        binding.buttonMobileTickets.setOnClickListener(view -> openManageTicketsActivity());
        binding.buttonOrderHistory.setOnClickListener(view -> openOrderHistoryActivity());
        binding.buttonTripHistory.setOnClickListener(view -> openTripHistoryActivity());
        // The outcome returns through onLogoutSuccess or onLogoutFailure.
        binding.buttonLogout.setOnClickListener(view ->
                MivarioKeyServiceManager.logoutMivarioKeyAccount(this));
    }

    private void updateViewBasedOnLogin() {
        // Each branch hides one set of views and shows the other, so only one set of actions is
        // visible at a time.
        if (SessionManager.getSession().isLoggedIn()) {
            actionsLoggedOutContainer.setVisibility(View.GONE);
            loginHint.setVisibility(View.GONE);
            loginText.setVisibility(View.GONE);

            usernameText.setText(SessionManager.getSession().getFullName());
            usernameText.setVisibility(View.VISIBLE);
            actionsLoggedInContainer.setVisibility(View.VISIBLE);
            logoutText.setVisibility(View.VISIBLE);
        } else {
            usernameText.setVisibility(View.GONE);
            actionsLoggedInContainer.setVisibility(View.GONE);
            logoutText.setVisibility(View.GONE);

            actionsLoggedOutContainer.setVisibility(View.VISIBLE);
            loginHint.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.VISIBLE);
        }
    }

    private void openCreateAccountActivity() {
        // Request code 28 is the value onActivityResult accepts from this screen.
        startActivityForResult(new Intent(this, CreateAccountActivity.class), 28);
    }

    private void openLoginActivity() {
        startActivityForResult(new Intent(this, LoginActivity.class), 14);
    }

    private void openMyProfileActivity() {
        // Started without a request code, so these screens never set this activity's result; any
        // session change they make shows up on the next resume.
        startActivity(new Intent(this, MyProfileActivity.class));
    }

    private void openManageMivarioKeysActivity() {
        startActivity(new Intent(this, ManageKeycardsActivity.class));
    }

    private void openManageTicketsActivity() {
        startActivity(new Intent(this, ManageTicketsActivity.class));
    }

    private void openOrderHistoryActivity() {
        startActivity(new Intent(this, OrderHistoryActivity.class));
    }

    private void openTripHistoryActivity() {
        startActivity(new Intent(this, TripHistoryActivity.class));
    }
}
