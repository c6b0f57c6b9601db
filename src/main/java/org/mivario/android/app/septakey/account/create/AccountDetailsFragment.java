/*
 * Collects the username, password, security question and answer for the first registration step,
 * re-checks the fields as the user types, and passes the values to the hosting activity when
 * Verify is pressed. onCreateView inflates the layout and attaches three text watchers and a
 * spinner listener. Each of these ends in toggleVerifyButton, which recomputes whether the form is
 * complete and then enables or dims the button. Server-side errors come back through
 * onInvalidKeycardUsername. The host must implement AccountDetailsFragmentListener for the button
 * press to reach it.
 */
package org.mivario.android.app.septakey.account.create;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.profile.InputValidator;
import org.mivario.android.app.services.apiinterfaces.model.septakey.account.ValidationErrorResponse;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.view.EditText;
import org.mivario.android.app.view.TextView;

public class AccountDetailsFragment extends Fragment {

    private static final String TAG = AccountDetailsFragment.class.getSimpleName();

    /**
     * Assigned in onAttach only when the host context implements the listener interface; otherwise
     * it stays null.
     */
    private AccountDetailsFragmentListener mListener;
    private View rootView;
    /**
     * Captured in onCreateView before initializeView runs, because initializeView and the watchers
     * need it for resources, the spinner adapter, colours and hiding the keyboard.
     */
    private Activity activity;

    private EditText username;
    private TextView usernameReqLength;
    private ImageView usernameReqValidCharsIcon;
    private TextView usernameReqValidChars;
    private TextInputEditText password;
    private TextView passwordReqLength;
    private TextView passwordReqUppercase;
    private TextView passwordReqLowercase;
    private TextView passwordReqNumber;
    private Spinner securityQuestion;
    private EditText securityAnswer;
    private Button buttonVerify;

    /**
     * Question text from the last spinner callback, used to tell a real change of question from a
     * repeated selection, so the answer is cleared only when the question actually differs.
     */
    private String securityQuestionText;
    /**
     * Loaded from the string array resource; spinner positions index directly into this array.
     */
    private String[] questionChoices;

    /**
     * Constructor
     */
    public AccountDetailsFragment() {}

    /**
     * Create a new instance of this fragment
     *
     * @return A new instance of fragment
     */
    public static AccountDetailsFragment newInstance() {
        return new AccountDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Must be set before initializeView, which dereferences activity to load the question
        // choices.
        activity = getActivity();

        initializeView(inflater, container);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AccountDetailsFragmentListener) {
            mListener = (AccountDetailsFragmentListener) context;
        }
    }

    /**
     * Applies server validation errors for this step; only the username error is used.
     * toggleVerifyButton treats any error on the field as invalid, so the button stays disabled
     * until the username watcher replaces the error on the next edit.
     */
    public void onInvalidKeycardUsername(ValidationErrorResponse res) {
        // A response without a username error changes no field, but the button state is still
        // re-evaluated.
        if (res.getUsername() != null) {
            username.setError(res.getUsername().getErrorMsg());
        }

        toggleVerifyButton();
    }

    private void initializeView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment returns this view from onCreateView and the
        // container attaches it.
        rootView = inflater.inflate(R.layout.fragment_account_details, container, false);
        username = rootView.findViewById(R.id.create_account_username_input);
        usernameReqLength = rootView.findViewById(R.id.username_requirement_length);
        usernameReqValidCharsIcon = rootView.findViewById(R.id.username_requirement_valid_chars_icon);
        usernameReqValidChars = rootView.findViewById(R.id.username_requirement_valid_chars);
        password = rootView.findViewById(R.id.create_account_password_input);
        passwordReqLength = rootView.findViewById(R.id.password_requirement_min_char);
        passwordReqUppercase = rootView.findViewById(R.id.password_requirement_uppercase);
        passwordReqLowercase = rootView.findViewById(R.id.password_requirement_lowercase);
        passwordReqNumber = rootView.findViewById(R.id.password_requirement_number);
        securityQuestion = rootView.findViewById(R.id.create_account_security_question);
        securityAnswer = rootView.findViewById(R.id.create_account_security_answer_input);
        buttonVerify = rootView.findViewById(R.id.button_verify_account_details);

        // Every change in these three fields re-runs its own check and then toggleVerifyButton, so
        // the button always reflects the latest text.
        username.addTextChangedListener(mUsernameEntryWatcher);
        password.addTextChangedListener(mPasswordEntryWatcher);
        securityAnswer.addTextChangedListener(mSecurityAnswerEntryWatcher);

        // The array must hold at least one entry, because index 0 is read below to seed
        // securityQuestionText.
        questionChoices = activity.getResources().getStringArray(R.array.my_profile_security_question_choices);

        ArrayAdapter<CharSequence> questionAdapter = new ArrayAdapter<>(
                activity, R.layout.simple_spinner_dropdown_item, questionChoices);
        securityQuestion.setAdapter(questionAdapter);
        securityQuestion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clear security answer if question changes
                if (!questionChoices[position].equals(securityQuestionText)) {
                    securityQuestionText = questionChoices[position];
                    // Replacing the answer text fires mSecurityAnswerEntryWatcher, which re-checks
                    // the answer and updates its error.
                    securityAnswer.setText(R.string.empty_string);
                }

                toggleVerifyButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        securityQuestionText = questionChoices[0];

        // The button is enabled only when toggleVerifyButton passes. The click therefore forwards
        // the current text of all four fields, with the spinner's selected item as the question.
        buttonVerify.setOnClickListener((View v) -> {
            GeneralUtils.hideSoftKeyboard(activity, rootView);

            mListener.onVerifyAccountDetailsClicked(
                    String.valueOf(username.getText()),
                    String.valueOf(password.getText()),
                    String.valueOf(securityQuestion.getSelectedItem()),
                    String.valueOf(securityAnswer.getText())
            );
        });
    }


    /**
     * Restyles one requirement line. When the requirement is met, the line gets the primary
     * colour, the regular font and the valid icon as its start drawable. When it is not met, the
     * line gets the incorrect colour, the bold font and the error icon. The view is cast to the
     * app's TextView, so only that type may be passed.
     */
    private void toggleRequirementMet(boolean isMet, View requirement) {
        if (isMet) {
            ((TextView) requirement).setTextColor(
                    ContextCompat.getColor(activity, R.color.text_primary));
            ((TextView) requirement).setFont(R.string.font_roboto_regular);
            ((TextView) requirement).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_password_valid, 0 ,0, 0);
        } else {
            ((TextView) requirement).setTextColor(
                    ContextCompat.getColor(activity, R.color.change_password_incorrect));
            ((TextView) requirement).setFont(R.string.font_roboto_bold);
            ((TextView) requirement).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_password_error, 0 ,0, 0);
        }
    }

    /**
     * A field counts only if its InputValidator check passes and no error is set on it. An error
     * set by a watcher or by the server response therefore blocks an otherwise valid value. A full
     * alpha of 1 goes with an enabled button, and 0.3 shows it dimmed and disabled.
     */
    private void toggleVerifyButton() {
        boolean isFormValid;
        boolean isUsernameValid = InputValidator.isUsernameValid(String.valueOf(username.getText()))
                && username.getError() == null;
        boolean isPasswordValid = InputValidator.isPasswordValid(String.valueOf(password.getText()))
                && password.getError() == null;
        // Spinner returns a negative position (INVALID_POSITION) when nothing is selected, so any
        // real selection passes.
        boolean isSecurityQuestionValid = securityQuestion.getSelectedItemPosition() >= 0;
        // The answer counts as valid when it is non-blank and has no error set.
        boolean isSecurityAnswerValid = InputValidator.isTextNonEmpty(
                String.valueOf(securityAnswer.getText()).trim())
                && securityAnswer.getError() == null;

        isFormValid = isUsernameValid && isPasswordValid && isSecurityQuestionValid
                && isSecurityAnswerValid;

        float newAlpha = (isFormValid) ? 1f : 0.3f;
        buttonVerify.setAlpha(newAlpha);
        buttonVerify.setEnabled(isFormValid);
    }

    /**
     * Sets or clears the format error on each change, then updates both username requirement lines
     * and the button.
     */
    private final TextWatcher mUsernameEntryWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Verify username has expected format
            if (InputValidator.isUsernameValid(charSequence.toString())) {
                username.setError(null);
            } else {
                username.setError(getString(R.string.username_format_error_msg));
            }

            toggleRequirementMet(
                    InputValidator.doesUsernameMeetCharLengthRequirement(charSequence.toString()),
                    usernameReqLength);
            // This requirement is styled by hand rather than through toggleRequirementMet, because
            // its icon is a separate ImageView and not a compound drawable on the text.
            if (InputValidator.doesUsernameHaveValidChars(charSequence.toString())) {
                usernameReqValidChars.setTextColor(
                        ContextCompat.getColor(activity, R.color.text_primary));
                usernameReqValidChars.setFont(R.string.font_roboto_regular);
                usernameReqValidCharsIcon.setImageResource(R.drawable.ic_password_valid);
            } else {
                usernameReqValidChars.setTextColor(
                        ContextCompat.getColor(activity, R.color.change_password_incorrect));
                usernameReqValidChars.setFont(R.string.font_roboto_bold);
                usernameReqValidCharsIcon.setImageResource(R.drawable.ic_password_error);
            }

            toggleVerifyButton();
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    };

    /**
     * Each of the four requirement lines reflects its own check, so the user sees which rules
     * still fail while the overall format error stays until isPasswordValid passes.
     */
    private final TextWatcher mPasswordEntryWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Verify password has expected format
            if (InputValidator.isPasswordValid(charSequence.toString())) {
                password.setError(null);
            } else {
                password.setError(getString(R.string.password_format_error_msg));
            }

            toggleRequirementMet(
                    InputValidator.doesPasswordMeetCharMinRequirement(charSequence.toString()),
                    passwordReqLength);
            toggleRequirementMet(
                    InputValidator.doesPasswordMeetUppercaseRequirement(charSequence.toString()),
                    passwordReqUppercase);
            toggleRequirementMet(
                    InputValidator.doesPasswordMeetLowercaseRequirement(charSequence.toString()),
                    passwordReqLowercase);
            toggleRequirementMet(
                    InputValidator.doesPasswordMeetNumberRequirement(charSequence.toString()),
                    passwordReqNumber);

            toggleVerifyButton();
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    };

    private final TextWatcher mSecurityAnswerEntryWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Verify security answer has expected format
            if (InputValidator.isTextNonEmpty(charSequence.toString().trim())) {
                securityAnswer.setError(null);
            } else {
                securityAnswer.setError(getString(R.string.required_field_error_msg));
            }

            toggleVerifyButton();
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    };

    /**
     * Listener for interactions within fragment
     */
    public interface AccountDetailsFragmentListener {
        // Respond to click of "Verify Account Details" button
        void onVerifyAccountDetailsClicked(String username, String password,
                                           String securityQuestion, String securityAnswer);
    }
}
