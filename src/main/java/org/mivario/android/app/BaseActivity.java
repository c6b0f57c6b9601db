package org.mivario.android.app;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import org.mivario.android.app.rating.SharedPreferencesRatingUtil;
import org.mivario.android.app.septakey.encryption.EncryptionHelper;

public class BaseActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values sent to the MIVARIO Key service are encrypted with its key; until that key has
        // been fetched this asks for it.
        EncryptionHelper.getRsaEncryptionKey(this);
    }

    @Override
    protected void onPause() {
        // Clear the crash flag whenever the task's root activity is paused normally
        if (isTaskRoot()) {
            // Runs only for the root activity, so pausing a child screen leaves the crash flag
            // untouched; an exit without a normal pause keeps the last value.
            SharedPreferencesRatingUtil.setAppJustCrashed(this, false);
            Log.d(TAG, "The app did NOT just crash");
        }
        super.onPause();
    }
}
