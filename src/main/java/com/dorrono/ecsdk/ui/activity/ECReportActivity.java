/*
 * Hosts one report fragment under a fixed tag and decides, on the way out, whether the saved
 * "lastActivity" preference is wiped. The exit paths (a confirmed discard, a plain back press, or
 * the fragment's send callback) set shouldClearSavedActivity, and onPause then clears the
 * preference, so a pause without leaving keeps it. The discard and send paths also drop the
 * fragment's pending message event and clear the message saved for restore, so that message is not
 * brought back on a later launch.
 */
package com.dorrono.ecsdk.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.database.ECDBLoader;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.fragments.ECReportFragment;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import java.util.List;

import timber.log.Timber;

public class ECReportActivity extends ECBaseActivity implements ECReportFragment.OnFragmentInteractionListener {
    String  tag = "report_fragment";
    ECReportFragment reportFragment;
    
    /**
     * Set on the exit paths and read in onPause, which runs after each of those paths has started
     * closing the activity.
     */
    private boolean shouldClearSavedActivity = false;
    
    @Override
    public void finish() {
        
        Timber.d("Close report Screen");
        super.finish();
    }
    
    /**
     * Stores null under "lastActivity" through the preference helper; it is called only from
     * onPause when the flag is set.
     */
    private void clearLastActivity(){
        ECPreferenceManager.putString(this, "lastActivity", null);
    }

    @Override
    public void onBackPressed() {
        // The prompt appears only when the fragment exists and reports showDiscardPrompt;
        // otherwise back closes at once and the saved activity is still cleared.
        if (reportFragment != null && reportFragment.showDiscardPrompt) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.discard_message_message)).setTitle(getString(R.string.report_discard_title)).setPositiveButton(R.string.text_discard, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The flag and the null event are set before super.onBackPressed, so they are
                    // in place when the onPause that follows leaving runs.
                    shouldClearSavedActivity = true;
                    reportFragment.mMessageEvent = null;
                    
                    ECReportActivity.super.onBackPressed();
                    dialog.dismiss();

                    ///clear data
                    ECReportFragment.saveMessageForRestore(getApplicationContext(), null);
                }
            });
            builder.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            final AlertDialog dialog = builder.create();
            // The positive button is tinted in the show listener because the dialog's buttons can
            // be reached through getButton once it is shown; the error colour marks discarding as
            // the destructive choice.
            dialog.setOnShowListener( new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor
                            (ContextCompat.getColorStateList(dialog.getContext(), R.color.ec_c_error).getDefaultColor());
                }
            });
            dialog.show();
        } else {
            shouldClearSavedActivity = true;
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ecreport);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        FragmentManager fragmentManager = getSupportFragmentManager();

        // After recreation the fragment manager restores the fragment itself, so a second copy is
        // never added; reportFragment is then looked up by tag instead.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            reportFragment = new ECReportFragment();
            // The fragment receives the launching intent's extras unchanged as its arguments.
            reportFragment.setArguments(
                            getIntent().getExtras());
            fragmentManager.beginTransaction().
                            add(R.id.container, reportFragment, tag).commit();
        } else {
            reportFragment = (ECReportFragment) fragmentManager.findFragmentByTag(tag);
        }

        // Called with this activity as context; the returned instance is not kept here.
        ECDBLoader.getInstance(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shouldClearSavedActivity){
          clearLastActivity(); 
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ecreport, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
          switch (item.getItemId()) {
            case android.R.id.home:
                

                // The toolbar's up arrow goes through the same back handling, so the discard
                // prompt guards it too.
                onBackPressed();
                
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onReportSent(List<ECEventBaseData> sentEvents, ECError error) {
        // Success and failure are only logged differently; in both cases the steps below run, so a
        // failed send also clears the saved message and closes the screen.
        if (error != null) {
            Timber.log(Log.ERROR, "Error Sending Report: " + error.errorMessage);
        } else {
            Timber.d("Report Sent");
            
        }
        shouldClearSavedActivity = true;
        // If the field is still null, the tag lookup recovers it.
        if (reportFragment == null) {
            Timber.d("Report Fragment is null");
            FragmentManager fragmentManager =                             getSupportFragmentManager();
            if (fragmentManager.findFragmentByTag(tag) != null) {
                reportFragment = (ECReportFragment)                         fragmentManager.findFragmentByTag(tag);
            }
        }
        if (reportFragment != null) {
          
            reportFragment.mMessageEvent = null;  
        } else {
            Timber.d("Report Fragment is still null");
        }
        // Runs even when no fragment was found, so the stored copy is cleared in every case.
        ECReportFragment.saveMessageForRestore(this, null);
        
        finish();
    }
}
