/*
 * Two-tab settings screen in which bottom navigation switches between an organisation container
 * and a profile container; the organisation tab is removed when SHOW_ORG_SELECTION is false.
 * Leaving by back or up first validates the fragments through saveSettings, and then
 * sendSettingsToServer starts two asynchronous requests, joining organisations and updating client
 * info, which share one loading dialog. canLeave works as a two-step latch: a successful callback
 * finishes the activity only if the other request already succeeded, and an error resets it.
 * Because back never calls super, an invalid form or a failed request keeps the user on the
 * screen.
 */
package com.dorrono.ecsdk.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECRegistrationFieldData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.databinding.ActivityEcsettingsBinding;
import com.dorrono.ecsdk.ui.fragments.ECAddOrganizationFragment;
import com.dorrono.ecsdk.ui.fragments.ECProfileFragment;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

public class ECSettingsActivity extends ECBaseActivity implements ECAddOrganizationFragment.OnFragmentInteractionListener, ECProfileFragment.OnFragmentInteractionListener {

    BottomNavigationView navigation;
    LinearLayout orgContainer;
    LinearLayout profileContainer;

    /**
     * Returning true marks the tapped item as selected; any other id returns false and leaves the
     * selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
        = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            if (R.id.settings_bottom_nav_organization == item.getItemId()) {
                orgContainer.setVisibility(View.VISIBLE);
                profileContainer.setVisibility(View.GONE);
                return true;
            } else if (R.id.settings_bottom_nav_my_info == item.getItemId()) {
                orgContainer.setVisibility(View.GONE);
                profileContainer.setVisibility(View.VISIBLE);
                return true;
               
            }
            return false;
        }

    };

    @Override 
    public void onBackPressed() {
        // Super is never called, so the activity closes only through finish in the request
        // callbacks, once both have succeeded.
        boolean saveValid = saveSettings();
        if (saveValid) {
            sendSettingsToServer();
        }

        // leave the activity, will do it when saved
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEcsettingsBinding.inflate(getLayoutInflater());

        View view = binding.getRoot();

        setContentView(view);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        orgContainer = binding.settingsOrgManagementContainer;
        profileContainer = binding.settingsMyInfoContainer;
        navigation = binding.settingsBottomNavigation;
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The same resource flag gates the organisation check in saveSettings and the group code
        // handling in updateJoinedOrgs.
        boolean showOrgs = getResources().getBoolean(R.bool.SHOW_ORG_SELECTION);
        
        if (showOrgs) {
            navigation.setSelectedItemId(R.id.settings_bottom_nav_organization);
            orgContainer.setVisibility(View.VISIBLE);
            profileContainer.setVisibility(View.GONE);
        } else {
            navigation.setSelectedItemId(R.id.settings_bottom_nav_my_info);
            orgContainer.setVisibility(View.GONE);
            profileContainer.setVisibility(View.VISIBLE);
            
            // With the item removed only the profile tab is left, so the hidden organisation
            // container cannot be reached.
            navigation.getMenu().removeItem(R.id.settings_bottom_nav_organization);
        }
        
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
            case android.R.id.home:
                boolean  saveValid = saveSettings();
                if (saveValid) {
                    sendSettingsToServer();
                    // Saves certain settings (if valid), sends them, and closes.
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public Boolean saveSettings() {

        if (getResources().getBoolean(R.bool.SHOW_ORG_SELECTION)) {
            // Fragments are looked up by their layout ids; the organisation fragment is checked
            // only when organisation selection is shown, and a failed check returns false before
            // the profile is looked at.
            ECAddOrganizationFragment orgFrag = (ECAddOrganizationFragment) getSupportFragmentManager().findFragmentById(R.id.settings_org_management_fragment);

            if (!orgFrag.isValid()) {
                return false;
            }
        }

        ECProfileFragment profileFrag = (ECProfileFragment) getSupportFragmentManager().findFragmentById(R.id.settings_my_info_fragment);

        // When organisation selection is hidden, or its check passed, the profile check alone
        // decides the result.
        return profileFrag.isValid();
    }

    public void sendSettingsToServer() {
        // Resetting canLeave before both requests means the first success only sets it to true and
        // the second one finishes; for example, if joining completes first it sets true, then the
        // client update sees true and calls finish.
        canLeave = false;
        updateJoinedOrgs();
        updateClientInfo();
    }


    private AlertDialog loadingDialog;
    /**
     * Shared by both request callbacks; it starts as false and is only ever assigned true or
     * false.
     */
    Boolean canLeave = false;
    private ActivityEcsettingsBinding binding;

    public void updateClientInfo() {
        // Reuses the dialog that updateJoinedOrgs just showed, so either callback may dismiss
        // it.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new SpotsDialog.Builder().setContext(this).setMessage(" ").build();
            loadingDialog.show();
        }

        // Both payloads are built from this context, and the device id is set explicitly on the
        // user data before sending.
        ECClientData clientData = new ECClientData(this);
        ECUserData userData = new ECUserData(this);
        userData.deviceId = ECUtils.getDeviceId(this);
        ECSDK.clientUpdate(this, new ECAPIListener() {
            @Override
            public void onAPICompleted (Object result) {
                // The callback can arrive after the screen is gone; returning early avoids
                // touching the dialog or finishing a destroyed activity.
                if (isDestroyed()){
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (canLeave) {
                    finish();
                }
                canLeave = true;
            }

            @Override
            public void onAPIProgress (long completed, long total) {}

            @Override
            public void onAPIError (ECError error) {
                // With canLeave cleared, a later success from the other request sets it back to
                // true without finishing, so the user stays on the screen and must leave again to
                // retry.
                canLeave = false;
                loadingDialog.dismiss();
            }
        },
        userData,clientData);

    }

    public void updateJoinedOrgs() {

        loadingDialog = new SpotsDialog.Builder().setContext(this).setMessage(" ").build();
        loadingDialog.show();

        ECClientData clientData = new ECClientData(this);
        ECUserData userData = new ECUserData(this);

        // Only when organisation selection is hidden: the active organisation's group code field
        // is replaced by the user's current code.
        if (!getResources().getBoolean(R.bool.SHOW_ORG_SELECTION)){
            ECOrganizationData selectedOrg = ECOrganizationHelper.getActiveOrg(this);
            if (selectedOrg != null){
                // remove any existing group code
                ECRegistrationFieldData groupCodeData = new ECRegistrationFieldData();
                groupCodeData.id = 0x01;
                groupCodeData.name = "group_code";
                if (selectedOrg.registrationFields != null){
                    selectedOrg.registrationFields.remove(groupCodeData);
                }

                if (userData.groupCode != null && !userData.groupCode.isEmpty()){
                    groupCodeData.value = userData.groupCode;
                    
                    if (selectedOrg.registrationFields == null){
                        selectedOrg.registrationFields = new ArrayList<>();
                    }
                    selectedOrg.registrationFields.add(groupCodeData);
                }
            }
        }

        ECSDK.joinOrganizations(this, new ECAPIListener() {
            @Override
            public void onAPICompleted (Object result) {
                // An IllegalArgumentException from dismiss is swallowed so that saving the
                // selected organisations and updating canLeave still run.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    try {
                        loadingDialog.dismiss();
                    } catch (IllegalArgumentException e){

                    }
                }
                // On success the app's organisation list is stored as the selected list.
                ECOrganizationHelper.saveSelectedOrgsList(getApplicationContext(), ECOrganizationHelper.getAppOrgs(getApplicationContext()));
                if (canLeave){
                    finish();
                }
                canLeave = true;
            }

            @Override
            public void onAPIProgress (long completed, long total) {}

            @Override
            public void onAPIError (ECError error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    // Only an "invalid-group-code" message, compared ignoring case, gets the error
                    // dialog, built on the loading dialog's context; it appears only if the
                    // loading dialog was still showing, and other errors just close that dialog.
                    if (error.errorMessage.equalsIgnoreCase("invalid-group-code")){
                        // show error dialog
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(loadingDialog.getContext());
                        builder.setMessage(getString(R.string.invalid_group_code));
                        builder.setPositiveButton(getString(R.string.text_close), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        builder.show();
                    }
                }
                canLeave = false;
                
            }
        }, clientData,ECOrganizationHelper.getAppOrgs(this));
    }



}
