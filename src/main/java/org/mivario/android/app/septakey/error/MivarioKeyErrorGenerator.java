package org.mivario.android.app.septakey.error;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.Map;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.password.ResetPasswordActivity;
import org.mivario.android.app.support.GeneralUtils;

/**
 * Resolves a title and message for an HTTP code and error code pair, and builds styled alert
 * dialogs. Dialogs can carry an extra action button that depends on the code pair.
 */
public class MivarioKeyErrorGenerator implements MivarioKeyErrors {
    private static final String TAG = MivarioKeyErrorGenerator.class.getSimpleName();

    private final Integer httpCode;
    private final String errorCode;
    private final Integer titleResId;
    private final Integer messageResId;

    /**
     * Resolves the title and message resources for the given HTTP code and error code.
     */
    public MivarioKeyErrorGenerator(Map<Integer, Map<String, int[]>> errorCodeMap, Integer httpCode, String errorCode) {
        this.httpCode = httpCode;
        this.errorCode = errorCode;

        // if http code is 504, it's a timeout error, so display a generic timeout error
        if (httpCode == 504) {
            this.titleResId = R.string.request_timeout;
            this.messageResId = R.string.request_timeout_msg;
        } else {
            // find matching error code on errorCodeMap
            Map<String, int[]> httpCodemapping = errorCodeMap.get(httpCode);
            if (httpCodemapping != null) {
                // retrieve error strings for matching error code
                int[] errorLang = httpCodemapping.get(errorCode);

                if (errorLang != null) {
                    // set title and message for this error code
                    this.titleResId = errorLang[0];
                    this.messageResId = errorLang[1];
                } else {
                    Log.e(TAG, "No error language found for error code: " +
                            httpCode + "-" + errorCode +
                            ". Using default error language.");

                    // A known HTTP code with an unmapped error code falls back to the generic
                    // unknown-error text.
                    this.titleResId = R.string.error_msg_unknown_heading;
                    this.messageResId = R.string.error_msg_unknown_message;
                }
            } else {
                Log.e(TAG, "No error codes found for HTTP code: " +
                        httpCode + ". Using default error language.");

                this.titleResId = R.string.error_msg_unknown_heading;
                this.messageResId = R.string.error_msg_unknown_message;
            }
        }
    }

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Integer getTitleResId() {
        return titleResId;
    }

    public Integer getMessageResId() {
        return messageResId;
    }

    @Override
    public AlertDialog.Builder generateErrorAlertDialog(Context context, int titleId, int messageId) {
        return new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(R.string.button_ok, (dialog, which) -> dialog.dismiss());
    }

    @Override
    public AlertDialog.Builder addCallCustomerServiceErrorButton(final Context context,
                                                                 AlertDialog.Builder builder) {
        // Every extra action uses the negative button slot, so a builder can carry only one of
        // these actions. A later call replaces the earlier one.
        builder.setNegativeButton(R.string.button_call, (dialog, which) -> {
            GeneralUtils.dialPhoneNumber(context,
                    context.getString(R.string.mivario_key_customer_service_phone_number));

            dialog.dismiss();
        });

        return builder;
    }

    @Override
    public AlertDialog.Builder addResetPasswordErrorButton(final Activity activity,
                                                           AlertDialog.Builder builder) {
        builder.setNegativeButton(R.string.button_reset_password, (dialog, which) -> {
            // The result arrives in the caller's onActivityResult with request code 19, so any
            // handler there must match that code.
            activity.startActivityForResult(
                    new Intent(activity, ResetPasswordActivity.class),
                    19);

            dialog.dismiss();
        });

        return builder;
    }

    @Override
    public AlertDialog.Builder addResendConfirmationLinkButton(final Activity activity,
                                                               AlertDialog.Builder builder,
                                                               final String username) {
        builder.setNegativeButton(R.string.button_resend, (dialog, which) ->
                MivarioKeyServiceManager.resendActivationLink(activity, username));

        return builder;
    }

    /**
     * Formats MIVARIO Key error alert dialog to match the style and format used within the rest of the app.
     * @param context context on caller.
     * @param builder Builder to format.
     * @return Formatted dialog.
     */
    @Override
    public AlertDialog formatAlertDialog(Context context, AlertDialog.Builder builder) {
        final AlertDialog dialog = builder.create();

        // Buttons are styled when the dialog is shown, because getButton has no views to return
        // before then.
        dialog.setOnShowListener(dialogInterface -> {
            // Format negative button
            if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown()) {
                Button botBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                // This assumes the button bar lays out its buttons in a LinearLayout; any other
                // parent makes this cast throw.
                LinearLayout.LayoutParams negativeLayoutParams =
                        (LinearLayout.LayoutParams) botBtn.getLayoutParams();
                negativeLayoutParams.gravity = Gravity.CENTER;
                botBtn.setLayoutParams(negativeLayoutParams);
                botBtn.setTextColor(ContextCompat.getColor(context, R.color.text_primary));

                // Format OK (positive) button
                Button topBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                topBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.login_checkbox_checked));
                topBtn.setTextColor(Color.WHITE);
            } else {
                // Without an extra action, only the positive OK button is styled.
                Button botBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                botBtn.setTextColor(ContextCompat.getColor(context, R.color.text_primary));

            }
        });

        return dialog;
    }

    /**
     * Generates login alert dialog for user to manage their account.
     *
     * @param activity activity on caller.
     * @param username the username to resend the activation link for.
     * @return alert dialog formatted according to our style guide.
     */
    @Override
    public AlertDialog generateLoginAlertDialog(final Activity activity,
                                                final String username) {
        AlertDialog.Builder builder = generateErrorAlertDialog(activity, getTitleResId(), getMessageResId());

        // display button that calls customer service
        if (401 == getHttpCode() && ("01".equals(getErrorCode()) || "03".equals(getErrorCode()))) {
            addCallCustomerServiceErrorButton(activity, builder);
        }
        // display button that resets the user's password
        else if (401 == getHttpCode() && "04".equals(getErrorCode())) {
            addResetPasswordErrorButton(activity, builder);
        }
        // display button to resend user confirmation link
        else if (401 == getHttpCode() && "02".equals(getErrorCode())) {
            addResendConfirmationLinkButton(activity, builder, username);
        }

        return formatAlertDialog(activity, builder);
    }

    /**
     * Generates alert dialog for change password error.
     *
     * @param context Context on caller.
     * @return AlertDialog formatted according to our style guide.
     */
    @Override
    public AlertDialog generateChangePasswordErrorAlertDialog(Context context) {
        AlertDialog.Builder builder = generateErrorAlertDialog(context, getTitleResId(), getMessageResId());

        // display button that calls customer service
        if (422 == getHttpCode() && "11".equals(getErrorCode())) {
            addCallCustomerServiceErrorButton(context, builder);
        }

        return formatAlertDialog(context, builder);
    }

    /**
     * Generates alert dialog for add card error.
     *
     * @param context Context on caller.
     * @return AlertDialog formatted according to our style guide.
     */
    @Override
    public AlertDialog generateAddKeycardErrorAlertDialog(Context context) {
        AlertDialog.Builder builder = generateErrorAlertDialog(context, getTitleResId(), getMessageResId());

        // display button that calls customer service
        if (422 == getHttpCode() && ("12".equals(getErrorCode()) || "13".equals(getErrorCode()))) {
            addCallCustomerServiceErrorButton(context, builder);
        }
        return formatAlertDialog(context, builder);
    }

    /**
     * Generates alert dialog for create account error.
     *
     * @param context Context on caller.
     * @return AlertDialog formatted according to our style guide.
     */
    @Override
    public AlertDialog generateCreateAccountErrorAlertDialog(Context context) {
        AlertDialog.Builder builder = generateErrorAlertDialog(context, getTitleResId(), getMessageResId());

        // display button that calls customer service
        if (422 == getHttpCode() && ("12".equals(getErrorCode()) || "13".equals(getErrorCode()))) {
            addCallCustomerServiceErrorButton(context, builder);
        }
        return formatAlertDialog(context, builder);
    }

    /**
     * Generates alert dialog for resend activation error.
     *
     * @param context Context on caller.
     * @return AlertDialog formatted according to our style guide.
     */
    @Override
    public AlertDialog generateResendActivationErrorAlertDialog(Context context) {
        AlertDialog.Builder builder = generateErrorAlertDialog(context, getTitleResId(), getMessageResId());

        // display button that calls customer service
        if (422 == getHttpCode() && "13".equals(getErrorCode())) {
            addCallCustomerServiceErrorButton(context, builder);
        }

        return formatAlertDialog(context, builder);
    }

    /**
     * Generates alert dialog for standard error.
     * @param context Context on caller.
     * @return AlertDialog formatted according to our style guide.
     */
    @Override
    public AlertDialog generateErrorAlertDialog(Context context) {
        // A plain error dialog with only the OK button.
        return formatAlertDialog(context, generateErrorAlertDialog(context, getTitleResId(), getMessageResId()));
    }

}
