/*
 * Hosts the organization-joining fragment and offers a static helper that asks the SDK to join the
 * app's organizations. updateJoinedOrgs builds a spinner dialog and stores it in the shared static
 * loadingDialog. It then starts the join call, and its listener either dismisses that dialog or
 * finishes the calling activity. onDestroy dismisses whichever dialog that static field last held.
 */
package com.dorrono.ecsdk.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.fragments.ECAddOrganizationFragment;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

import dmax.dialog.SpotsDialog;

public class ECAddOrgActivity extends ECBaseActivity implements ECAddOrganizationFragment.OnFragmentInteractionListener {

    protected ECAddOrganizationFragment organizationFragment;
    /**
     * Shared across all instances and calls; each updateJoinedOrgs call overwrites it, so
     * onDestroy can only reach the most recent dialog.
     */
    static AlertDialog loadingDialog;

    public static void updateJoinedOrgs(final Context displayContext, final Boolean showLoading, final Boolean finishActivity) {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(displayContext)
                .setMessage(" ")
                .build();
        loadingDialog = dialog;
        // The dialog is shown only when loading is requested and the activity is not to be
        // finished; with finishActivity true the call runs without a spinner and the activity
        // closes on success.
        if (showLoading && !finishActivity){
            loadingDialog.show();
        }
        ECClientData clientData = new ECClientData(displayContext);
        ECSDK.joinOrganizations(displayContext, new ECAPIListener() {
            @Override
            public void onAPICompleted(Object result) {
                if (showLoading && dialog.isShowing() && !finishActivity){
                    dialog.dismiss();
                }
                // Finishing needs an Activity context; an application or service context skips
                // this step.
                if (displayContext != null && Activity.class.isInstance(displayContext) && finishActivity){
                    ((Activity)displayContext).finish();
                }
            }

            @Override
            public void onAPIError(ECError error) {
                // On error the activity is never finished, whatever finishActivity says, so the
                // user stays on this screen.
                if (showLoading && dialog.isShowing()){
                    dialog.dismiss();
                }
            }

            @Override
            public void onAPIProgress(long bytesDownloaded, long bytesTotal) {
            }
        }, clientData, ECOrganizationHelper.getAppOrgs(displayContext));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecadd_org);


        organizationFragment = new ECAddOrganizationFragment();
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, organizationFragment)
                    .commit();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ecadd_org, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home){
            onBackPressed();
            return true;
        } else if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a dialog that is still showing, because the join call has not
        // completed, from outliving this activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
