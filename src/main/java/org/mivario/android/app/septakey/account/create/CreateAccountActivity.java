/*
 * Hosts the three-step account creation flow in a pager that cannot be swiped, and gathers the
 * user's entries into one CreateAccountRequest. Each fragment's button callback stores that step's
 * values, shows the progress view and starts a server call. The first two steps are validated, and
 * on success the pager moves forward one page; the last step submits the whole request. After the
 * account is created, this activity starts activation with the username. When activation returns
 * the expected result, it reports success to its own caller and finishes.
 */
package org.mivario.android.app.septakey.account.create;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.account.ActivateAccountActivity;
import org.mivario.android.app.septakey.encryption.EncryptionManager;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.registerdevice.RegisterDeviceResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.account.CreateAccountRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.account.ValidationErrorResponse;
import org.mivario.android.app.ticketing.MobileTicketingServiceManager;
import org.mivario.android.app.ticketing.util.RegistrationUtility;
import org.mivario.android.app.ticketing.util.SharedPreferencesMobileTicketingUtil;

public class CreateAccountActivity extends BaseActivity implements
        AccountDetailsFragment.AccountDetailsFragmentListener,
        PersonalInformationFragment.PersonalInformationFragmentListener,
        ShippingAddressFragment.ShippingAddressFragmentListener,
        MivarioKeyServiceManager.ValidateAccountListener,
        MivarioKeyServiceManager.CreateAccountListener,
        MobileTicketingServiceManager.RegisterDeviceListener {
    private static final String TAG = CreateAccountActivity.class.getSimpleName();
    private View progressView;
    private RegistrationViewPager mPager;
    private RegistrationPagerAdapter mAdapter;

    /**
     * One request object is shared across all steps. Each step overwrites only its own section, so
     * going back and verifying again replaces the earlier values.
     */
    private final CreateAccountRequest request = new CreateAccountRequest();

    /**
     * Constructor
     */
    public CreateAccountActivity() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView; it only configures the action bar.
        initializeActivity(savedInstanceState);

        setContentView(R.layout.activity_create_account);
        setTitle(R.string.create_account_heading);

        initializeView();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // On the second or third page, Back moves the pager back one page; only on the first page
        // does it leave the activity.
        if (mPager.getCurrentItem() > 0) {
            goBackToPreviousFragment();
        } else {
            super.onBackPressed();
        }
    }

    // Result of the activate account activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Counts as login success only for result code 6 on request code 29, the code used when
        // starting activation. Masking keeps the low 16 bits, so a request code such as 0x1001D
        // still matches 29.
        if (resultCode == 6 && (requestCode & 0xffff) == 29) {
            onLoginSuccess();
        }
    }

    @Override
    public void onVerifyAccountDetailsClicked(String username, String password,
                                              String securityQuestion, String securityAnswer) {
        // The pager is hidden and the progress view shown while the call runs; each success and
        // failure callback below restores them.
        progressView.setVisibility(View.VISIBLE);
        mPager.setVisibility(View.GONE);

        // check for an existing device ID
        RegistrationUtility.checkForExistingDeviceId(this);

        // Password and security answer are stored only as returned by EncryptionManager.encrypt;
        // the username is kept as entered.
        request.setAccountDetails(
                username,
                EncryptionManager.encrypt(password),
                securityQuestion,
                EncryptionManager.encrypt(securityAnswer)
        );
        MivarioKeyServiceManager.validateAccountDetails(this, username);
    }

    @Override
    public void onVerifyPersonalInformationClicked(String firstName, String lastName,
                                                   String email, String cellPhone) {
        progressView.setVisibility(View.VISIBLE);
        mPager.setVisibility(View.GONE);

        request.setPersonalInformation(firstName, lastName, email, cellPhone);
        MivarioKeyServiceManager.validatePersonalInformation(
                this, firstName, lastName, email);
    }

    @Override
    public void onCreateAccountClicked(String addressLine1, String addressLine2, String city,
                                       String state, String zipCode, String country) {
        progressView.setVisibility(View.VISIBLE);
        mPager.setVisibility(View.GONE);

        request.setShippingAddress(addressLine1, addressLine2, city, state, zipCode, country);
        // Device token and key ids are read from shared preferences at submit time, so the request
        // carries whatever values are stored then.
        request.setDeviceRegistration(SharedPreferencesMobileTicketingUtil.getTokenId(this),
                SharedPreferencesMobileTicketingUtil.getDbKeyId(this));
        MivarioKeyServiceManager.createAccount(this, request);
    }

    @Override
    public void onValidationSuccess() {
        // Shared by both validating steps, so the page reached depends on the page that is current
        // when the response arrives.
        startNextFragment();
        mPager.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onValidationFailure(ValidationErrorResponse res) {
        // A null response shows a generic toast and sets no field errors. Otherwise the adapter
        // routes the errors to the fragment on the current page.
        if (res == null) {
            Toast.makeText(this, R.string.error_msg_validate_account_details_failed,
                    Toast.LENGTH_SHORT).show();
        } else {
            int currentPage = mPager.getCurrentItem();
            mAdapter.onValidationResponseReceived(res, currentPage, mPager.getCurrentFragment(this));
        }

        mPager.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onAccountCreatedSuccess() {
        mPager.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);

        // Start activate account activity
        Intent intent = new Intent(this, ActivateAccountActivity.class);
        // The username comes from the request, where the first step stored it.
        intent.putExtra("USERNAME", request.getUserInfo().getUsername());
        startActivityForResult(intent, 29);
    }

    @Override
    public void onAccountCreatedFailure() {
        Toast.makeText(this, R.string.error_msg_create_account_failed, Toast.LENGTH_SHORT).show();
        mPager.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    private void onLoginSuccess() {
        // Result code 6 is the value onActivityResult checks for, so success is passed up in the
        // same form this activity expects from activation.
        setResult(6, new Intent());

        // Close this activity
        finish();
    }

    private void initializeActivity(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setBackgroundDrawable(
                    new ColorDrawable(ContextCompat.getColor(this, R.color.mivario_key_blue)));
        }
    }

    private void initializeView() {
        progressView = findViewById(R.id.progress_view);
        mPager = (RegistrationViewPager) findViewById(R.id.activity_create_account_viewpager);
        mAdapter = new RegistrationPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        // With paging off, pages change only through startNextFragment and
        // goBackToPreviousFragment.
        mPager.setPagingEnabled(false);
    }

    // Store the values contained in the registration response
    @Override
    public void onRegisterDeviceSuccess(RegisterDeviceResponse registerDeviceResponse) {
        RegistrationUtility.saveRegistrationResponse(this, registerDeviceResponse);
    }

    // Exit create account when device registration fails
    @Override
    public void onRegisterDeviceFailure() {
        // A failed device registration ends the whole create-account flow, not just the current
        // step.
        Toast.makeText(this, R.string.ticketing_registration_interrupt_failure, Toast.LENGTH_LONG).show();
        Log.e(TAG, "Failed to register device,  forcing an exit from create account");
        finish();
    }

    private void startNextFragment() {
        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
    }

    private void goBackToPreviousFragment() {
        mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
    }
}
