/*
 * Shows the screen for an account that still needs activation, where the user can resend the
 * activation link or go to login. The username comes from saved state or from the launching
 * intent's extras under "USERNAME", and the screen closes if neither has it. A main-thread Handler
 * posts the activity itself as a Runnable, so run() re-enables the resend button 5 minutes after
 * the screen is built and again 5 minutes after each successful resend. A failed resend calls
 * run() at once. A login result of 6 for request 14 is passed back to this screen's caller as
 * result 6.
 */
package org.mivario.android.app.septakey.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.LoginActivity;

public class ActivateAccountActivity extends BaseActivity
        implements MivarioKeyServiceManager.ResendActivationListener, Runnable {

    private static final String TAG = "MyAccountActivity";

    /**
     * The cooldown in minutes, multiplied by 60000L to get milliseconds, so 5 gives 300000 ms; the
     * long literal keeps the product in long arithmetic.
     */
    private final int MINUTES_TO_WAIT_BETWEEN_RESENDS = 5;

    private String username;
    private View progressView;
    private Button buttonResendLink;
    /**
     * Created in initializeActivity before initializeView posts to it, so the order of those two
     * calls in onCreate matters.
     */
    private Handler handlerTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeActivity(savedInstanceState);
        setContentView(R.layout.activity_activate_account);
        setTitle(R.string.create_account_heading);
        initializeView();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that restoreInstanceState reads, so the username survives recreation;
        // a String stored with putSerializable is read back by getString.
        outState.putSerializable("USERNAME", username);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the low 16 bits are compared, so a request code that comes back with upper bits set
        // still matches 14.
        int requestCodeMasked = requestCode & 0xFFFF;

        // Result 6 from the login screen started with request 14 is the only case handled here;
        // any other result is ignored.
        if (resultCode == 6 && requestCodeMasked == 14) {
            // Login successful
            onLoginSuccess();
        }
    }

    @Override
    public void onResendSuccess() {
        progressView.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.activate_account_resend_link_success_heading)
                .setMessage(R.string.activate_account_resend_link_success)
                .setPositiveButton(R.string.button_ok,
                        (dialog, id) -> dialog.dismiss());

        builder.create().show();

        // Restarts the cooldown, so the button comes back 5 minutes after each successful resend.
        handlerTimer.postDelayed(this, MINUTES_TO_WAIT_BETWEEN_RESENDS * 60000L);
    }

    @Override
    public void onResendFailure() {
        progressView.setVisibility(View.GONE);

        Toast.makeText(this, R.string.resend_activation_link_failed, Toast.LENGTH_SHORT).show();
        // On failure the cooldown is skipped and the button is restored immediately so the user
        // can retry.
        run();
    }

    @Override
    public void run() {
        buttonResendLink.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        buttonResendLink.setBackgroundResource(R.drawable.button_blue_border);
        buttonResendLink.setEnabled(true);
    }

    private void initializeActivity(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.mivario_key_blue)));
        }

        // Saved state takes priority over the launch intent, so a recreated screen keeps the
        // username it saved.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        } else if (getIntent().getExtras() != null) {
            restoreInstanceState(getIntent().getExtras());
        } else {
            Log.e(TAG, "Missing username, cannot resend activation link");
            finish();
        }

        // Created after the username branch, so it exists even when finish() was just called, and
        // initializeView can still post to it.
        handlerTimer = new Handler(Looper.getMainLooper());
    }

    private void initializeView() {
        progressView = findViewById(R.id.progress_view);
        buttonResendLink = findViewById(R.id.button_resend_activation_link);
        handlerTimer.postDelayed(this, MINUTES_TO_WAIT_BETWEEN_RESENDS * 60000L);
    }

    private void restoreInstanceState(Bundle instanceState) {
        username = instanceState.getString("USERNAME");
    }

    private void onLoginSuccess() {
        setResult(6, new Intent());
        finish();
    }

    public void onResendLinkClicked(View view) {
        // The button is disabled and greyed before the request, so repeat taps send nothing until
        // run() restores it; both listener callbacks hide the progress view.
        progressView.setVisibility(View.VISIBLE);
        buttonResendLink.setEnabled(false);
        buttonResendLink.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
        buttonResendLink.setBackgroundResource(R.drawable.button_gray_border);
        MivarioKeyServiceManager.resendActivationLink(this, username);
    }

    public void onLoginClicked(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        // Request code 14 is the value onActivityResult checks for a successful login.
        startActivityForResult(intent, 14);
    }

}
