/*
 * Handles the second registration step: first and last name, email and cell phone, re-checked
 * after every edit and passed to the host when Verify is pressed. The name and email fields use
 * the shared InputTextWatcher, which reports back through onInputTextChanged. The phone field
 * overrides onTextChanged to set its own format error. When the server rejects the name and email
 * combination, onInvalidNameEmailCombination marks all three fields, and toggleVerifyButton keeps
 * the button disabled while any error remains.
 */
package org.mivario.android.app.septakey.account.create;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.profile.InputValidator;
import org.mivario.android.app.septakey.util.InputTextWatcher;
import org.mivario.android.app.septakey.util.InputType;
import org.mivario.android.app.services.apiinterfaces.model.septakey.account.ValidationErrorResponse;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.view.EditText;

public class PersonalInformationFragment extends Fragment
        implements InputTextWatcher.OnInputTextChangedListener {

    private static final String TAG = PersonalInformationFragment.class.getSimpleName();

    /**
     * Assigned in onAttach only when the host implements the listener interface.
     */
    private PersonalInformationFragmentListener mListener;
    private View rootView;
    private Activity activity;

    private EditText firstName;
    private EditText lastName;
    private EditText email;
    private EditText cellPhone;
    private Button buttonVerify;

    /**
     * Constructor
     */
    public PersonalInformationFragment() {}

    /**
     * Create a new instance of this fragment
     *
     * @return A new instance of fragment PersonalInformationFragment.
     */
    public static PersonalInformationFragment newInstance() {
        return new PersonalInformationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Needed by initializeView for the watchers, the phone error text and hiding the keyboard,
        // so it must be set first.
        activity = getActivity();

        initializeView(inflater, container);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PersonalInformationFragmentListener) {
            mListener = (PersonalInformationFragmentListener) context;
        }
    }

    @Override
    public void onInputTextChanged(InputType inputType) {
        toggleVerifyButton();
    }

    /**
     * The same account-status message goes on all three fields, since the rejection concerns their
     * combination and not one field.
     */
    public void onInvalidNameEmailCombination(ValidationErrorResponse res) {
        // A response with no account status leaves the fields as they are but still re-evaluates
        // the button.
        if (res.getAccountStatus() != null) {
            firstName.setError(res.getAccountStatus().getErrorMsg());
            lastName.setError(res.getAccountStatus().getErrorMsg());
            email.setError(res.getAccountStatus().getErrorMsg());
        }

        toggleVerifyButton();
    }

    /**
     * A field counts only if its validator passes and it has no error. The phone number must be
     * both non-empty and well formed, mirroring the phone watcher.
     */
    private void toggleVerifyButton() {
        boolean isFormValid;
        boolean isFirstNameValid = InputValidator.isRequiredNameValid(String.valueOf(firstName.getText()))
                && firstName.getError() == null;
        boolean isLastNameValid = InputValidator.isRequiredNameValid(String.valueOf(lastName.getText()))
                && lastName.getError() == null;
        boolean isEmailValid = InputValidator.isEmailValid(String.valueOf(email.getText()))
                && email.getError() == null;
        boolean isCellPhoneValid = InputValidator.isTextNonEmpty(String.valueOf(cellPhone.getText()))
                && InputValidator.isPhoneNumberValid(String.valueOf(cellPhone.getText()))
                && cellPhone.getError() == null;

        isFormValid = isFirstNameValid && isLastNameValid && isEmailValid && isCellPhoneValid;

        // Alpha 1 goes with an enabled button, and 0.3 shows it dimmed and disabled.
        float newAlpha = (isFormValid) ? 1f : 0.3f;
        buttonVerify.setAlpha(newAlpha);
        buttonVerify.setEnabled(isFormValid);
    }

    private void initializeView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_personal_information, container, false);
        firstName = rootView.findViewById(R.id.first_name_input);
        lastName = rootView.findViewById(R.id.last_name_input);
        email = rootView.findViewById(R.id.email_input);
        cellPhone = rootView.findViewById(R.id.cell_phone_number_input);
        buttonVerify = rootView.findViewById(R.id.button_verify_personal_info);

        // Shows plain text instead of dots.
        cellPhone.setTransformationMethod(null);

        firstName.addTextChangedListener(new InputTextWatcher(activity,
                this, firstName, InputType.FIRST_NAME));
        lastName.addTextChangedListener(new InputTextWatcher(activity,
                this, lastName, InputType.LAST_NAME));
        email.addTextChangedListener(new InputTextWatcher(activity,
                this, email, InputType.EMAIL));
        // This override does not call the inherited onTextChanged. The phone field therefore sets
        // its own error and re-evaluates the button directly instead of going through
        // onInputTextChanged.
        cellPhone.addTextChangedListener(new InputTextWatcher(activity,
                this, cellPhone, InputType.CELL_PHONE_NUMBER) {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean isPhoneNumberValid = InputValidator.isTextNonEmpty(charSequence.toString())
                        && InputValidator.isPhoneNumberValid(charSequence.toString());
                if (isPhoneNumberValid) {
                    cellPhone.setError(null);
                } else {
                    cellPhone.setError(activity.getString(R.string.phone_format_error_msg));
                }
                toggleVerifyButton();
            }
        });


        // The button is enabled only when every field passes, so the four current texts are
        // forwarded as entered.
        buttonVerify.setOnClickListener((View v) -> {
            GeneralUtils.hideSoftKeyboard(activity, rootView);

            mListener.onVerifyPersonalInformationClicked(
                    String.valueOf(firstName.getText()),
                    String.valueOf(lastName.getText()),
                    String.valueOf(email.getText()),
                    String.valueOf(cellPhone.getText())
            );
        });
    }

    /**
     * Listener for interactions within fragment
     */
    public interface PersonalInformationFragmentListener {
        // Respond to click of "Verify Personal Information" button
        void onVerifyPersonalInformationClicked(String firstName, String lastName, String email,
                                                String cellPhone);
    }
}
