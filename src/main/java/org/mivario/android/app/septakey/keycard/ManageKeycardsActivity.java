/*
 * Hosts a full-view KeycardPanelFragment on a screen that requires login, reloading all keycards
 * from the service each time it resumes. A progress view is shown while loading. On the first
 * successful load the service's callback creates the fragment, and on later loads it asks the
 * fragment to refresh. A failed load shows a toast, and a session timeout is handed to
 * AuthenticationUtils. Opening this screen also clears the keycard panel's hidden preference.
 */
package org.mivario.android.app.septakey.keycard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.databinding.ActivityManageKeycardsBinding;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.account.AddKeycardActivity;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.septakey.authentication.SharedPreferencesMivarioKeyUtil;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.KeycardDetails;

public class ManageKeycardsActivity extends BaseActivity implements
        MivarioKeyServiceManager.KeycardDetailsListener, KeycardPanelFragment.KeycardPanelListener {

    private static final String TAG = ManageKeycardsActivity.class.getSimpleName();

    private KeycardPanelFragment keycardPanelFragment;

    private ActivityManageKeycardsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManageKeycardsBinding.inflate(getLayoutInflater());

        ScrollView instantiatedContentView = binding.getRoot();

        // Sets up the up button before the content view is attached.
        initializeActivity();
        setContentView(instantiatedContentView);
        setTitle(R.string.register_septakey_heading);

        initializeView();
    }

    private void initializeView() {
        // Resets the flag that KeycardPanelFragment sets when the user hides the panel.
        SharedPreferencesMivarioKeyUtil.setKeycardPanelHidden(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthenticationUtils.validateLoggedIn(this);

        // Runs on every resume, so returning from another screen reloads the list. The progress
        // view stays up until a load callback hides it.
        MivarioKeyServiceManager.getAllKeycards(this);
        binding.progressView.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initializeActivity() {
        if ( getSupportActionBar() != null ) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onKeycardsLoaded() {
        // The fragment is created once, and later loads reuse it and only refresh its list instead
        // of replacing it on each resume.
        if (keycardPanelFragment == null) {
            keycardPanelFragment = KeycardPanelFragment.newInstance(KeycardDetails.KeycardDetailsViewType.FULLVIEW);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.keycards_content_frame_layout, keycardPanelFragment).commit();
        } else {
            keycardPanelFragment.refreshKeycardList();
        }

        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onKeycardsLoadFailed() {
        Toast.makeText(this, R.string.error_msg_keycards, Toast.LENGTH_SHORT).show();
        binding.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onSessionTimeout() {
        AuthenticationUtils.onSessionTimedOut(this);
    }

    public void onAddKeycardClicked(View view) {
        startActivity(new Intent(this, AddKeycardActivity.class));
    }

    /**
     * Required by KeycardPanelListener; this screen does nothing when it is called.
     */
    @Override
    public void hideKeycardPanel() {
        return;
    }

}
