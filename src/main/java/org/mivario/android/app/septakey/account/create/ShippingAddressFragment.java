/*
 * Collects a shipping address, a terms checkbox and a reCAPTCHA token, and passes them to the host
 * activity when the user submits. The address fields, checkbox, state picker and captcha callbacks
 * all funnel into toggleSubmitButton, which enables submit only when every condition holds at
 * once. The captcha page runs in a WebView. After each page load, an injected script wires two
 * page functions to this fragment through a JavaScript bridge named "android", which sets or
 * clears recaptchaResponse. The host receives the values through ShippingAddressFragmentListener,
 * which is picked up in onAttach only when the host implements it.
 */
package org.mivario.android.app.septakey.account.create;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.recaptcha.RecaptchaListener;
import org.mivario.android.app.septakey.util.InputTextWatcher;
import org.mivario.android.app.septakey.util.InputType;
import org.mivario.android.app.services.apiinterfaces.MivarioServiceFactory;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.view.EditText;
import org.mivario.android.app.view.TextView;

/**
 * fragment to enter shipping address details for the user
 */

public class ShippingAddressFragment extends Fragment
                                     implements InputTextWatcher.OnInputTextChangedListener,
                                                RecaptchaListener {

    private static final String TAG = ShippingAddressFragment.class.getSimpleName();

    private Activity activity;
    private View rootView;

    private EditText address1, address2, city, zipCode;
    private TextView state;
    private CheckBox checkBoxTermsConditions;
    private Button buttonSubmit;
    private WebView recaptchaWidget;
    /**
     * Holds the latest captcha token. It is null before completion and after expiry, and
     * isRecaptchaValid treats null and empty alike.
     */
    private String recaptchaResponse;

    /**
     * Set only in onAttach, and only when the attaching context implements the interface.
     */
    private ShippingAddressFragmentListener mListener;

    public ShippingAddressFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ShippingAddressFragment.
     */
    public static ShippingAddressFragment newInstance() {
        ShippingAddressFragment fragment = new ShippingAddressFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The activity must be captured before initializeView, because the text watchers, the
        // state dialog and the keyboard helper are all built with it.
        activity = getActivity();
        initializeView(inflater, container);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShippingAddressFragmentListener) {
            mListener = ((ShippingAddressFragmentListener) context);
        }
    }

    @Override
    public void onInputTextChanged(InputType inputType) {

        toggleSubmitButton();
    }

    /**
     * Returns whether the address entered is valid or not
     * @return true if no input has an error and a state is selected
     */
    private boolean isAddressValid() {
        // address2 is checked like the others, so an error on it blocks submit. Validity rests
        // only on each field's error being null, not on the field having text.
        EditText[] editTexts = new EditText[] {
                address1, address2, city, zipCode
        };

        boolean validInputs = true;

        for (int i = 0; i < editTexts.length; i++) {
            if (editTexts[i].getError() != null) {
                validInputs = false;
                break;
            }
        }
        // The state counts as chosen when its text is non-empty; before the picker is used this is
        // false and submit stays disabled.
        validInputs = validInputs && !String.valueOf(state.getText()).isEmpty();
        return validInputs;
    }

    /**
     * Toggles the submit button based on whether the inputs are valid or not.
     *
     */
    private void toggleSubmitButton() {
        boolean termsChecked = checkBoxTermsConditions.isChecked();
        // All three checks must pass. For example, a valid address with terms checked but no
        // captcha token gives false, so the button is disabled and drawn at alpha 0.3.
        boolean enabled = isAddressValid() && termsChecked && isRecaptchaValid();

        float alpha = (enabled) ? 1.0f : 0.3f;
        buttonSubmit.setAlpha(alpha);
        buttonSubmit.setEnabled(enabled);
    }

    /**
     * When a captcha has expired it needs to be reloaded
     */
    private void reloadRecaptchaWebview() {
        // Called from reCaptchaExpired, which the WebView invokes off the UI thread, so the view
        // work is posted to the UI thread. Because the token was already cleared, the toggle
        // disables submit while the widget reloads.
        activity.runOnUiThread(() -> {
            recaptchaWidget.reload();
            toggleSubmitButton();
        });
    }

    @Override
    public boolean isRecaptchaValid() {
        return recaptchaResponse != null && !recaptchaResponse.isEmpty();
    }

    @Override
    @JavascriptInterface
    public void reCaptchaCompleted(String token) {
        // Called by the injected window.captchaResponse; only the button update needs the UI
        // thread.
        recaptchaResponse = token;
        Log.d(TAG, "g-recaptcha-response: " + recaptchaResponse);
        activity.runOnUiThread(this::toggleSubmitButton);
    }

    @Override
    @JavascriptInterface
    public void reCaptchaExpired() {
        // The token is cleared before the reload so that isRecaptchaValid is already false when
        // the posted toggle runs.
        recaptchaResponse = null;
        Log.d(TAG, "g-recaptcha token expired");
        reloadRecaptchaWebview();
    }

    /**
     * initializes the various objects in the view
     */
    private void initializeView(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(R.layout.fragment_shipping_address, container, false);

        address1 = rootView.findViewById(R.id.address1_input);
        address2 = rootView.findViewById(R.id.address2_input);
        city = rootView.findViewById(R.id.city_input);
        state = rootView.findViewById(R.id.state_input);
        zipCode = rootView.findViewById(R.id.zip_code_input);
        checkBoxTermsConditions = rootView.findViewById(R.id.checkbox_terms_conditions);
        recaptchaWidget = rootView.findViewById(R.id.create_account_recaptcha);
        buttonSubmit = rootView.findViewById(R.id.button_submit);

        // JavaScript is required both for the captcha page and for the injected script that calls
        // back into this object.
        recaptchaWidget.getSettings().setJavaScriptEnabled(true);
        recaptchaWidget.getSettings().setBuiltInZoomControls(false);
        recaptchaWidget.loadUrl(MivarioServiceFactory.getMivarioKeyRecaptchaUrl());
        // The name "android" must match the object the injected script calls, as in
        // android.reCaptchaCompleted(token).
        recaptchaWidget.addJavascriptInterface(this, "android");
        recaptchaWidget.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs after every finished load, including reloads after expiry, so the two
                // window functions are always redefined to forward into the bridge.
                recaptchaWidget.loadUrl("javascript:(function() { " +
                        "window.captchaResponse = function(token) { " +
                        "android.reCaptchaCompleted(token); " +
                        "};  " +
                        "window.recaptchaExpired = function(token) { " +
                        "android.reCaptchaExpired(); " +
                        "}; " +
                        "})()");
            }
        });

        // for zip code, disable the dots shown when we enter some values
        zipCode.setTransformationMethod(null);

        // adding watchers to re-validate the address inputs on every change
        address1.addTextChangedListener(new InputTextWatcher(activity, this, address1, InputType.ADDRESS1));
        address2.addTextChangedListener(new InputTextWatcher(activity, this, address2, InputType.ADDRESS2));
        city.addTextChangedListener(new InputTextWatcher(activity, this, city, InputType.CITY));
        zipCode.addTextChangedListener(new InputTextWatcher(activity, this, zipCode, InputType.ZIP));

        state.setOnClickListener(v -> {
            // The stored value comes from my_profile_state_abbreviated, while the dialog lists
            // my_profile_state_choices by the same index. The two arrays must therefore share
            // order and length.
            final String[] stateAbbreviations = getResources().getStringArray(R.array.my_profile_state_abbreviated);

            // When the current text matches no abbreviation, for example when it is still empty,
            // the first item is preselected.
            int selection = 0;
            // Find the currently entered state and preselect its radio button
            for (int i = 0; i < stateAbbreviations.length; i++) {
                if (stateAbbreviations[i].equals(String.valueOf(state.getText()))) {
                    selection = i;
                    break;
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.my_profile_state_label)
                    .setSingleChoiceItems(R.array.my_profile_state_choices, selection, (dialog, which) -> {
                        // Choosing an item stores its abbreviation, rechecks submit, then closes
                        // the dialog in one step, with no separate confirm button.
                        state.setText(stateAbbreviations[which]);
                        toggleSubmitButton();
                        dialog.dismiss();
                    });
            AlertDialog alert = builder.create();
            alert.show();
        });

        // on terms and conditions checked, showing an indicator of valid input for the submit button
        checkBoxTermsConditions.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> toggleSubmitButton());

        buttonSubmit.setOnClickListener(view -> {
            GeneralUtils.hideSoftKeyboard(activity, rootView);
            // recaptchaResponse is non-empty here because the button is enabled only when
            // isRecaptchaValid is true.
            mListener.onCreateAccountClicked(String.valueOf(address1.getText()),
                                             String.valueOf(address2.getText()),
                                             String.valueOf(city.getText()),
                                             String.valueOf(state.getText()),
                                             String.valueOf(zipCode.getText()),
                                             recaptchaResponse);
        });
    }

    /**
     * Implemented by the hosting activity to receive the trimmed-free text of each field plus the
     * captcha token.
     */
    public interface ShippingAddressFragmentListener {
        void onCreateAccountClicked(String address1,
                                    String address2,
                                    String city,
                                    String state,
                                    String zipcode,
                                    String recaptchaResponse);
    }

}
