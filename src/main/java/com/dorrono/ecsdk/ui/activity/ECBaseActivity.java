/*
 * Common base for the SDK's activities. It wraps the context with the shared locale manager,
 * applies the SDK theme before the activity's views exist, and binds to the location service while
 * the activity is started. Its lifecycle methods, which subclasses call through to, also report
 * resume and pause to the running-activity counter and record the class name of the last paused
 * activity. restart recreates the activity with an extra that sets justRestarted until the next
 * onStop.
 */
package com.dorrono.ecsdk.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.ui.ECUISDK;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.location.ECLocationService;
import com.dorrono.ecsdk.utils.ECLocaleManager;
import com.dorrono.ecsdk.utils.ECLocalizationUtility;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

public class ECBaseActivity extends AppCompatActivity {
    private String RESTARTING_EXTRA = "is_restarting";

    public boolean justRestarted = false;
    public boolean isRunning = false;
    Messenger mService = null;

    private Boolean mIsBound = false;

    ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder is wrapped in a Messenger so messages can be sent to the service;
            // mService stays null until the connection completes.
            mService = new Messenger(service);
        }

        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.

            mService = null;
        }
    };

    @Override
    public void attachBaseContext(Context newBase) {
        // set the current locale
        if (ECSDK.localeManager == null) {
            // Created once on first attach and reused by every later activity, since the field
            // lives statically on ECSDK.
            ECSDK.localeManager = new ECLocaleManager(newBase);
        }
        super.attachBaseContext(ECSDK.localeManager.setLocale(newBase));
    }

    public void doBindService() {
        Intent intent = new Intent();
        intent.setClass(this, ECLocationService.class);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    public void doUnbindService() {
        // mIsBound keeps the connection from being unbound twice, since both onStop and onDestroy
        // call this and unbinding a connection that is not bound throws.
        if (mIsBound && mConnection != null) {
            unbindService(mConnection);
            mIsBound = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //set the theme before starting the activity
        if (ECUISDK.getDorronoTheme() != -1){
            setTheme(ECUISDK.getDorronoTheme());
        } else {
            Resources.Theme theme = getTheme();
            theme.applyStyle(R.style.DorronoTheme, false);
        }
        super.onCreate(savedInstanceState);

        ECLocalizationUtility.resetActivityTitle(this);

        justRestarted = getIntent().getBooleanExtra(RESTARTING_EXTRA, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        doUnbindService();
    }

    @Override
    public void onPause() {
        // The decrement comes before super.onPause, mirroring the increment after super.onResume;
        // resume passes this activity while pause passes null.
        ECUISDK.modifyRunningActivityCount(-1, null);
        super.onPause();
        ECPreferenceManager.putString(this, "lastActivity", this.getClass().getName());
        isRunning = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ECUISDK.modifyRunningActivityCount(1, this);
        isRunning = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        doBindService();

    }

    @Override
    public void onStop() {
        super.onStop();

        doUnbindService();
        justRestarted = false;
    }

    public void restart(){
        getIntent().putExtra(RESTARTING_EXTRA, true);
        recreate();
    }

}
