package org.mivario.android.app.ticketing.manage;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ActivityManageTicketsBinding;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.septakey.authentication.SessionManager;
import org.mivario.android.app.septakey.keycard.KeycardProductType;
import org.mivario.android.app.septakey.purchase.CheckoutActivity;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.ActiveTicketResponse;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.registerdevice.RegisterDeviceResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct;
import org.mivario.android.app.support.AnalyticsManager;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.ticketing.MobileTicketingServiceManager;
import org.mivario.android.app.ticketing.util.NumberOfRidersUtility;
import org.mivario.android.app.ticketing.util.RegistrationUtility;
import org.mivario.android.app.ticketing.util.SharedPreferencesMobileTicketingUtil;

/**
 * Screen with two tabs: position 0 shows active ticket stubs and position 1 shows inactive
 * tickets. It chains enabling mobile ticketing, device registration, ticket updates and active
 * ticket lookups through the listener callbacks.
 */
public class ManageTicketsActivity extends BaseActivity implements MobileTicketingServiceManager.EnableMobileTicketingListener,
        MobileTicketingServiceManager.TicketUpdatesListener, MobileTicketingServiceManager.ActivateTicketListener,
        MobileTicketingServiceManager.GetActiveTicketsListener, MobileTicketingServiceManager.RegisterDeviceListener {

    private static final String TAG = "ManageTicketsActivity";
    ViewPager2 viewPager;
    PageViewAdapter adapter;
    /**
     * This is set after the first initializeView so that the checkout screen is launched
     * automatically at most once per instance.
     */
    boolean returning = false;
    /**
     * While this is true the progress view stays up and no automatic checkout launch happens; it
     * is cleared by the enable success and failure callbacks.
     */
    boolean enableMobileTicketingPending = false;
    List<MobileTicket> activeTicketList;
    private ActivityManageTicketsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initializeView, because it sets enableMobileTicketingPending, which
        // initializeView reads to decide whether to hide the progress view and whether to open
        // checkout.
        initializeActivity();

        binding = ActivityManageTicketsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.manage_tickets_heading);

        initializeView();
        checkForWriteSettings();
    }

    private void initializeView() {
        adapter = new PageViewAdapter(this);
        if (SessionManager.getSession() != null && SessionManager.getSession().isLoggedIn()) {
            List<TicketStub> activeTicketList = SessionManager.getSession().getActiveTicketList();
            List<MobileTicket> inactiveTicketList = SessionManager.getSession().getInactiveTicketList();
            // The view pager and tabs must be attached before navigateToTab, otherwise getTabAt
            // finds no tab.
            initializeTabAndViewPager(inactiveTicketList);

            if (activeTicketList.isEmpty()) {
                // Index 1 is the purchased (inactive) tab, so with no active stubs the user lands
                // on the tickets they can still use.
                navigateToTab(1);
            }

            // Checkout opens only when there are no tickets of either kind, this is the first
            // pass, and no enable request is in flight.
            if (inactiveTicketList.isEmpty() && activeTicketList.isEmpty() && !returning && !enableMobileTicketingPending) {
                launchBuyTicketActivity();
            }

            returning = true;

            adapter.setInactiveTicketData(inactiveTicketList);
            adapter.setActiveTicketData(activeTicketList);

            // if we are currently not waiting on a request to enable mobile ticketing then lets clear display the tickets
            if (!enableMobileTicketingPending) {
                binding.progressView.setVisibility(View.GONE);
            }
        } else {
            Log.e(TAG, "Session is expired,  we shouldn't be able to get here");
            AuthenticationUtils.validateLoggedIn(this);
        }
    }

    /**
     * We need to prompt for "write" permissions on API > 23 if we have not already done so
     */
    private void checkForWriteSettings() {

        // API level 23 is when write permissions were introduced for apps.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this) && !SharedPreferencesMobileTicketingUtil.getPermissionOptOut(this)) {
                displayWriteSettingsDialog();
            }
        }
    }

    private void displayWriteSettingsDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(R.string.write_permissions_dialog_title)
                .setMessage(R.string.write_permissions_dialog_header)
                .setNegativeButton(R.string.button_cancel, (dialog, which) -> {
                    // save the fact that they opted out of getting the "write" permission so we don't prompt them in the future
                    SharedPreferencesMobileTicketingUtil.setPermissionOptOut(ManageTicketsActivity.this, true);
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.button_ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    // Request code 200 is not handled in onActivityResult, so returning from
                    // system settings triggers nothing here.
                    startActivityForResult(intent, 200);
                })
                .create()
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthenticationUtils.validateLoggedIn(this);

        // if we are already enabled for mobile ticketing and we don't already have a local ticket version
        // then we should go and get our tickets
        if (SessionManager.getSession().isMobileTicketingEnabled() && SessionManager.getSession().getTicketVersion() == null) {
            getTicketUpdates();
        }
    }

    private void getTicketUpdates() {

        if (GeneralUtils.isConnectedToInternet(this)) {
            binding.progressView.setVisibility(View.VISIBLE);
            MobileTicketingServiceManager.ticketUpdates(this);
        } else {
            GeneralUtils.showNoNetworkConnectionToast(this, R.string.error_msg_no_network);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initializeActivity() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // check for network connectivity
        if (GeneralUtils.isConnectedToInternet(this)) {
            // make sure that we are logged into mivario key
            if (SessionManager.getSession().isLoggedIn()) {
                // if mobile ticketing is not enabled on this account, then lets enable it.
                if (!SessionManager.getSession().isMobileTicketingEnabled()) {
                    Log.i(TAG, "Mobile ticket is not enabled on this account, making the call to enable ticketing on this account");
                    // we do not want to display any tickets till we know that we are successfully enabled
                    enableMobileTicketingPending = true;

                    // we already have the needed values to enable mobile ticketing, lets do that
                    if (SharedPreferencesMobileTicketingUtil.getDbKeyId(this) != null && !SharedPreferencesMobileTicketingUtil.getDbKeyId(this).trim().isEmpty()) {
                        MobileTicketingServiceManager.enableMobileTicketing(this, SharedPreferencesMobileTicketingUtil.getDbKeyId(this), SharedPreferencesMobileTicketingUtil.getTokenId(this));
                    } else {
                        // since we haven't registered this device we need to hit that API before we can make our call to enable mobile tikcetin
                        RegistrationUtility.checkForExistingDeviceId(this);
                    }
                }
            }
        } else {
            GeneralUtils.showNoNetworkConnectionToast(this, R.string.error_msg_no_network);
            // The screen cannot work offline, so it closes instead of showing stale tickets.
            finish();
        }
    }

    @Override
    public void onRegisterDeviceSuccess(RegisterDeviceResponse registerDeviceResponse) {
        // stash this response away for future use in the event of mobile ticket enablement being interrupted or some other unanticipated error
        RegistrationUtility.saveRegistrationResponse(this, registerDeviceResponse);
        // This reads the ids back from preferences, so it relies on saveRegistrationResponse
        // having stored them just above.
        MobileTicketingServiceManager.enableMobileTicketing(this, SharedPreferencesMobileTicketingUtil.getDbKeyId(this), SharedPreferencesMobileTicketingUtil.getTokenId(this));
    }

    @Override
    public void onRegisterDeviceFailure() {
        // Without a registered device mobile ticketing cannot be enabled, so this takes the enable failure path.
        Log.e(TAG, "Device registration failed");
        onEnableMobileTicketingFailure();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 27 is the result this screen expects from checkout. The mask keeps the low 16 bits,
        // so it still matches request code 30 when the request was routed through a fragment,
        // which sets the upper bits.
        if (resultCode == 27 && ((requestCode & 0xFFFF) == 30)) {
            // if we just came from the buy ticket screen, lets get any updates and then focus on the active tickets tab
            getTicketUpdates();
            navigateToTab(1);
        }
    }

    // region Tabs & ViewPager

    private void initializeTabAndViewPager(List<MobileTicket> inactiveTicketList) {
        viewPager = binding.manageTicketViewPager;
        adapter.setInactiveTicketData(inactiveTicketList);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = binding.manageTicketTabLayout;

        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> {
                    switch (position) {
                        case 0:
                            tab.setText(R.string.manage_tickets_tab_ready);
                            break;
                        case 1:
                            tab.setText(R.string.manage_tickets_tab_purchased);
                            break;
                        default:
                            Log.e(TAG, "Mange Tickets view pager should only have two options");
                            break;
                    }
                }
        ).attach();
    }

    // endregion

    // region OnClicks

    private void launchBuyTicketActivity() {
        Intent intent = new Intent(this, CheckoutActivity.class);

        intent.putExtra("FARE_PRODUCT", new FareProduct(KeycardProductType.MOBILE_TICKET));

        // Request code 30 must match the check in onActivityResult.
        startActivityForResult(intent, 30);
    }

    private void navigateToTab(int index) {
        try {
            // getTabAt returns null for an index with no tab, and that NullPointerException is
            // caught rather than checked.
            binding.manageTicketTabLayout.getTabAt(index).select();
        } catch (NullPointerException e) {
            Log.e(TAG, "Could not select tab at index" + index + " : " + e);
        }
    }
    // endregion

    // region Overrides
    // region SessionTimeoutListener

    @Override
    public void onSessionTimeout() {
        AuthenticationUtils.onSessionTimedOut(this);
    }
    // endregion


    // endregion

    // region SEPTAKEY Events

    public void onBuyAdditionalTicketsClicked(View v) {
        launchBuyTicketActivity();
    }

    @Override
    public void onEnableMobileTicketingSuccess() {
        // clears the flag that we set whenever we are in the process of enabling mobile ticketing
        enableMobileTicketingPending = false;
        Log.i(TAG, "Mobile ticketing was successfully enabled for the current account");
        binding.progressView.setVisibility(View.GONE);
        // After enabling succeeds, the user is always sent straight to checkout regardless of
        // existing tickets.
        launchBuyTicketActivity();

    }

    @Override
    public void onEnableMobileTicketingFailure() {
        // clears the flag that we set whenever we are in the process of enabling mobile ticketing
        enableMobileTicketingPending = false;
        // we should forward users to mivario key if they failed to enable mobile ticketing, we can't show them any tickets if we can't connect
        // to the mobile ticketing backend
        Log.e(TAG, "Failed to enable mobile ticketing for account!");
        Toast.makeText(this, R.string.ticketing_registration_interrupt_failure, Toast.LENGTH_LONG).show();
        binding.progressView.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onTicketUpdatesSuccess(List<MobileTicket> activeTicketList) {
        adapter.setInactiveTicketData(SessionManager.getSession().getInactiveTicketList());
        adapter.refreshInactiveTicketList();

        // This is kept for onGetActiveTicketsSuccess, which pairs these tickets with activation
        // details; that callback assumes this field was set first.
        this.activeTicketList = activeTicketList;

        // since we just updated our tickets, lets go and get our active tickets
        if (!activeTicketList.isEmpty()) {
            // The progress view stays visible until the active ticket callback hides it.
            MobileTicketingServiceManager.getActiveTickets(this);
        } else {
            // since everything here has been successful, lets clear the progress view
            binding.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTicketUpdatesFailure() {
        Toast.makeText(this, R.string.manage_tickets_get_updates_failure, Toast.LENGTH_LONG).show();
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onActivateTicketSuccess(ActiveTicketResponse activeTicketResponse) {
        binding.progressView.setVisibility(View.VISIBLE);
        // since we've just activated our ticket lets forcefully switch over to our active tickets tab
        navigateToTab(0);
        getTicketUpdates();
        AnalyticsManager.logCustomEvent(TAG, "Mobile_Ticketing_Actions", "Mobile_Ticket_Activated", null);
    }

    @Override
    public void onActivateTicketFailure() {
        binding.progressView.setVisibility(View.GONE);
        Toast.makeText(this, R.string.manage_tickets_activate_ticket_failure, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetActiveTicketsSuccess(ActiveTicketResponse activeTicketResponse) {

        if (!activeTicketList.isEmpty()) {
            // Each active ticket is combined with the server's activation details to build the
            // stubs shown on tab 0.
            List<TicketStub> ticketStubList = NumberOfRidersUtility.generateTicketStub(activeTicketList, activeTicketResponse.getActivationDetails());
            Log.d(TAG, "refreshing active ticket stub list");
            if (adapter != null) {
                adapter.setActiveTicketData(ticketStubList);
                adapter.refreshActiveTicketList();
            }
        }
        // since everything here has been successful, lets clear the progress view
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onGetActiveTicketFailure() {
        Toast.makeText(this, R.string.manage_tickets_get_updates_failure, Toast.LENGTH_LONG).show();
        binding.progressView.setVisibility(View.GONE);
    }

    //endregion

}
