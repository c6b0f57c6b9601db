/*
 * Hosts the jump fragment, wires the report, call and powered-by controls, and on devices with
 * Play Services runs startup checks that request events, refresh the unread message count and
 * delete expired messages. In onCreate it publishes itself as ECUISDK.mainActivity and registers
 * with the default EventBus, and it unregisters in onDestroy, so organization-change events
 * refresh the UI only while it is alive. An "EXIT" boolean extra on the launch intent or on a new
 * intent finishes it. A new intent with a data URI is read as an app link whose short code can
 * switch the active organization, and the "open_from_app_link" preference records whether the
 * latest intent carried one.
 */
package com.dorrono.ecsdk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.database.ECDBLoader;
import com.dorrono.ecsdk.events.ECOrganizationChangedEvent;
import com.dorrono.ecsdk.ui.activity.ECBaseActivity;
import com.dorrono.ecsdk.ui.activity.ECSettingsActivity;
import com.dorrono.ecsdk.ui.fragments.ECJumpFragment;
import com.dorrono.ecsdk.ui.fragments.ECMainListFragment;
import com.dorrono.ecsdk.ui.utility.ECPhoneHelper;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.dorrono.ecsdk.utils.ECSDKHelper;
import com.dorrono.ecsdk.utils.ECUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * This is the main view controller for the base app. It shows the main logic and features.
 */
public class ECMainActivity extends ECBaseActivity implements ECMainListFragment.OnFragmentInteractionListener{
    public TextView reportBtnTitle, callBtnTitle;
    public RelativeLayout poweredContainer;
    public CharSequence mTitle;
    public LinearLayout reportBtn, callBtn;

    /**
     * The position argument is not used; the title is taken from the active organization's name.
     */
    @Override
    public void onMainListFragmentAttach(int position) {
        mTitle = ECOrganizationHelper.getActiveOrg(this).name;
    }

    /**
     * Callback for ECSDK.register: a non-null result has its token persisted through
     * saveClientData, while a null result is only logged.
     */
    public class RegisterListener implements ECAPIListener<ECClientData> {
        @Override
        public void onAPIProgress(long progress, long total) {
        }

        @Override
        public void onAPICompleted(ECClientData ecClientData) {
            if (ecClientData != null) {
                saveClientData(ecClientData);
            } else {
                Timber.e("Didn't get expected Register object.");
            }
        }

        @Override
        public void onAPIError(ECError response) {
            // Logs under the "DORRONO_SDKUI" tag; nothing is retried and no token is saved.
            Timber.tag("DORRONO_SDKUI").e(response.errorMessage);
        }
    }

    public void setupPushService() {
    }

    /**
     * Registration is attempted only while no "token" preference exists, so once saveClientData
     * has stored one, later calls do nothing.
     */
    public void registerDevice() {
        ECUserData user = new ECUserData();
        user.deviceId = ECUtils.getDeviceId(this);
        RegisterListener l = new RegisterListener();

        String token = ECPreferenceManager.getString(this, "token", null);
        if (token == null) {
            ECSDK.register(this, l, user, null);
        }
    }

    /**
     * Uses the same "token" key that registerDevice checks, which is what turns later registration
     * attempts into no-ops.
     */
    public void saveClientData(ECClientData clientData) {
        ECPreferenceManager.putString(this, "token", clientData.token);
    }

    /**
     * Completion data is ignored here; only errors have an effect, and that effect is a log entry.
     */
    public class AppConfigListener implements ECAPIListener<Map<String, List<ECOrganizationData>>> {
        @Override
        public void onAPIProgress(long progress, long total) {
        }

        @Override
        public void onAPICompleted(Map<String, List<ECOrganizationData>> response) {
        }

        @Override
        public void onAPIError(ECError response) {
            Timber.e(response.errorMessage);
        }
    }

    /**
     * setContentView must run before setupFragment and the findViewById calls, because the
     * fragment container and the buttons come from that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ECUISDK.mainActivity = this;
        Intent intent = getIntent();
        // Unlike onNewIntent, this branch does not return, so the rest of onCreate still runs
        // before the activity closes.
        boolean shouldclose = intent.getBooleanExtra("EXIT", false);
        if (shouldclose) {
            finish();
        }

        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_ecjump);
        this.setupFragment();

        reportBtn = findViewById(R.id.jump_report_btn);
        reportBtn.setOnClickListener(v -> {
            reportBtnAction();
        });
        reportBtnTitle = findViewById(R.id.jump_report_tv);

        callBtn = findViewById(R.id.jump_call_btn);
        callBtn.setOnClickListener(v -> {
            callBtnAction();
        });
        callBtnTitle = findViewById(R.id.jump_call_tv);

        View poweredBottomContainer = findViewById(R.id.jump_powered_bottom_container);
        // A boolean resource decides whether the bottom powered-by container is shown (VISIBLE) or
        // removed from layout (GONE).
        int visible = getResources().getBoolean(R.bool.jump_powered_at_bottom) ? View.VISIBLE : View.GONE;
        poweredBottomContainer.setVisibility(visible);

        poweredContainer = findViewById(R.id.jump_powered_container_rl);
        poweredContainer.setOnClickListener(this::openPoweredByLink);

        // Without Play Services only a dialog is shown: push setup, title capture and the initial
        // checks are all skipped.
        boolean isGooglePlay = ECUIUtils.checkPlayServices(this);
        if (isGooglePlay) {
            this.setupPushService();

            // Set Views:
            mTitle = getTitle();

            doInitialChecks();
        } else {
            ECUIUtils.showGenericDialog(getString(R.string.update_google_services), this);
        }
    }

    public void reportBtnAction() {
    }

    /**
     * Test devices get a dialog and return early, so they never reach the call prompt.
     */
    public void callBtnAction() {
        if (ECUtils.isTestDevice(this)) {
            ECUIUtils.showGenericDialog("Test devices can't use this feature", this);
            return;
        }

        ECPhoneHelper.showCallPrompt(this);
    }

    public void doInitialChecks() {
        ECSDKHelper.getInstance().apiEventList(this);
        ECDBLoader.getInstance(this).loadUnreadMessageCount(0, false); // updates unread message count
        ECDBLoader.getInstance(this).deleteExpiredMessages();
    }

    /**
     * The result is returned at once, not after the user answers; the dialog cannot be cancelled,
     * and its only button opens the settings activity.
     */
    public boolean hasActiveOrganization() {
        boolean hasSelectedOrg = ECOrganizationHelper.getActiveOrg(this) != null;
        if (!hasSelectedOrg) {
            ECMainActivity thisActivity = this;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.organization_required_message))
                    .setTitle(getString(R.string.organization_required_title))
                    .setCancelable(false)
                    .setPositiveButton(R.string.text_settings, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(thisActivity, ECSettingsActivity.class);
                            startActivity(intent);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        return hasSelectedOrg;
    }

    /**
     * Runs on every return to the foreground, so updateUI refreshes the screen each time and not
     * only on organization-change events.
     */
    @Override
    public void onResume() {
        super.onResume();
        showCorrectActivity();
        ECUIUtils.checkPlayServices(this);
        updateUI();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The MAIN thread mode delivers the event on the main thread, where updateUI can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ECOrganizationChangedEvent event) {
        updateUI();
    }

    public void updateUI() {
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * When no organization is active, a null org type is passed to the browser helper.
     */
    public void openPoweredByLink(View view) {
        ECOrganizationData tempOrg = ECOrganizationHelper.getActiveOrg(this);
        ECUIUtils.openBrowser(this, "powered", (tempOrg != null) ? tempOrg.orgType : null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        boolean shouldclose = intent.getBooleanExtra("EXIT", false);
        // Returning before super.onNewIntent means a closing intent is neither handed on nor
        // checked for a link.
        if (shouldclose) {
            finish();
            return;
        }

        super.onNewIntent(intent);

        // If this is from link, process it:
        ECPreferenceManager.putBoolean(this, "open_from_app_link", false);
        Uri data = intent.getData();
        if (data != null && data.getScheme() != null) {
            this.processOpenAppUrl(data);
            ECPreferenceManager.putBoolean(this, "open_from_app_link", true);
        }
    }

    public void processOpenAppUrl(Uri data) {
        // open link from user (app links)
        // look for short code
        String shortCode = data.getHost();
        if (shortCode != null) {
            // For an dorrono.com link the short code is the first path segment instead of the host;
            // a link with no path segments makes get(0) throw.
            if (shortCode.contains("dorrono.com")) {
                List<String> segments = data.getPathSegments();
                shortCode = segments.get(0);
            }
            List<ECOrganizationData> orgs = ECOrganizationHelper.getAppOrgs(this);
            // With zero or one app organization, nothing changes; if several organizations match,
            // the last one in the list ends up active.
            if (orgs != null && orgs.size() > 1) {
                for (ECOrganizationData org : orgs) {
                    if (shortCode.equalsIgnoreCase(org.shortCode)) {
                        ECOrganizationHelper.setActiveOrg(this, org);
                    }
                }
            }
        }
    }

    /**
     * With no active organization the earlier mTitle is kept; without an action bar, only the
     * title field is updated.
     */
    public void restoreActionBar() {
        if (ECOrganizationHelper.getActiveOrg(this) != null) {
            mTitle = ECOrganizationHelper.getActiveOrg(this).name;
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }

    /**
     * commitAllowingStateLoss lets the transaction commit even after the activity state has been
     * saved, and replace swaps out any fragment already in the container.
     */
    public void setupFragment() {
        // Failures while committing the fragment are ignored.
        try {
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ECJumpFragment jumpFragment = new ECJumpFragment();
            ft.replace(R.id.fragment, jumpFragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    public void showCorrectActivity() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
