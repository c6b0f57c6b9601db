/*
 * Topic selection step of onboarding, driven by the "topics_complete" preference. When the flag is
 * already set, back and up behave normally and the next action reads Done. Otherwise leaving by
 * back or up resets both onboarding flags, while the next action marks topics complete and closes
 * the screen.
 */
package com.dorrono.ecsdk.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

import java.util.HashMap;

public class ECTopicSelectActivity extends ECBaseActivity {

    /**
     * Snapshot of the flag taken in onCreate; it drives the menu title and the up handling, while
     * onBackPressed reads the preference again.
     */
    private boolean onboardingComplete;

    @Override 
    public void onBackPressed() {
        if (ECPreferenceManager.getBoolean(this, "topics_complete", false)){
            super.onBackPressed();
        } else {
            // reset the onboarding flags before leaving
            HashMap<String, Object>  map = new HashMap<>();
            map.put("topics_complete", false);
            map.put("profile_complete", false);
            ECPreferenceManager.putMultiple(this, map);

            // Both flags are written false in one call, and the screen closes with finish rather
            // than the default back handling.
            finish();
        }
    }


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic_select);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        onboardingComplete = ECPreferenceManager.getBoolean(this, "topics_complete", false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ectopics, menu);
        if (onboardingComplete) {
            MenuItem doneButton = menu.findItem( R.id. action_topics_next ) ;
            doneButton.setTitle(R.string.text_done);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // if not done setting up, the back handling clears the onboarding flags
            if (onboardingComplete) {
                // Once onboarding is complete, up returns to the parent screen.
                NavUtils.navigateUpFromSameTask(this);
            } else {
                onBackPressed();
            }

            return true;
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        if (id == R.id.action_topics_next) {
            // set onboarding flag to complete
            ECPreferenceManager.putBoolean(this, "topics_complete", true);

            // After finish, control still falls through to the superclass handler, and its result
            // is returned.
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
