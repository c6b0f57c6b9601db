/*
 * Watches one EditText and re-runs its check from scratch on each change, so an error disappears
 * as soon as the text passes. The text checked comes from the callback's CharSequence, not from
 * the field. The activity is used only to turn an error resource id into a message, and the
 * listener is called after every change.
 */
package org.mivario.android.app.septakey.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.profile.InputValidator;

/**
 * Checks one form field on every change by the rule of its input type, sets or clears the field's
 * error, then tells the listener which input changed.
 */
public class InputTextWatcher implements TextWatcher {

    private final Activity activity;
    private final OnInputTextChangedListener listener;
    /**
     * The error is set on this field, so it should be the same field this watcher is registered
     * on.
     */
    private final EditText editText;
    private final InputType inputType;

    public InputTextWatcher(Activity activity, OnInputTextChangedListener listener, EditText editText, InputType inputType) {
        this.activity = activity;
        this.listener = listener;
        this.editText = editText;
        this.inputType = inputType;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text = charSequence.toString();
        // Stays null when the text passes, which clears any earlier error below.
        Integer errorResId = null;
        switch (inputType) {
            case FIRST_NAME:
            case LAST_NAME:
                // Emptiness is checked on the trimmed text, so a name of only spaces counts as
                // missing; the format check then sees the text as typed.
                if (!InputValidator.isTextNonEmpty(text.trim())) {
                    errorResId = R.string.required_field_error_msg;
                } else if (!InputValidator.isRequiredNameValid(text)) {
                    errorResId = R.string.name_format_error_msg;
                }
                break;
            case EMAIL:
                if (!InputValidator.isEmailValid(text)) {
                    errorResId = R.string.email_format_error_msg;
                }
                break;
            case CELL_PHONE_NUMBER:
                // An empty phone field gets no error, so the number is optional and only non-empty
                // text is checked for format.
                if (InputValidator.isTextNonEmpty(text) && !InputValidator.isPhoneNumberValid(text)) {
                    errorResId = R.string.phone_format_error_msg;
                }
                break;
            case ZIP:
                // Five digits, optionally followed by a hyphen and four more digits, after
                // trimming: "19103" and "19103-1234" pass, while "1910" and "19103-12" fail.
                if (!text.trim().matches("\\d{5}(-\\d{4})?")) {
                    errorResId = R.string.zip_format_error_msg;
                }
                break;
            case ADDRESS2:
                // the second address line is optional
                break;
            // ADDRESS1 and CITY land here; they only have to be non-blank after trimming.
            default:
                if (!InputValidator.isTextNonEmpty(text.trim())) {
                    errorResId = R.string.required_field_error_msg;
                }
        }
        editText.setError(errorResId == null ? null : activity.getString(errorResId));
        // The listener is called whether or not the text passed, and only after the error is set,
        // so it reads the field's current state.
        listener.onInputTextChanged(inputType);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public interface OnInputTextChangedListener {
        void onInputTextChanged(InputType inputType);
    }
}
