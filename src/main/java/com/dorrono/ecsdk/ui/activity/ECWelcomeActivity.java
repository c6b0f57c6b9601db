/*
 * Welcome screen whose "powered by" footer opens a browser page tagged with the active
 * organisation's type; the footer is hidden when jump_powered_at_bottom is false, and leaving just
 * finishes the activity.
 */
package com.dorrono.ecsdk.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

public class ECWelcomeActivity extends ECBaseActivity {

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ecwelcome);

        findViewById(R.id.jump_powered_container_rl).setOnClickListener(v -> openPoweredByLink(v));

        if (!getResources().getBoolean(R.bool.jump_powered_at_bottom)) {
            findViewById(R.id.jump_powered_container_rl).setVisibility(View.GONE);
        }


        // INVISIBLE hides the container but keeps its space in the layout.
        findViewById(R.id.jump_selected_org_container).setVisibility(View.INVISIBLE);
    }


    public void openPoweredByLink(View view) {
        ECOrganizationData selectedOrg = ECOrganizationHelper.getActiveOrg(this);
        String orgType = null;
        // With no active organisation, orgType stays null and is passed on as null.
        if (selectedOrg != null) {
            orgType = selectedOrg.orgType;
        }
        ECUIUtils.openBrowser(this, "powered", orgType);
    }
    /**
     * Takes a View to match the click handler signature and only closes the screen.
     */
    public void startUsingAction(View view) {
        finish();
    }
}
