/*
 * Lets a logged-in user report a keycard for hotlisting by choosing one reason from a list. Card
 * id, alias and number are loaded from a saved bundle or the launching intent before the layout is
 * built. A radio button is then created at runtime for each entry in the reasons string array.
 * Choosing a button records its reason text and enables submit; submitting shows a progress view
 * and sends the card id and reason to MivarioKeyServiceManager.hotlistKeycard. The
 * HotlistKeycardListener callbacks then either log an analytics event and finish on success, or
 * hide the progress view and keep the screen open on failure.
 */
package org.mivario.android.app.septakey.keycard.cardoptions;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.mivario.android.app.BaseActivity;
import org.mivario.android.app.R;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.support.AnalyticsManager;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.view.RadioButton;
import org.mivario.android.app.view.TextView;

public class HotlistActivity extends BaseActivity implements MivarioKeyServiceManager.HotlistKeycardListener {

    private static final String TAG = HotlistActivity.class.getSimpleName();

    private TextView heading;
    private TextView description;
    private RadioGroup radioGroupHotlistReasons;
    private TextView transferDescription;
    private Button buttonSubmit;

    private String fareMediaId;
    private String alias;
    private String cardNumber;

    private View rootView;
    private View progressView;
    /**
     * Text of the checked reason, null until the user picks one; the service receives this string,
     * not an index or a view id.
     */
    private String selectedReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the card fields are populated when initializeView formats
        // the heading and description.
        initializeActivity(savedInstanceState);
        setContentView(R.layout.activity_hotlist);
        setTitle(R.string.hotlist_heading);
        initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen from the background checks the login
        // again.
        AuthenticationUtils.validateLoggedIn(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that restoreInstanceState reads, so recreation keeps the same card.
        outState.putString("KEYCARD_FARE_MEDIA_ID", fareMediaId);
        outState.putString("KEYCARD_ALIAS", alias);
        outState.putString("KEYCARD_NUMBER", cardNumber);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onHotlistSuccess() {
        // An analytics event is recorded only on the success path.
        AnalyticsManager.logCustomEvent(TAG, "Keycard Hotlisted", "Keycard_Actions", null);
        Toast.makeText(this, R.string.hotlist_success, Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @Override
    public void onHotlistFailure() {
        // Hides the progress view shown by onSubmitClicked so the user can pick a reason and
        // submit again.
        progressView.setVisibility(View.GONE);
        Toast.makeText(this, R.string.hotlist_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSessionTimeout() {
        AuthenticationUtils.onSessionTimedOut(this);
    }

    private void initializeActivity(Bundle savedInstanceState) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // restore card data from saved state if present, otherwise from the intent extras
        if (savedInstanceState != null) {
            // load from saved instance state
            restoreInstanceState(savedInstanceState);
        } else {
            if (getIntent().getExtras() != null) {
                restoreInstanceState(getIntent().getExtras());
            } else {
                // No bundle and no extras means no card to hotlist, so the error is logged and
                // back navigation is requested.
                Log.e(TAG, "Missing keycard alias and card number");
                super.onBackPressed();
            }
        }
    }

    private void initializeView() {
        rootView = findViewById(R.id.hotlist_rootview);
        progressView = findViewById(R.id.progress_view);
        heading = findViewById(R.id.hotlist_heading);
        description = findViewById(R.id.hotlist_description);
        radioGroupHotlistReasons = findViewById(R.id.hotlist_reasons);
        transferDescription = findViewById(R.id.hotlist_transfer_description);
        buttonSubmit = findViewById(R.id.button_submit);

        // Alias is preferred over the card number in both the heading and the description.
        if (alias != null) {
            heading.setText(getString(R.string.hotlist_subheading, alias));
            description.setText(getString(R.string.hotlist_description, alias));
        } else {
            heading.setText(getString(R.string.hotlist_subheading, cardNumber));
            description.setText(getString(R.string.hotlist_description, cardNumber));
        }

        // One radio button per configured reason. Each gets a fresh id from View.generateViewId so
        // it cannot clash with layout ids, and the SparseArray maps that id back to the reason
        // text, because the checked-change callback only reports the id.
        String[] hotlistReasons = getResources().getStringArray(R.array.hotlist_reasons_options);
        SparseArray<String> hotlistReasonsLookup = new SparseArray<>();
        for (String reason : hotlistReasons) {
            int id = View.generateViewId();
            hotlistReasonsLookup.put(id, reason);
            RadioButton radioButton = new RadioButton(this);
            radioButton.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            radioButton.setId(id);
            radioButton.setText(reason);
            radioGroupHotlistReasons.addView(radioButton);
        }

        // Fires on every selection change. If the check is cleared, RadioGroup reports -1, the
        // lookup returns null, and toggleSubmitButton dims and disables submit again.
        radioGroupHotlistReasons.setOnCheckedChangeListener((group, checkedId) -> {
            selectedReason = hotlistReasonsLookup.get(checkedId);
            toggleSubmitButton();
        });
        GeneralUtils.makeCustomerServicePhoneNumberClickable(this, transferDescription);
    }

    /**
     * Restores the keycard fields from the given bundle.
     *
     * @param savedInstanceState Bundle from which to restore.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        fareMediaId = savedInstanceState.getString("KEYCARD_FARE_MEDIA_ID");
        alias = savedInstanceState.getString("KEYCARD_ALIAS");
        cardNumber = savedInstanceState.getString("KEYCARD_NUMBER");
    }

    /**
     * Submit is enabled exactly when a reason is selected; alpha 0.3 dims it otherwise.
     */
    public void toggleSubmitButton() {
        boolean enable = selectedReason != null;
        float alpha = enable ? 1f : 0.3f;

        buttonSubmit.setAlpha(alpha);
        buttonSubmit.setEnabled(enable);
    }

    /**
     * The keyboard is hidden in every case, and the service call is made only when a reason has
     * been recorded.
     */
    public void onSubmitClicked(View view) {
        GeneralUtils.hideSoftKeyboard(this, rootView);
        if (this.selectedReason != null) {
            progressView.setVisibility(View.VISIBLE);
            MivarioKeyServiceManager.hotlistKeycard(this, fareMediaId, this.selectedReason);
        }
    }
}
