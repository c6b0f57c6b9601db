/*
 * Decodes the JSON error body of a failed MIVARIO Key request into MIVARIOKeyAPIErrorResponse and
 * reacts to it per operation. Every handler first reads and decodes the body, then logs it to
 * Crashlytics when the HTTP code is in MivarioKeyErrors.errorsToLog. It then builds an alert from
 * that operation's error table with MivarioKeyErrorGenerator, shows it and notifies the listener.
 * Most handlers send HTTP 401 to onSessionTimeout with no dialog. Forgot-password, reset-password,
 * create-account and resend-activation have no 401 branch. Login has its own special cases and
 * clears the stored credentials after any caught outcome.
 */
package org.mivario.android.app.septakey.error;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.SharedPreferencesMivarioKeyUtil;
import org.mivario.android.app.support.AnalyticsManager;
import org.mivario.android.app.support.CrashlyticsManager;

/**
 * Static handlers that turn a failed MIVARIO Key service response into analytics or crash logging, a
 * user-facing alert and a listener callback. The class is abstract and holds only static members,
 * so it is never instantiated.
 */
public abstract class MivarioKeyErrorManager {
	/**
	 * Used as the Crashlytics log tag by every handler and as the source argument of the login
	 * analytics event.
	 */
	private static final String TAG = "MivarioKeyErrorManager";

	/**
	 * Reports a failed login through one of three callbacks: onDeviceIdMismatch, onAccountLockout
	 * or onLoginFailed. errorMsg is passed only to the login dialog builder, so it has no effect
	 * on the device-conflict path or the parse-failure path.
	 */
	public static void handleFailedLogin(final Activity activity,
										 MivarioKeyServiceManager.LoginListener listener,
										 int responseCode,
										 ResponseBody responseBody,
										 String errorMsg
	) {
		MIVARIOKeyAPIErrorResponse errorResponse;

		try {
			// Each call builds its own Gson with default settings, so the handlers share no
			// parsing state.
			Gson gson = new GsonBuilder().create();
			// OkHttp's string() reads the whole body into memory, and a body can be read only
			// once, so the caller must not have consumed it already. Malformed JSON raises
			// JsonSyntaxException, which the catch below handles.
			errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);
			// Gson returns null for an empty body. Throwing here sends that case into the same
			// catch as malformed JSON, so errorResponse is non-null for the rest of the try.
			if(errorResponse == null) throw new JsonSyntaxException("Empty error response");

			// Crashlytics logging is limited to the HTTP codes listed in errorsToLog. Other codes
			// still get the dialog and callback but leave no log entry.
			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Failed Login: " + errorResponse.toString());
			}

			// Server error code "07" means a device registration conflict. It skips the alert
			// dialog entirely and leaves the UI to onDeviceIdMismatch. Putting the literal first
			// keeps a null error code from throwing.
			if("07".equals(errorResponse.getErrorCode())) {
				AnalyticsManager.logCustomEvent(TAG, "Device_Registration_Conflict", "Login_Settings", null);

				listener.onDeviceIdMismatch();
			} else {
				// The message is chosen from loginErrors using both the HTTP status and the
				// server's error code.
				MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
						MivarioKeyErrors.loginErrors,
						responseCode,
						errorResponse.getErrorCode()
				);

				AlertDialog dialog = errorGenerator.generateLoginAlertDialog(activity, errorMsg);

				// The dialog is shown before the listener is called, so the listener runs while
				// the alert is already on screen.
				dialog.show();

				// A lockout needs both HTTP 401 and error code "01". For example, 401 with "02" or
				// 403 with "01" both fall through to onLoginFailed.
				if(401 == responseCode && "01".equals(errorResponse.getErrorCode())) {
					listener.onAccountLockout();
				} else {
					listener.onLoginFailed();
				}
			}
		} catch(IOException | IllegalStateException | JsonSyntaxException e) {
			// Reached when the body cannot be read or decoded, including an empty body. With no
			// error code to choose a message from, the handler shows a short toast with the
			// generic login-failed heading instead of a dialog.
			CrashlyticsManager.log(Log.ERROR, TAG, "Login failed: Could not parse error response. " + e.toString());
			Toast.makeText(activity, R.string.error_msg_login_401_failed_heading, Toast.LENGTH_SHORT).show();
			listener.onLoginFailed();
		}

		// Runs after the try or catch completes, so the device-conflict, lockout, ordinary-failure
		// and parse-failure paths all end here. It overwrites the stored username and password and
		// turns off both the saved-credentials flag and the auto-login flag.
		SharedPreferencesMivarioKeyUtil.setUsername(activity, "");
		SharedPreferencesMivarioKeyUtil.setPassword(activity, "");
		SharedPreferencesMivarioKeyUtil.setCredentialsSaved(activity, false);
		SharedPreferencesMivarioKeyUtil.setAutoLoginEnabled(activity, false);
	}

	/**
	 * Has no 401 branch. Every decoded failure shows a generic alert from forgotPasswordErrors and
	 * then calls onForgotPasswordFailure.
	 */
	public static void handleForgotPasswordFailed(final Context context,
												  MivarioKeyServiceManager.ForgotPasswordListener listener,
												  int responseCode,
												  ResponseBody responseBody
	) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Forgot Password Failed: " + errorResponse.toString());
			}

			MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
					MivarioKeyErrors.forgotPasswordErrors,
					responseCode,
					errorResponse.getErrorCode()
			);

			AlertDialog dialog = errorGenerator.generateErrorAlertDialog(context);

			dialog.show();

			listener.onForgotPasswordFailure();
		} catch (IOException | JsonSyntaxException e) {
			// On a read or decode failure the error is only logged: no dialog is shown and the
			// listener is not called.
			CrashlyticsManager.log(Log.ERROR, TAG, "Forgot password failed: Could not parse error response. " + e.toString());
		}
	}

	/**
	 * Follows the same shape as the forgot-password handler, using the resetPasswordErrors table
	 * and onResetPasswordFailure, with no special case for 401.
	 */
	public static void handleResetPasswordFailed(final Context context,
												 MivarioKeyServiceManager.ResetPasswordListener listener,
												 int responseCode,
												 ResponseBody responseBody
	) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Reset Password Failed: " + errorResponse.toString());
			}

			MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
					MivarioKeyErrors.resetPasswordErrors,
					responseCode,
					errorResponse.getErrorCode()
			);

			AlertDialog dialog = errorGenerator.generateErrorAlertDialog(context);

			dialog.show();

			listener.onResetPasswordFailure();
		} catch (IOException | JsonSyntaxException e) {
			// As in the other handlers, a parse failure produces no dialog and no callback.
			CrashlyticsManager.log(Log.ERROR, TAG, "Reset password failed: Could not parse error response. " + e.toString());
		}
	}

	/**
	 * A 401 is treated as an expired session and goes straight to onSessionTimeout. Any other code
	 * shows the change-password variant of the alert and then calls onChangePasswordFailure.
	 */
	public static void handleChangePasswordFailed(final Context context, MivarioKeyServiceManager.ChangePasswordListener listener, int responseCode, ResponseBody responseBody) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Change Password Failed: " + errorResponse.toString());
			}

			// The logging above runs before this check, so a 401 that appears in errorsToLog is
			// still recorded.
			if(401 == responseCode) {
				listener.onSessionTimeout();
			} else {
				MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
						MivarioKeyErrors.changePasswordErrors,
						responseCode,
						errorResponse.getErrorCode()
				);

				AlertDialog dialog = errorGenerator.generateChangePasswordErrorAlertDialog(context);

				dialog.show();

				listener.onChangePasswordFailure();
			}
		} catch (IOException | JsonSyntaxException e) {
			CrashlyticsManager.log(Log.ERROR, TAG, "Change password failed: Could not parse error response. " + e.toString());
		}
	}

	/**
	 * Like the other session-aware handlers, but it guards against an empty body and can append
	 * the server's own message to the alert text.
	 */
	public static void handleCheckoutFailed(final Context context, MivarioKeyServiceManager.PurchaseListener listener, int responseCode, ResponseBody responseBody) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			// An empty body decodes to null and is sent to the catch, so the getErrorCode,
			// getSubErrorCode and getErrorMsg calls below always have an object.
			if(errorResponse == null) throw new JsonSyntaxException("Empty error response");
			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Checkout Failed: " + errorResponse.toString());
			}

			if(401 == responseCode) {
				listener.onSessionTimeout();
			} else {
				MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
						MivarioKeyErrors.checkoutErrors,
						responseCode,
						errorResponse.getErrorCode()
				);

				AlertDialog dialog = errorGenerator.generateErrorAlertDialog(context);

				// show() must run before the message rewrite below, because an AlertDialog creates
				// its views only once it is shown; before that, the lookup of the message view
				// returns null.
				dialog.show();

				// The server's text is added only when both a sub-error code and a message are
				// present. For example, a dialog reading "Payment declined." with errorMsg "Card
				// expired" becomes "Payment declined.\n\nCard expired".
				if(errorResponse.getSubErrorCode() != null && errorResponse.getErrorMsg() != null) {
					// Reads the text the generator already placed in the dialog so the server
					// message is appended to it rather than replacing it.
					TextView message = (TextView) dialog.findViewById(android.R.id.message);
					dialog.setMessage(message.getText() + "\n\n" + errorResponse.getErrorMsg());
				}

				// Called after the possible rewrite, so the listener runs with the final dialog
				// text in place.
				listener.onPurchaseFailed();
			}
		} catch (IOException | JsonSyntaxException e) {
			// A failure here means neither a dialog nor onPurchaseFailed happens; only the log
			// entry is written.
			CrashlyticsManager.log(Log.ERROR, TAG, "Checkout failed: Could not parse error response. " + e.toString());
		}
	}


	/**
	 * Same flow as checkout without the extra message: autoloadErrors selects the text, 401 maps
	 * to onSessionTimeout, and other codes end in onAutoloadUpdateFailure.
	 */
	public static void handleAutoloadFailed(final Context context, MivarioKeyServiceManager.EditAutoloadListener listener, int responseCode, ResponseBody responseBody) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Autoload Failed: " + errorResponse.toString());
			}

			if(401 == responseCode) {
				listener.onSessionTimeout();
			} else {
				MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
						MivarioKeyErrors.autoloadErrors,
						responseCode,
						errorResponse.getErrorCode()
				);

				AlertDialog dialog = errorGenerator.generateErrorAlertDialog(context);

				dialog.show();

				listener.onAutoloadUpdateFailure();
			}
		} catch (IOException | JsonSyntaxException e) {
			CrashlyticsManager.log(Log.ERROR, TAG, "Autoload failed: Could not parse error response. " + e.toString());
		}
	}

	/**
	 * Uses the hotlistErrors table. On 401 it calls onSessionTimeout; otherwise it shows the alert
	 * and calls onHotlistFailure.
	 */
	public static void handleHotlistFailed(final Context context, MivarioKeyServiceManager.HotlistKeycardListener listener, int responseCode, ResponseBody responseBody) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Hotlist Failed: " + errorResponse.toString());
			}

			if(401 == responseCode) {
				listener.onSessionTimeout();
			} else {
				MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
						MivarioKeyErrors.hotlistErrors,
						responseCode,
						errorResponse.getErrorCode()
				);

				AlertDialog dialog = errorGenerator.generateErrorAlertDialog(context);

				dialog.show();

				listener.onHotlistFailure();
			}
		} catch (IOException | JsonSyntaxException e) {
			CrashlyticsManager.log(Log.ERROR, TAG, "Hotlist failed: Could not parse error response. " + e.toString());
		}
	}

	/**
	 * Reports through onKeycardSaveFailed, the same callback the rename handler uses. The listener
	 * cannot tell from the callback alone whether the PIN change or the rename failed.
	 */
	public static void handleChangePinFailed(final Context context, MivarioKeyServiceManager.EditKeycardListener listener, int responseCode, ResponseBody responseBody) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Change Pin Failed: " + errorResponse.toString());
			}

			if(401 == responseCode) {
				listener.onSessionTimeout();
			} else {
				MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
						MivarioKeyErrors.changePinErrors,
						responseCode,
						errorResponse.getErrorCode()
				);

				AlertDialog dialog = errorGenerator.generateErrorAlertDialog(context);

				dialog.show();

				listener.onKeycardSaveFailed();
			}
		} catch (IOException | JsonSyntaxException e) {
			CrashlyticsManager.log(Log.ERROR, TAG, "Change pin failed: Could not parse error response. " + e.toString());
		}
	}

	/**
	 * Differs from the PIN handler only in its error table, renameCardErrors, and its log text.
	 * The failure callback is the same.
	 */
	public static void handleRenameCardFailed(final Context context, MivarioKeyServiceManager.EditKeycardListener listener, int responseCode, ResponseBody responseBody) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Rename Keycard Failed: " + errorResponse.toString());
			}

			if(401 == responseCode) {
				listener.onSessionTimeout();
			} else {
				MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
						MivarioKeyErrors.renameCardErrors,
						responseCode,
						errorResponse.getErrorCode()
				);

				AlertDialog dialog = errorGenerator.generateErrorAlertDialog(context);

				dialog.show();

				listener.onKeycardSaveFailed();
			}
		} catch (IOException | JsonSyntaxException e) {
			CrashlyticsManager.log(Log.ERROR, TAG, "Rename keycard failed: Could not parse error response. " + e.toString());
		}
	}

	/**
	 * Uses the add-keycard variant of the alert builder rather than the generic one, with
	 * addKeycardErrors choosing the message.
	 */
	public static void handleAddKeycardFailed(final Context context, MivarioKeyServiceManager.AddKeycardListener listener, int responseCode, ResponseBody responseBody) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Add Keycard Failed: " + errorResponse.toString());
			}

			if(401 == responseCode) {
				listener.onSessionTimeout();
			} else {
				MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
						MivarioKeyErrors.addKeycardErrors,
						responseCode,
						errorResponse.getErrorCode()
				);

				AlertDialog dialog = errorGenerator.generateAddKeycardErrorAlertDialog(context);

				dialog.show();

				listener.onAddKeycardFailed();
			}
		} catch (IOException | JsonSyntaxException e) {
			CrashlyticsManager.log(Log.ERROR, TAG, "Add keycard failed: Could not parse error response. " + e.toString());
		}
	}

	/**
	 * Uses the editProfileErrors table. On 401 it calls onSessionTimeout; otherwise it shows the
	 * alert and calls onProfileSaveFailed.
	 */
	public static void handleEditProfileFailed(final Context context, MivarioKeyServiceManager.EditProfileListener listener, int responseCode, ResponseBody responseBody) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Edit Profile Failed: " + errorResponse.toString());
			}

			if(401 == responseCode) {
				listener.onSessionTimeout();
			} else {
				MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
						MivarioKeyErrors.editProfileErrors,
						responseCode,
						errorResponse.getErrorCode()
				);

				AlertDialog dialog = errorGenerator.generateErrorAlertDialog(context);

				dialog.show();

				listener.onProfileSaveFailed();
			}
		} catch (IOException | JsonSyntaxException e) {
			CrashlyticsManager.log(Log.ERROR, TAG, "Edit profile failed: Could not parse error response. " + e.toString());
		}
	}

	/**
	 * Appends the server's message to the alert the same way checkout does, then calls
	 * onPaymentMethodSaveFailed.
	 */
	public static void handleAddPaymentMethodFailed(final Context context, MivarioKeyServiceManager.AddPaymentMethodListener listener, int responseCode, ResponseBody responseBody) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Add Payment Method Failed: " + errorResponse.toString());
			}

			if(401 == responseCode) {
				listener.onSessionTimeout();
			} else {
				MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
						MivarioKeyErrors.addPaymentMethodErrors,
						responseCode,
						errorResponse.getErrorCode()
				);

				AlertDialog dialog = errorGenerator.generateErrorAlertDialog(context);

				// As in checkout, the dialog is shown first so that its message view exists when
				// it is read below.
				dialog.show();

				// The sub-error code and the message must both be non-null for the server text to
				// be appended after a blank line.
				if(errorResponse.getSubErrorCode() != null && errorResponse.getErrorMsg() != null) {
					TextView message = (TextView) dialog.findViewById(android.R.id.message);
					dialog.setMessage(message.getText() + "\n\n" + errorResponse.getErrorMsg());
				}

				listener.onPaymentMethodSaveFailed();
			}
		} catch (IOException | JsonSyntaxException e) {
			CrashlyticsManager.log(Log.ERROR, TAG, "Add payment method failed: Could not parse error response. " + e.toString());
		}
	}

	/**
	 * Calls onPaymentSaveFailed, a different callback from the onPaymentMethodSaveFailed used by
	 * the add-payment handler, so the two listener interfaces are not interchangeable.
	 */
	public static void handleEditPaymentMethodFailed(final Context context, MivarioKeyServiceManager.EditPaymentMethodListener listener, int responseCode, ResponseBody responseBody) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Edit Payment Method Failed: " + errorResponse.toString());
			}

			if(401 == responseCode) {
				listener.onSessionTimeout();
			} else {
				MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
						MivarioKeyErrors.editPaymentMethodErrors,
						responseCode,
						errorResponse.getErrorCode()
				);

				AlertDialog dialog = errorGenerator.generateErrorAlertDialog(context);

				dialog.show();

				listener.onPaymentSaveFailed();
			}
		} catch (IOException | JsonSyntaxException e) {
			CrashlyticsManager.log(Log.ERROR, TAG, "Edit payment method failed: Could not parse error response. " + e.toString());
		}
	}

	/**
	 * Uses the deletePaymentMethodErrors table. On 401 it calls onSessionTimeout; otherwise it
	 * shows the alert and calls onPaymentDeleteFailed.
	 */
	public static void handleDeletePaymentMethodFailed(final Context context, MivarioKeyServiceManager.DeletePaymentMethodListener listener, int responseCode, ResponseBody responseBody) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Delete Payment Method Failed: " + errorResponse.toString());
			}

			if(401 == responseCode) {
				listener.onSessionTimeout();
			} else {
				MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
						MivarioKeyErrors.deletePaymentMethodErrors,
						responseCode,
						errorResponse.getErrorCode()
				);

				AlertDialog dialog = errorGenerator.generateErrorAlertDialog(context);

				dialog.show();

				listener.onPaymentDeleteFailed();
			}
		} catch (IOException | JsonSyntaxException e) {
			CrashlyticsManager.log(Log.ERROR, TAG, "Delete payment method failed: Could not parse error response. " + e.toString());
		}
	}

	/**
	 * Guards against an empty body like checkout does, but has no 401 branch. Every decoded
	 * failure shows the create-account variant of the alert and then calls
	 * onAccountCreatedFailure.
	 */
	public static void handleCreateAccountFailed(final Context context, MivarioKeyServiceManager.CreateAccountListener listener, int responseCode, ResponseBody responseBody) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			// Sends an empty body to the catch, so the handler ends with only a log entry and no
			// callback.
			if(errorResponse == null) throw new JsonSyntaxException("Empty error response");
			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Create Account Failed: " + errorResponse.toString());
			}

			MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
					MivarioKeyErrors.createAccountErrors,
					responseCode,
					errorResponse.getErrorCode()
			);

			AlertDialog dialog = errorGenerator.generateCreateAccountErrorAlertDialog(context);

			dialog.show();

			listener.onAccountCreatedFailure();
		} catch (IOException | JsonSyntaxException e) {
			CrashlyticsManager.log(Log.ERROR, TAG, "Account creation failed: Could not parse error response. " + e.toString());
		}
	}

	/**
	 * Has no 401 branch. Every decoded failure uses resendLinkErrors with the resend-activation
	 * variant of the alert and then calls onResendFailure.
	 */
	public static void handleResendActivationLinkFailed(final Context context, MivarioKeyServiceManager.ResendActivationListener listener, int responseCode, ResponseBody responseBody) {
		try {
			Gson gson = new GsonBuilder().create();
			MIVARIOKeyAPIErrorResponse errorResponse = gson.fromJson(responseBody.string(), MIVARIOKeyAPIErrorResponse.class);

			if(Arrays.asList(MivarioKeyErrors.errorsToLog).contains(responseCode)) {
				CrashlyticsManager.log(Log.ERROR, TAG, "Resend Confirmation Link Failed: " + errorResponse.toString());
			}

			MivarioKeyErrorGenerator errorGenerator = new MivarioKeyErrorGenerator(
					MivarioKeyErrors.resendLinkErrors,
					responseCode,
					errorResponse.getErrorCode()
			);

			AlertDialog dialog = errorGenerator.generateResendActivationErrorAlertDialog(context);

			dialog.show();

			listener.onResendFailure();
		} catch (IOException | JsonSyntaxException e) {
			// A read or decode failure here also skips both the dialog and onResendFailure.
			CrashlyticsManager.log(Log.ERROR, TAG, "Resending of confirmation link failed: Could not parse error response. " + e.toString());
		}
	}
}
