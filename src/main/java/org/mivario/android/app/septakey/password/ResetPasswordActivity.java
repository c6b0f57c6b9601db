/*
 * Runs a two-stage flow linked by contactId. In stage one, three watched fields enable Verify,
 * which sends the trimmed names and email. Its success callback stores the contact id and security
 * question, locks those fields, shows the question section and loads the reCAPTCHA page into a
 * WebView. In stage two, Submit is enabled only when contactId is set, the answer is non-blank and
 * a reCAPTCHA token is held. The token arrives from the page through JavaScript bridge methods.
 * Submit sends the id, question, answer and token. On success the result code is set and a dialog
 * that cannot be cancelled closes the screen when OK is tapped.
 */
package org.mivario.android.app.septakey.password;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ActivityResetPasswordBinding;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.profile.InputValidator;
import org.mivario.android.app.septakey.recaptcha.RecaptchaListener;
import org.mivario.android.app.services.apiinterfaces.MivarioServiceFactory;
import org.mivario.android.app.services.apiinterfaces.model.septakey.password.ForgotPasswordResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.password.ResetPasswordResponse;
import org.mivario.android.app.support.GeneralUtils;

/**
 * Resets a forgotten password in two steps: the account is found by name and email, then the
 * answer to its security question (and a reCAPTCHA) has a new password mailed. Result code 20 tells
 * the caller that the old password is gone.
 */
public class ResetPasswordActivity extends BaseActivity implements MivarioKeyServiceManager.ForgotPasswordListener,
        MivarioKeyServiceManager.ResetPasswordListener, RecaptchaListener {

    private static final String TAG = ResetPasswordActivity.class.getSimpleName();

    private ActivityResetPasswordBinding binding;

    /**
     * Stays null until the lookup succeeds; toggleSubmitButton uses it to block stage two.
     */
    private String contactId;
    private String securityQuestion;
    /**
     * Set by the page callback and cleared when the token expires.
     */
    private String recaptchaResponse;

    /**
     * The name and email fields drive only the Verify button.
     */
    private final TextWatcher mAccountEntryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            toggleVerifyButton();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * The answer field drives only the Submit button.
     */
    private final TextWatcher mSecurityAnswerEntryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            toggleSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeActivity();
        binding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.reset_password_heading);
        initializeView();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onForgotPasswordSuccess(ForgotPasswordResponse response) {
        binding.progressView.setVisibility(View.GONE);
        contactId = response.getContactId();
        securityQuestion = response.getSecurityQuestion();

        // The account is found: its fields are fixed and its security question is asked.
        binding.resetPasswordFirstName.setEnabled(false);
        // Locking the fields keeps the stored contactId tied to the details the user entered.
        binding.resetPasswordLastName.setEnabled(false);
        binding.resetPasswordEmail.setEnabled(false);
        binding.buttonVerify.setVisibility(View.GONE);
        binding.resetPasswordSecurityQuestion.setText(securityQuestion);
        binding.resetPasswordSecurityQaContainer.setVisibility(View.VISIBLE);
        // The reCAPTCHA page loads only now, so the WebView stays empty until an account is found.
        binding.resetPasswordRecaptcha.loadUrl(MivarioServiceFactory.getMivarioKeyRecaptchaUrl());
        // Rechecks now that contactId is set; Submit stays disabled until a token and an answer
        // exist.
        toggleSubmitButton();
    }

    @Override
    public void onForgotPasswordFailure() {
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onResetPasswordSuccess(ResetPasswordResponse response) {
        binding.progressView.setVisibility(View.GONE);
        // Set before the dialog, so the caller gets the result once OK calls finish().
        setResult(20);
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.reset_password_success_heading)
                .setMessage(getString(R.string.reset_password_success, response.getUsername()))
                .setPositiveButton(R.string.button_ok, (dialog, which) -> finish())
                .create().show();
    }

    @Override
    public void onResetPasswordFailure() {
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    @JavascriptInterface
    public void reCaptchaCompleted(String token) {
        // Called by page script through the "android" bridge, on a WebView thread rather than the
        // UI thread.
        recaptchaResponse = token;
        Log.d(TAG, "g-recaptcha-response: " + recaptchaResponse);
        // View updates have to run on the UI thread.
        runOnUiThread(this::toggleSubmitButton);
    }

    @Override
    @JavascriptInterface
    public void reCaptchaExpired() {
        // The expired token is cleared and the widget is reloaded to get a new one. Submit stays
        // disabled in the meantime.
        recaptchaResponse = null;
        runOnUiThread(() -> {
            binding.resetPasswordRecaptcha.reload();
            toggleSubmitButton();
        });
    }

    @Override
    public boolean isRecaptchaValid() {
        // An empty token counts as missing.
        return recaptchaResponse != null && !recaptchaResponse.isEmpty();
    }

    private void initializeActivity() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.mivario_key_blue)));
        }
    }

    private void initializeView() {
        // Stage two is hidden until the lookup succeeds.
        binding.resetPasswordSecurityQaContainer.setVisibility(View.GONE);

        binding.resetPasswordFirstName.addTextChangedListener(mAccountEntryWatcher);
        binding.resetPasswordLastName.addTextChangedListener(mAccountEntryWatcher);
        binding.resetPasswordEmail.addTextChangedListener(mAccountEntryWatcher);
        binding.resetPasswordSecurityAnswer.addTextChangedListener(mSecurityAnswerEntryWatcher);
        // Sets the initial state; with all fields empty, Verify is disabled.
        toggleVerifyButton();

        WebView recaptchaWidget = binding.resetPasswordRecaptcha;
        // The widget needs JavaScript. This object is exposed under the name "android" so the page
        // can call the bridge methods above.
        recaptchaWidget.getSettings().setJavaScriptEnabled(true);
        recaptchaWidget.getSettings().setBuiltInZoomControls(false);
        recaptchaWidget.addJavascriptInterface(this, "android");
        recaptchaWidget.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, including the reload after a token expires, so the
                // response script is injected again each time.
                view.loadUrl(RECAPTCHA_RESPONSE_JAVASCRIPT);
            }
        });

        binding.buttonVerify.setOnClickListener(view -> {
            GeneralUtils.hideSoftKeyboard(this, binding.resetPasswordRootview);
            binding.progressView.setVisibility(View.VISIBLE);
            // Trimmed values are sent, although toggleVerifyButton validates the untrimmed text.
            MivarioKeyServiceManager.forgotPassword(this,
                    String.valueOf(binding.resetPasswordFirstName.getText()).trim(),
                    String.valueOf(binding.resetPasswordLastName.getText()).trim(),
                    String.valueOf(binding.resetPasswordEmail.getText()).trim());
        });

        binding.buttonSubmit.setOnClickListener(view -> {
            GeneralUtils.hideSoftKeyboard(this, binding.resetPasswordRootview);
            binding.progressView.setVisibility(View.VISIBLE);
            // The answer is sent untrimmed, while the Submit check trims it, so an all-space
            // answer never enables the button.
            MivarioKeyServiceManager.resetPassword(this, contactId, securityQuestion,
                    String.valueOf(binding.resetPasswordSecurityAnswer.getText()), recaptchaResponse);
        });
    }

    /**
     * Looking the account up needs both names and a well-formed email.
     */
    private void toggleVerifyButton() {
        boolean enable = InputValidator.isRequiredNameValid(String.valueOf(binding.resetPasswordFirstName.getText()))
                && InputValidator.isRequiredNameValid(String.valueOf(binding.resetPasswordLastName.getText()))
                && InputValidator.isEmailValid(String.valueOf(binding.resetPasswordEmail.getText()));
        binding.buttonVerify.setAlpha(enable ? 1f : 0.3f);
        binding.buttonVerify.setEnabled(enable);
    }

    private void toggleSubmitButton() {
        // For example, with contactId set, answer "blue" and an empty token, Submit stays disabled
        // until the page reports a token.
        boolean enable = contactId != null
                && InputValidator.isTextNonEmpty(String.valueOf(binding.resetPasswordSecurityAnswer.getText()).trim())
                && isRecaptchaValid();
        binding.buttonSubmit.setAlpha(enable ? 1f : 0.3f);
        binding.buttonSubmit.setEnabled(enable);
    }
}
