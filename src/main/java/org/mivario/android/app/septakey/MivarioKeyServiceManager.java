/*
 * Runs every Mivario key account call as a static, asynchronous helper. Each method checks
 * connectivity, requires the passed Context to implement the matching listener interface, builds a
 * request and enqueues it on the Retrofit service from MivarioServiceFactory. It then turns the
 * HTTP outcome into listener callbacks. A successful login starts the shared session in
 * SessionManager, and the account, card and order calls read their auth token back from that
 * session, so they expect a login to have succeeded first. Read calls treat any unsuccessful
 * status as a session timeout, while calls that change data pass error bodies to
 * MivarioKeyErrorManager. getAllKeycards also rewrites the session's keycard map and primary card
 * id, and getEncryptionKey installs the RSA key kept by EncryptionHelper.
 */
package org.mivario.android.app.septakey;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.ResponseBody;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.authentication.AuthenticationUtils;
import org.mivario.android.app.septakey.authentication.SessionManager;
import org.mivario.android.app.septakey.authentication.SharedPreferencesMivarioKeyUtil;
import org.mivario.android.app.septakey.encryption.EncryptionHelper;
import org.mivario.android.app.septakey.encryption.EncryptionManager;
import org.mivario.android.app.septakey.error.MivarioKeyErrorManager;
import org.mivario.android.app.services.apiinterfaces.MivarioServiceFactory;
import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct;
import org.mivario.android.app.services.apiinterfaces.model.septakey.account.AccountDetailsRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.account.CreateAccountRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.account.PersonalInformationRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.account.ResendActivationLinkRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.account.ValidationErrorResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.authentication.LoginRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.authentication.LoginResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.encryption.EncryptionResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.AddKeycardRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.AddKeycardResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.EditKeycardRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.HotlistRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.KeycardDetails;
import org.mivario.android.app.services.apiinterfaces.model.septakey.keycard.autoload.AutoloadRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.order.OrdersResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.password.ChangePasswordRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.password.ChangePasswordResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.password.ForgotPasswordRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.password.ForgotPasswordResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.password.ResetPasswordRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.password.ResetPasswordResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.PaymentMethod;
import org.mivario.android.app.services.apiinterfaces.model.septakey.payment.PaymentMethodRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.profile.EditProfileRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.profile.ProfileInfo;
import org.mivario.android.app.services.apiinterfaces.model.septakey.purchase.PurchaseRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.purchase.PurchaseResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.trip.TripsResponse;
import org.mivario.android.app.support.CrashlyticsManager;
import org.mivario.android.app.support.GeneralUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declared abstract and holding only static methods and nested listener interfaces, so it cannot
 * be instantiated directly and is used through static calls such as
 * MivarioKeyServiceManager.getAllKeycards(this) from a listener-implementing Context.
 */
public abstract class MivarioKeyServiceManager {

    /**
     * Shared tag for the Log and CrashlyticsManager entries written by every request method and
     * callback in this class.
     */
    private static final String TAG = "MivarioKeyServiceManager";

    /**
     * Must be implemented by the sender of a request. Will be notified of whether the login request
     * was successful or if it was unsuccessful and why.
     **/
    public interface LoginListener {
        /**
         * Fired when the login reply flags that the password must be changed. It receives the
         * access token from that reply together with the username and plain password exactly as
         * they were passed to authenticateUserLogin. On this path no session is started and no
         * credentials or login flags are written to preferences.
         */
        void onTemporaryTokenGranted(String temporaryToken, String maskedUsername, String password);

        void onLoginSuccess();

        /**
         * Fired when a successful login reply carries a token type other than "Bearer", or when
         * the call fails at the network level. HTTP error replies that have an error body go to
         * MivarioKeyErrorManager.handleFailedLogin instead, which receives this listener.
         */
        void onLoginFailed();

        /**
         * Not invoked anywhere in this class; within this class its only route is the listener
         * handed to MivarioKeyErrorManager.handleFailedLogin along with the status code, error
         * body and username.
         */
        void onDeviceIdMismatch();

        /**
         * Like onDeviceIdMismatch, this is reached within this class only through the listener
         * passed to MivarioKeyErrorManager.handleFailedLogin.
         */
        void onAccountLockout();
    }

    /**
     * Must be implemented by the sender of a request. Will be notified  of successful/unsuccessful token refresh attempts.
     */
    public interface TokenRefreshListener extends SessionTimeoutListener {
        /**
         * Called when the token refresh request succeeded.
         */
        void onRefreshSuccess();

        /**
         * Called when the token refresh request failed.
         */
        void onRefreshFailure();
    }

    /**
     * Implemented by the Context passed to forgotPassword. Unlike most listeners here it has no
     * session-timeout callback, because the request is sent without any auth token.
     */
    public interface ForgotPasswordListener {
        /**
         * Called when the forgotPassword request was successful
         */
        void onForgotPasswordSuccess(ForgotPasswordResponse response);

        /**
         * Called when the forgotPassword request failed
         */
        void onForgotPasswordFailure();
    }

    /**
     * Implemented by the Context passed to resetPassword; the reset request carries no session
     * token, so this listener does not extend SessionTimeoutListener.
     */
    public interface ResetPasswordListener {
        /**
         * Called when the resetPassword request was successful.
         */
        void onResetPasswordSuccess(ResetPasswordResponse response);

        /**
         * Called when the resetPassword request failed.
         */
        void onResetPasswordFailure();
    }

    /**
     * onChangePasswordSuccess receives the new password in plain form, as it was passed to
     * changePassword, not the encrypted value that was sent to the server.
     */
    public interface ChangePasswordListener extends SessionTimeoutListener {
        /**
         * Called when the changePassword request was successful.
         */
        void onChangePasswordSuccess(String newPassword);

        /**
         * Called when the changePassword request failed.
         */
        void onChangePasswordFailure();
    }

    /**
     * For getProfileInfo, an HTTP error status, or a 2xx reply with no body, reaches
     * onSessionTimeout rather than onProfileInfoLoadFailed. Within this class the load-failed
     * callback is used only for network-level failures reported through onFailure.
     */
    public interface ProfileInfoListener extends SessionTimeoutListener {
        /**
         * Called when the profileInfo request was successful.
         */
        void onProfileInfoLoaded(ProfileInfo profileInfo);

        void onProfileInfoLoadFailed();
    }

    /**
     * onProfileSaved fires on any 2xx status, with or without a body. Unsuccessful statuses that
     * carry an error body are routed through MivarioKeyErrorManager.handleEditProfileFailed, which
     * receives this listener.
     */
    public interface EditProfileListener extends SessionTimeoutListener {
        /**
         * Called when the editProfileInfo request was successful.
         */
        void onProfileSaved();

        void onProfileSaveFailed();
    }

    /**
     * As with the other read listeners, unsuccessful statuses end in onSessionTimeout and network
     * failures end in onPaymentMethodsLoadFailed.
     */
    public interface PaymentMethodsListener extends SessionTimeoutListener {
        void onPaymentMethodsLoaded(List<PaymentMethod> paymentMethods);

        void onPaymentMethodsLoadFailed();
    }

    /**
     * addPaymentMethod checks only for a 2xx status, so the PaymentMethod handed over is whatever
     * Retrofit parsed and may be null for an empty reply. The CVV is read back from the request
     * object captured by the callback.
     */
    public interface AddPaymentMethodListener extends SessionTimeoutListener {
        /**
         * @param paymentMethod The PaymentMethod returned by the server
         * @param cvv           The credit card security code from the request
         */
        void onPaymentMethodSaved(PaymentMethod paymentMethod, String cvv);

        void onPaymentMethodSaveFailed();
    }

    /**
     * editPaymentMethod treats any 2xx as saved. onPaymentSaveFailed covers a non-2xx reply
     * without an error body and network failures.
     */
    public interface EditPaymentMethodListener extends SessionTimeoutListener {
        void onPaymentSaved();

        void onPaymentSaveFailed();
    }

    /**
     * deletePaymentMethod treats any 2xx as deleted. onPaymentDeleteFailed covers a non-2xx reply
     * without an error body and network failures.
     */
    public interface DeletePaymentMethodListener extends SessionTimeoutListener {
        void onPaymentDeleted();

        void onPaymentDeleteFailed();
    }

    /**
     * onPurchaseSuccess gets the order number from the server reply and the amount from the first
     * payment profile of the request, not a total reported by the server.
     */
    public interface PurchaseListener extends SessionTimeoutListener {
        /**
         * Called when the checkout request was successful.
         */
        void onPurchaseSuccess(String orderNumber, Double paymentAmount);

        void onPurchaseFailed();
    }

    /**
     * Carries no data. By the time onKeycardsLoaded fires, the parsed cards are in the session's
     * keycard map and the primary card id has been adjusted, so implementations read the cards
     * from SessionManager.
     */
    public interface KeycardDetailsListener extends SessionTimeoutListener {
        void onKeycardsLoaded();

        void onKeycardsLoadFailed();
    }

    /**
     * onKeycardAdded hands back the alias and the unencrypted card number given to addKeycard; the
     * reply body is only checked for being non-null and is not passed on.
     */
    public interface AddKeycardListener extends SessionTimeoutListener {
        void onKeycardAdded(String alias, String cardNumber);

        void onAddKeycardFailed();
    }

    /**
     * When an edit fails with an error body, the failure goes to the change-pin or rename handler
     * in MivarioKeyErrorManager, depending on which field the edit carried.
     */
    public interface EditKeycardListener extends SessionTimeoutListener {
        void onKeycardSaved();
        void onKeycardSaveFailed();
    }

    /**
     * editAutoload reports success only for a 2xx reply that also has a body; a bodiless 2xx ends
     * in onAutoloadUpdateFailure.
     */
    public interface EditAutoloadListener extends SessionTimeoutListener {
        void onAutoloadUpdateSuccess();
        void onAutoloadUpdateFailure();
    }

    /**
     * hotlistKeycard reports success for any 2xx status, whether or not the reply has a body.
     */
    public interface HotlistKeycardListener extends SessionTimeoutListener {
        void onHotlistSuccess();

        void onHotlistFailure();
    }

    /**
     * Receives the total and the list of trips exactly as read from the TripsResponse, for the
     * page chosen by the page and pageLimit arguments of getKeycardTrips.
     */
    public interface KeycardTripsListener extends SessionTimeoutListener {
        void onKeycardTripsLoaded(Integer total, List<TripsResponse.KeycardTrip> tripsTaken);

        void onKeycardTripsLoadFailed();
    }

    /**
     * Receives the reply map unchanged; its keys and the grouping of FareProduct lists are as they
     * were deserialized from the server reply.
     */
    public interface KeycardProductsListener extends SessionTimeoutListener {
        void onKeycardProductsLoaded(Map<String, List<FareProduct>> productTypeGroups);

        void onKeycardProductsLoadFailed();
    }

    /**
     * Receives the total and the orders exactly as read from the OrdersResponse, for the page
     * chosen by the arguments of getOrderHistory.
     */
    public interface KeycardOrderHistoryListener extends SessionTimeoutListener {
        void onKeycardOrderHistoryLoaded(Integer total, List<OrdersResponse.Order> orders);

        void onKeycardOrderHistoryLoadFailed();
    }

    /**
     * Both callbacks echo the position passed to getOrderDetails, so the caller can tell which
     * list entry a result belongs to. On success the detailed order from the reply is passed; on
     * failure the original order the caller supplied is returned.
     */
    public interface OrderDetailsListener extends SessionTimeoutListener {
        void onOrderDetailsLoaded(OrdersResponse.Order order, int position);

        void onOrderDetailsLoadFailed(OrdersResponse.Order order, int position);
    }

    /**
     * onLogoutSuccess runs after SessionManager.endSession has been called. An unsuccessful status
     * goes to onSessionTimeout and leaves the local session untouched.
     */
    public interface LogoutListener extends SessionTimeoutListener {
        void onLogoutSuccess();

        void onLogoutFailure();
    }

    /**
     * Shared by validateAccountDetails and validatePersonalInformation. onValidationFailure gets
     * the parsed error body, or null when reading that body threw an IOException or the call
     * failed on the network.
     */
    public interface ValidateAccountListener {
        void onValidationSuccess();

        void onValidationFailure(ValidationErrorResponse errorResponse);
    }

    /**
     * createAccount reports success on any 2xx; the failure callback covers a non-2xx reply
     * without an error body and network failures.
     */
    public interface CreateAccountListener {
        void onAccountCreatedSuccess();

        void onAccountCreatedFailure();
    }

    /**
     * resendActivationLink reports success only for a 2xx reply with a body.
     */
    public interface ResendActivationListener {
        void onResendSuccess();

        void onResendFailure();
    }

    /**
     * Extended by the listeners whose calls send an auth token. Methods here call onSessionTimeout
     * when a read, a token refresh or a logout comes back unsuccessful, and the listeners of
     * data-changing calls are also handed to MivarioKeyErrorManager along with the error body.
     */
    public interface SessionTimeoutListener {
        void onSessionTimeout();
    }


    /**************************************************************************
     **************************************************************************
     *
     * Public methods used by {@link MivarioKeyServiceManager}
     *
     **************************************************************************
     **************************************************************************/

    /**
     * Makes an API call to log the user in, stores an session and provides a callback to the listener.
     *
     * @param context               The current context
     * @param username              The user's username
     * @param password              The user's password
     * @param shouldRememberUser    A boolean on whether to save the user's credentials or not
     * @param shouldKeepUserLoggedIn A boolean on whether to enable automatic login
     */
    public static void authenticateUserLogin(final Activity context,
                                             String username,
                                             final String password,
                                             final boolean shouldRememberUser,
                                             final boolean shouldKeepUserLoggedIn,
                                             boolean shouldTrustDevice) {
        // Offline, only a no-network toast is shown and no listener method runs. The listener type
        // check comes after this test, so a Context of the wrong type is not reported while the
        // device is offline.
        if (GeneralUtils.isConnectedToInternet(context)) {
            // The Activity itself is the callback target. A Context that doesn't implement
            // LoginListener is logged to Crashlytics and rejected with IllegalArgumentException
            // before any request is built or sent.
            if (!(context instanceof LoginListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement LoginListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }

            final LoginListener listener = (LoginListener) context;

            // LoginRequest is built from the Activity and the trust-device flag, while the
            // username and password travel in the Authorization header built on the next line.
            final LoginRequest loginRequest = new LoginRequest(context, shouldTrustDevice);

            // Credentials.basic produces an HTTP Basic header value, "Basic " followed by the
            // Base64 of username and password joined by a colon. enqueue makes the call
            // asynchronous, so this method returns before any of the callbacks below run.
            MivarioServiceFactory.getMivarioKeyService().login(Credentials.basic(username, password), loginRequest)
                    .enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call,
                                               final Response<LoginResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                LoginResponse loginResponse = response.body();
                                // The change-password flag short-circuits login. The temporary
                                // access token goes to the listener, and neither a session nor any
                                // preference is written, so nothing is persisted until a later
                                // login completes without that flag.
                                if (loginResponse.getTokenResponse().getChangePassword()) {
                                    listener.onTemporaryTokenGranted(loginResponse.getTokenResponse().getAccessToken(), username, password);
                                } else {
                                    LoginResponse.Metadata metadata = loginResponse.getMetadata();
                                    // Only the exact string "Bearer" starts a session; any other
                                    // token type, including a differently cased one, is logged and
                                    // reported through onLoginFailed.
                                    if (loginResponse.getTokenResponse().getTokenType().equals("Bearer")) {
                                        // startSession stores the access token with the contact
                                        // id, full name, username and masUt from the metadata.
                                        // Later calls in this class read that token back through
                                        // SessionManager.getSession().getToken().
                                        SessionManager.startSession(loginResponse.getTokenResponse().getAccessToken(),
                                                metadata.getContactId(), metadata.getFullName(),
                                                metadata.getUsername(),
                                                metadata.getMasUt());

                                        // Only saved if the user checked the save login credentials.
                                        if (shouldRememberUser) {
                                            SharedPreferencesMivarioKeyUtil.setUsername(context, username);
                                            // store the password if security set up, otherwise store an empty string
                                            if (AuthenticationUtils.doesDeviceHaveSecuritySetup(context)) {
                                                SharedPreferencesMivarioKeyUtil.setPassword(context, password);
                                            } else {
                                                SharedPreferencesMivarioKeyUtil.setPassword(context, "");
                                            }
                                        } else {
                                            // When the user did not ask to be remembered, both
                                            // stored values are overwritten with empty strings, so
                                            // credentials saved by an earlier remembered login do
                                            // not remain.
                                            SharedPreferencesMivarioKeyUtil.setUsername(context, "");
                                            SharedPreferencesMivarioKeyUtil.setPassword(context, "");
                                        }
                                        // Both flags are written on every successful Bearer login,
                                        // so clearing either option on a later login turns that
                                        // feature off again. Example: remember true and
                                        // keep-logged-in false stores the username, stores the
                                        // password or an empty string depending on device
                                        // security, marks credentials saved and disables
                                        // auto-login.
                                        SharedPreferencesMivarioKeyUtil.setCredentialsSaved(context, shouldRememberUser);
                                        SharedPreferencesMivarioKeyUtil.setAutoLoginEnabled(context, shouldKeepUserLoggedIn);
                                        listener.onLoginSuccess();
                                    } else {
                                        Log.e(TAG, "Login failed - Invalid token type: "
                                                + loginResponse.getTokenResponse().getTokenType());
                                        listener.onLoginFailed();
                                    }
                                }
                            } else if (response.errorBody() != null) {
                                // Error statuses with a body are decoded by
                                // MivarioKeyErrorManager, which receives the Activity, the
                                // listener, the status code, the error body and the username typed
                                // at login.
                                MivarioKeyErrorManager.handleFailedLogin(context, listener, response.code(), response.errorBody(), username);
                            } else {
                                // With neither a usable body nor an error body, only a
                                // login-failed toast is shown; no listener method is called on
                                // this path.
                                Log.e(TAG, "Failed login: null error body");
                                Toast.makeText(context, R.string.error_msg_login_failed, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            // Network-level failures such as timeouts or an unreachable host
                            // arrive in onFailure and are reported as a plain login failure.
                            Log.e(TAG, "Failed login: " + t.getMessage());
                            listener.onLoginFailed();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_login_no_network);
        }
    }

    /**
     * Makes an API call to refresh the authentication token.
     *
     * @param context The current context.
     */
    public static void refreshAuthenticationToken(final Context context) {
        // Here the listener check runs before the connectivity test, so a Context of the wrong
        // type throws even while the device is offline.
        if (!(context instanceof TokenRefreshListener)) {
            IllegalArgumentException e = new IllegalArgumentException("Context must implement TokenRefreshListener");
            CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
            throw e;
        }

        final TokenRefreshListener listener = (TokenRefreshListener) context;

        if (GeneralUtils.isConnectedToInternet(context)) {
            // The current session token is sent to obtain a new one, so this needs a session
            // started by a prior successful login.
            MivarioServiceFactory.getMivarioKeyService().refreshToken(SessionManager.getSession().getToken())
                    .enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call,
                                               Response<LoginResponse> response) {

                            if (response.isSuccessful() && response.body() != null) {
                                LoginResponse loginResponse = response.body();
                                // Uses the same "Bearer" rule as login. refreshSession replaces
                                // only the stored token; the contact id, name and other metadata
                                // from the original login are not re-read.
                                if (loginResponse.getTokenResponse().getTokenType().equals("Bearer")) {
                                    SessionManager.refreshSession(loginResponse.getTokenResponse().getAccessToken());
                                    listener.onRefreshSuccess();
                                } else {
                                    CrashlyticsManager.log(Log.ERROR, TAG, "Token refresh failed - Invalid token type: "
                                            + loginResponse.getTokenResponse().getTokenType());
                                    listener.onRefreshFailure();
                                }
                            } else {
                                // Any unsuccessful status, for example 401 or 500, or a 2xx
                                // without a body, is reported as a session timeout.
                                // onRefreshFailure is reserved for a wrong token type and for
                                // network failures.
                                Log.e(TAG, "Failed authentication token refresh: "
                                        + response.message());
                                // treat the failure as a session timeout
                                listener.onSessionTimeout();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            CrashlyticsManager.log(Log.ERROR, TAG, "Failed token refresh: " + t.toString());
                            listener.onRefreshFailure();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_refresh_token_no_network);
        }
    }

    /**
     * Sends the username, email and date of birth without any session token; the date-of-birth
     * string is passed through as given, with no formatting here.
     */
    public static void forgotPassword(final Context context, String username, String email, String dateOfBirth) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof ForgotPasswordListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement ForgotPasswordListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final ForgotPasswordListener listener = (ForgotPasswordListener) context;

            ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(username, email, dateOfBirth);
            MivarioServiceFactory.getMivarioKeyService().forgotPassword(forgotPasswordRequest)
                    .enqueue(new Callback<ForgotPasswordResponse>() {
                        @Override
                        public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                            // A 2xx with a body passes the parsed ForgotPasswordResponse to the
                            // listener. A 2xx without a body falls into the else branch, where
                            // Retrofit's errorBody is null for successful replies, so it ends in
                            // onForgotPasswordFailure.
                            if (response.isSuccessful() && response.body() != null) {
                                listener.onForgotPasswordSuccess(response.body());
                            } else {
                                if (response.errorBody() != null) {
                                    MivarioKeyErrorManager.handleForgotPasswordFailed(context, listener, response.code(), response.errorBody());
                                } else {
                                    Log.e(TAG, "Forgot Password Failed: null error body");
                                    listener.onForgotPasswordFailure();
                                }
                                // The status message is logged on both error paths, after the
                                // listener or error manager has already been notified.
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                            Log.e(TAG, "Failed forgot password: " + t.getMessage());
                            listener.onForgotPasswordFailure();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_forgot_password_no_network);
        }
    }

    public static void resetPassword(final Context context, String username, String token,
                                     String newPassword, String confirmPassword) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof ResetPasswordListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement ResetPasswordListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final ResetPasswordListener listener = (ResetPasswordListener) context;

            // Only newPassword goes through EncryptionManager.encrypt; the username, the token and
            // confirmPassword are placed in the request as passed.
            ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest(username, token,
                    EncryptionManager.encrypt(newPassword), confirmPassword);
            MivarioServiceFactory.getMivarioKeyService().resetPassword(resetPasswordRequest)
                    .enqueue(new Callback<ResetPasswordResponse>() {
                        @Override
                        public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {
                            // As in forgotPassword, a 2xx reply without a body is handled by the
                            // else branch and, with no error body, ends in onResetPasswordFailure.
                            if (response.isSuccessful() && response.body() != null) {
                                listener.onResetPasswordSuccess(response.body());
                            } else {
                                if (response.errorBody() != null) {
                                    MivarioKeyErrorManager.handleResetPasswordFailed(context, listener, response.code(), response.errorBody());
                                } else {
                                    Log.e(TAG, "Reset Password Failed: null error body");
                                    listener.onResetPasswordFailure();
                                }
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {
                            Log.e(TAG, "Failed reset password: " + t.getMessage());
                            listener.onResetPasswordFailure();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_reset_password_no_network);
        }
    }

    /**
     * The token is an explicit argument rather than read from SessionManager, so this call can run
     * with the temporary token passed to onTemporaryTokenGranted, on the login path that starts no
     * session.
     */
    public static void changePassword(final Context context, String authToken,
                                      String username, String oldPass, final String newPass) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof ChangePasswordListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement ChangePasswordListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final ChangePasswordListener listener = (ChangePasswordListener) context;

            // Both the old and the new password are encrypted with EncryptionManager before they
            // are placed in the request; the username is sent as passed.
            ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(username,
                    EncryptionManager.encrypt(oldPass), EncryptionManager.encrypt(newPass));
            MivarioServiceFactory.getMivarioKeyService().changePassword(authToken, changePasswordRequest)
                    .enqueue(new Callback<ChangePasswordResponse>() {
                        @Override
                        public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                ChangePasswordResponse changePasswordResponse = response.body();
                                // The listener gets newPass in plain form, captured as a final
                                // parameter for this callback; the parsed ChangePasswordResponse
                                // is not passed on.
                                listener.onChangePasswordSuccess(newPass);
                            } else {
                                if (response.errorBody() != null) {
                                    MivarioKeyErrorManager.handleChangePasswordFailed(context, listener, response.code(), response.errorBody());
                                } else {
                                    Log.e(TAG, "Change Password Failed: null error body");
                                    listener.onChangePasswordFailure();
                                }
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                            Log.e(TAG, "Failed change password: " + t.getMessage());
                            listener.onChangePasswordFailure();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_change_password_no_network);
        }
    }

    public static void getProfileInfo(final Context context) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof ProfileInfoListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement ProfileInfoListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final ProfileInfoListener listener = (ProfileInfoListener) context;

            // Reads the auth token from the current session, so this call needs a session started
            // by a successful login.
            MivarioServiceFactory.getMivarioKeyService().getProfileInfo(SessionManager.getSession().getToken())
                    .enqueue(new Callback<ProfileInfo>() {
                        @Override
                        public void onResponse(Call<ProfileInfo> call, Response<ProfileInfo> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                listener.onProfileInfoLoaded(response.body());
                            } else {
                                // Example: a 500 reply ends in onSessionTimeout, and so does a 2xx
                                // reply whose body parsed to null. Only a network failure reaches
                                // onProfileInfoLoadFailed.
                                Log.e(TAG, response.message());
                                // treat the failure as a session timeout
                                listener.onSessionTimeout();
                            }
                        }

                        @Override
                        public void onFailure(Call<ProfileInfo> call, Throwable t) {
                            // The contact id is read from the session again at failure time, only
                            // for this log line.
                            Log.e(TAG, "Failed to get profile info for user " + SessionManager.getSession().getContactId() + ": " + t.getMessage());
                            listener.onProfileInfoLoadFailed();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_profile_info_no_network);
        }
    }

    public static void editProfileInfo(final Context context, EditProfileRequest request) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof EditProfileListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement EditProfileListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final EditProfileListener listener = (EditProfileListener) context;

            // The edit request is sent exactly as the caller built it, with the session token.
            MivarioServiceFactory.getMivarioKeyService().editProfileInfo(SessionManager.getSession().getToken(), request)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Any 2xx counts as saved, including an empty reply, because the raw
                            // ResponseBody is never read.
                            if (response.isSuccessful()) {
                                listener.onProfileSaved();
                            } else {
                                if (response.errorBody() != null) {
                                    MivarioKeyErrorManager.handleEditProfileFailed(context, listener, response.code(), response.errorBody());
                                } else {
                                    Log.e(TAG, "Failed to Edit Profile Info: null error body");
                                    listener.onProfileSaveFailed();
                                }
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e(TAG, "Failed to save profile info for user " + SessionManager.getSession().getContactId() + ": " + t.getMessage());
                            listener.onProfileSaveFailed();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_save_profile_no_network);
        }
    }

    public static void getPaymentMethods(final Context context) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof PaymentMethodsListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement PaymentMethodsListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final PaymentMethodsListener listener = (PaymentMethodsListener) context;

            // Reads the session token; the reply is deserialized straight into a list of
            // PaymentMethod objects.
            MivarioServiceFactory.getMivarioKeyService().getPaymentMethods(SessionManager.getSession().getToken())
                    .enqueue(new Callback<List<PaymentMethod>>() {
                        @Override
                        public void onResponse(Call<List<PaymentMethod>> call, Response<List<PaymentMethod>> response) {
                            // The list is passed on as deserialized, so an empty list still counts
                            // as loaded rather than failed.
                            if (response.isSuccessful() && response.body() != null) {
                                listener.onPaymentMethodsLoaded(response.body());
                            } else {
                                Log.e(TAG, response.message());
                                // treat the failure as a session timeout
                                listener.onSessionTimeout();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<PaymentMethod>> call, Throwable t) {
                            Log.e(TAG, "Failed to get stored payment methods for user " + SessionManager.getSession().getContactId() + ": " + t.getMessage());
                            listener.onPaymentMethodsLoadFailed();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_payment_methods_no_network);
        }
    }

    public static void addPaymentMethod(final Context context, final PaymentMethodRequest request) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof AddPaymentMethodListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement AddPaymentMethodListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final AddPaymentMethodListener listener = (AddPaymentMethodListener) context;

            // The request object is captured by the callback so the CVV can be read from it after
            // the server replies.
            MivarioServiceFactory.getMivarioKeyService().addPaymentMethod(SessionManager.getSession().getToken(), request)
                    .enqueue(new Callback<PaymentMethod>() {
                        @Override
                        public void onResponse(Call<PaymentMethod> call, Response<PaymentMethod> response) {
                            if (response.isSuccessful()) {
                                // Success needs only a 2xx, so the PaymentMethod passed on may be
                                // null. Reaching the listener requires the request's payment
                                // profile info and credit card info to be non-null, since the CVV
                                // is read through both.
                                listener.onPaymentMethodSaved(response.body(), request.getPaymentProfileInfo().getCreditCardInfo().getCvv());
                            } else {
                                if (response.errorBody() != null) {
                                    MivarioKeyErrorManager.handleAddPaymentMethodFailed(context, listener, response.code(), response.errorBody());
                                } else {
                                    Log.e(TAG, "Failed to Add Payment Method: null error body");
                                    listener.onPaymentMethodSaveFailed();
                                }
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<PaymentMethod> call, Throwable t) {
                            Log.e(TAG, "Failed to add payment method for user " + SessionManager.getSession().getContactId() + ": " + t.getMessage());
                            listener.onPaymentMethodSaveFailed();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_add_payment_method_no_network);
        }
    }

    public static void editPaymentMethod(final Context context, String paymentProfileId, PaymentMethodRequest request) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof EditPaymentMethodListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement EditPaymentMethodListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final EditPaymentMethodListener listener = (EditPaymentMethodListener) context;

            // paymentProfileId selects which stored method to change, and the request carries its
            // new values; both are sent with the session token.
            MivarioServiceFactory.getMivarioKeyService().editPaymentMethod(SessionManager.getSession().getToken(), paymentProfileId, request)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Any 2xx counts as saved, because the raw ResponseBody is never read.
                            if (response.isSuccessful()) {
                                listener.onPaymentSaved();
                            } else {
                                if (response.errorBody() != null) {
                                    MivarioKeyErrorManager.handleEditPaymentMethodFailed(context, listener, response.code(), response.errorBody());
                                } else {
                                    Log.e(TAG, "Failed to Edit Payment Method: null error body");
                                    listener.onPaymentSaveFailed();
                                }
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e(TAG, "Failed to save payment method: " + request.toString() + ": " + t.getMessage());
                            listener.onPaymentSaveFailed();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_edit_payment_method_no_network);
        }
    }

    public static void deletePaymentMethod(final Context context, String paymentProfileId) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof DeletePaymentMethodListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement DeletePaymentMethodListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final DeletePaymentMethodListener listener = (DeletePaymentMethodListener) context;

            // Only the payment profile id is sent, with the session token; success is any 2xx
            // status.
            MivarioServiceFactory.getMivarioKeyService().deletePaymentMethod(SessionManager.getSession().getToken(), paymentProfileId)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                listener.onPaymentDeleted();
                            } else {
                                if (response.errorBody() != null) {
                                    MivarioKeyErrorManager.handleDeletePaymentMethodFailed(context, listener, response.code(), response.errorBody());
                                } else {
                                    Log.e(TAG, "Failed to Delete Payment Method: null error body");
                                    listener.onPaymentDeleteFailed();
                                }
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e(TAG, "Failed to delete payment method: " + paymentProfileId + " " + t.getMessage());
                            listener.onPaymentDeleteFailed();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_delete_payment_method_no_network);
        }
    }

    public static void getAllKeycards(final Context context) {

        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof KeycardDetailsListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement KeycardDetailsListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final KeycardDetailsListener listener = (KeycardDetailsListener) context;
            // The reply is requested as a raw ResponseBody and parsed by hand below, so an empty
            // reply can mean no keycards instead of causing a deserialization error.
            MivarioServiceFactory.getMivarioKeyService().getAllKeycardDetails(SessionManager.getSession().getToken())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                // A body of zero length counts as "no keycards":
                                // onKeycardsLoaded still fires, and the session's keycard map and
                                // primary id are left as they were.
                                if (response.body().contentLength() != 0) {
                                    // contentLength() is -1 when the length is unknown, as with
                                    // chunked replies, so such bodies also come here and are
                                    // parsed. A JSON empty array then yields an empty list and
                                    // still ends in onKeycardsLoaded.
                                    try {
                                        // TypeToken captures the generic ArrayList<KeycardDetails>
                                        // type so Gson builds KeycardDetails objects rather than
                                        // plain maps. string() reads and consumes the body, so it
                                        // is read exactly once.
                                        Type type = new TypeToken<ArrayList<KeycardDetails>>() {}.getType();
                                        List<KeycardDetails> keycardList = new GsonBuilder().create()
                                                .fromJson(response.body().string(), type);
                                        // reset the map if there are new cards to add
                                        if (!keycardList.isEmpty()) {
                                            // Clearing only when the new list has entries keeps
                                            // the previous cards if the server returns an empty
                                            // array. A JSON null body makes keycardList null, so
                                            // isEmpty throws and the catch below reports
                                            // onKeycardsLoadFailed.
                                            SessionManager.getSession().clearKeycardMap();
                                        }
                                        for (KeycardDetails cardDetails : keycardList) {
                                            // Each card is added under its fare media id, and the
                                            // same pass checks whether it is hotlisted while still
                                            // set as primary.
                                            SessionManager.getSession().addKeycardToMap(cardDetails.getFareMediaId(), cardDetails);
                                            // check to see if any hotlisted cards are currently set as the primary default card
                                            if (cardDetails.getIsHotlisted()) {
                                                // A hotlisted card cannot stay primary. Its id is
                                                // compared with the stored primary id and, on a
                                                // match, the stored id is blanked so the block below
                                                // picks a replacement.
                                                if (cardDetails.getFareMediaId()
                                                        .equals(SessionManager.getSession().getPrimaryFareMediaId(context))) {
                                                    SessionManager.getSession().setPrimaryFareMediaId(context, "");
                                                }
                                            }
                                        }

                                        // if there is no saved primary card, set the default primary card
                                        if (SessionManager.getSession().getPrimaryFareMediaId(context).isEmpty()) {
                                            // find the first non-hotlisted card
                                            for (KeycardDetails cardDetails : keycardList) {
                                                // Worked example: cards A (hotlisted and stored as
                                                // primary), B and C (not hotlisted), in that reply
                                                // order. The first loop blanks the primary id at A;
                                                // this loop then stores B and stops. If every card
                                                // is hotlisted, the primary id stays empty.
                                                if (!cardDetails.getIsHotlisted()) {
                                                    SessionManager.getSession().setPrimaryFareMediaId(context, cardDetails.getFareMediaId());
                                                    break;
                                                }
                                            }
                                        }

                                        // Called only after the map and the primary id have been
                                        // updated, so the listener sees the new state when it
                                        // reads the session.
                                        listener.onKeycardsLoaded();
                                    } catch (Exception e) {
                                        // Any exception in parsing or updating, including
                                        // malformed JSON, is turned into onKeycardsLoadFailed.
                                        // Changes already made to the map or the primary id before
                                        // the exception are not rolled back.
                                        Log.e(TAG, "Failed to parse keycard result into a List<KeycardDetails>: " + e);
                                        listener.onKeycardsLoadFailed();
                                    }
                                } else {
                                    Log.d(TAG, "Empty body - This user has no keycards");
                                    listener.onKeycardsLoaded();
                                }
                            } else {
                                // An unsuccessful status and a 2xx without a body both end in
                                // onSessionTimeout; only network failures reach
                                // onKeycardsLoadFailed.
                                Log.e(TAG, response.message());
                                listener.onSessionTimeout();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e(TAG, "Failed to get all keycards: " + t.getMessage());
                            listener.onKeycardsLoadFailed();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_keycard_details_no_network);
        }
    }

    public static void addKeycard(final Context context, String cardNumber, String pin, final String alias, String eulaTimestamp) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof AddKeycardListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement AddKeycardListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final AddKeycardListener listener = (AddKeycardListener) context;

            // The card number and PIN are encrypted with EncryptionManager; the alias and the EULA
            // timestamp string are sent as passed.
            final AddKeycardRequest request = new AddKeycardRequest(EncryptionManager.encrypt(cardNumber), EncryptionManager.encrypt(pin), alias, eulaTimestamp);

            MivarioServiceFactory.getMivarioKeyService().addKeycard(SessionManager.getSession().getToken(), request)
                    .enqueue(new Callback<AddKeycardResponse>() {
                        @Override
                        public void onResponse(Call<AddKeycardResponse> call, Response<AddKeycardResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                // The listener receives the alias and the plain card number from
                                // the method arguments, not values read from the reply.
                                listener.onKeycardAdded(alias, cardNumber);
                            } else {
                                if (response.errorBody() != null) {
                                    MivarioKeyErrorManager.handleAddKeycardFailed(context, listener, response.code(), response.errorBody());
                                } else {
                                    Log.e(TAG, "Failed to Add Keycard: null error body");
                                    listener.onAddKeycardFailed();
                                }
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<AddKeycardResponse> call, Throwable t) {
                            Log.e(TAG, "Failed to add keycard: " + request.toString() + " - " + t.getMessage());
                            listener.onAddKeycardFailed();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_add_keycard_no_network);
        }
    }

    public static void editKeycard(final Context context, final String fareMediaId, final String alias, final String pin) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof EditKeycardListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement EditKeycardListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final EditKeycardListener listener = (EditKeycardListener) context;

            // Either the alias or the pin may be empty, and the same request type carries both
            // kinds of edit; it is sent with the session token and the fare media id.
            EditKeycardRequest request = new EditKeycardRequest(alias, pin);

            MivarioServiceFactory.getMivarioKeyService().editKeycard(SessionManager.getSession().getToken(), fareMediaId, request)
                    .enqueue(new Callback<KeycardDetails>() {
                        @Override
                        public void onResponse(Call<KeycardDetails> call, Response<KeycardDetails> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                listener.onKeycardSaved();
                            } else {
                                if (response.errorBody() != null) {
                                    // The error handler depends on what the edit carried. A
                                    // non-empty pin selects handleChangePinFailed even if an alias
                                    // is also set; otherwise a non-empty alias selects
                                    // handleRenameCardFailed. Example: an alias set with a null
                                    // pin goes to the rename handler.
                                    if (pin != null && !pin.isEmpty()) {
                                        // call failed while changing pin
                                        MivarioKeyErrorManager.handleChangePinFailed(context, listener, response.code(), response.errorBody());
                                    } else if (alias != null && !alias.isEmpty()) {
                                        // call failed while renaming
                                        MivarioKeyErrorManager.handleRenameCardFailed(context, listener, response.code(), response.errorBody());
                                    }
                                } else {
                                    Log.e(TAG, "Failed to Edit Keycard: null error body");
                                    listener.onKeycardSaveFailed();
                                }
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<KeycardDetails> call, Throwable t) {
                            Log.e(TAG, "Failed to save keycard info for keycard " + fareMediaId + ": " + request.toString() + " - " + t.getMessage());
                            listener.onKeycardSaveFailed();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_edit_keycard_no_network);
        }
    }

    public static void editAutoload(final Context context, final String fareMediaId, String accountId, boolean isEnabled, String paymentProfileId, Double autoLoadAmount) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof EditAutoloadListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement EditAutoloadListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final EditAutoloadListener listener = (EditAutoloadListener) context;

            // AutoloadRequest is built from the enabled flag. The payment profile id and amount
            // are filled in only when enabling, so turning autoload off sets neither from this
            // method.
            AutoloadRequest autoloadRequest = new AutoloadRequest(isEnabled);

            if (isEnabled) {
                autoloadRequest.getAutoloadInfo().setPaymentProfileId(paymentProfileId);
                autoloadRequest.getAutoloadInfo().setAutoloadAmount(autoLoadAmount);
            }

            MivarioServiceFactory.getMivarioKeyService().changeAutoloadSettings(
                    SessionManager.getSession().getToken(), fareMediaId, accountId, autoloadRequest)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // A 2xx without a body goes to the else branch, where errorBody is
                            // null for a successful reply, and ends in onAutoloadUpdateFailure.
                            if (response.isSuccessful() && response.body() != null) {
                                listener.onAutoloadUpdateSuccess();
                            } else {
                                if (response.errorBody() != null) {
                                    MivarioKeyErrorManager.handleAutoloadFailed(context, listener, response.code(), response.errorBody());
                                } else {
                                    Log.e(TAG, "Failed to Save Autoload Changes: null error body");
                                    listener.onAutoloadUpdateFailure();
                                }
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e(TAG, "Failed to save autoload changes for keycard " + fareMediaId + ": " + autoloadRequest.toString() + " - " + t.getMessage());
                            listener.onAutoloadUpdateFailure();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_autoload_no_network);
        }
    }

    public static void hotlistKeycard(final Context context, final String fareMediaId, final String hotlistReason) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof HotlistKeycardListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement HotlistKeycardListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final HotlistKeycardListener listener = (HotlistKeycardListener) context;
            // The reason string is wrapped in a HotlistRequest and sent with the session token.
            // The session's keycard map is not updated here; getAllKeycards is where hotlisted
            // cards are removed as primary.
            MivarioServiceFactory.getMivarioKeyService().hotlistKeycard(SessionManager.getSession().getToken(),
                    fareMediaId, new HotlistRequest(hotlistReason))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                listener.onHotlistSuccess();
                            } else {
                                if (response.errorBody() != null) {
                                    MivarioKeyErrorManager.handleHotlistFailed(context, listener, response.code(), response.errorBody());
                                } else {
                                    Log.e(TAG, "Failed to Hotlist Keycard: null error body");
                                    listener.onHotlistFailure();
                                }
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e(TAG, "Failed to hotlist keycard " + fareMediaId + " for user: "
                                    + SessionManager.getSession().getContactId() + ": " + t.getMessage());
                            listener.onHotlistFailure();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_hotlist_no_network);
        }
    }

    public static void getKeycardTrips(final Context context, String fareMediaId,
                                       Date startDate, Date endDate, Double amount, String sortField,
                                       String sortDir, Integer page, Integer pageLimit) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof KeycardTripsListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement KeycardTripsListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final KeycardTripsListener listener = (KeycardTripsListener) context;

            // A new SimpleDateFormat per call keeps the formatter, which is not thread-safe, local
            // to this call. Locale.US keeps the digits ASCII on any device locale, giving
            // two-digit month, two-digit day and four-digit year separated by slashes.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            String formattedStartDate = null;
            String formattedEndDate = null;
            // A null start or end date stays null and is sent as null, so only the bounds that
            // were given are formatted.
            if (startDate != null) {
                formattedStartDate = formatter.format(startDate);
            }
            if (endDate != null) {
                formattedEndDate = formatter.format(endDate);
            }

            // an amount of -1 is sent as no amount filter
            if (amount != null && amount == -1) {
                // The comparison unboxes the Double, so -1.0 matches and becomes null, while
                // values such as 0.0 or 12.5 pass through unchanged.
                amount = null;
            }

            // All filters, the sort field and direction, and the page and page limit are forwarded
            // to the service call with the session token.
            MivarioServiceFactory.getMivarioKeyService().getKeycardTrips(SessionManager.getSession().getToken(), fareMediaId,
                    formattedStartDate, formattedEndDate, amount, sortField, sortDir, page, pageLimit)
                    .enqueue(new Callback<TripsResponse>() {
                        @Override
                        public void onResponse(Call<TripsResponse> call, Response<TripsResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                TripsResponse tripsResult = response.body();
                                listener.onKeycardTripsLoaded(tripsResult.getTotal(), tripsResult.getTripsTaken());
                            } else {
                                Log.e(TAG, response.message());
                                // As with the other reads, an error status or a 2xx without a body
                                // is treated as a session timeout; only network failures reach
                                // onKeycardTripsLoadFailed.
                                listener.onSessionTimeout();
                            }
                        }

                        @Override
                        public void onFailure(Call<TripsResponse> call, Throwable t) {
                            Log.e(TAG, "Failed to get trips taken for key card " + fareMediaId + ": " + t.getMessage());
                            listener.onKeycardTripsLoadFailed();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_trip_history_no_network);
        }
    }

    public static void getEligibleKeycardProducts(Context context, String fareMediaId, final FareProduct.PassFrequency shopModePeriodFilter) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof KeycardProductsListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement KeycardProductsListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final KeycardProductsListener listener = (KeycardProductsListener) context;

            // The period filter and the fixed "eligible" argument are both forwarded to the
            // service call with the session token and fare media id.
            MivarioServiceFactory.getMivarioKeyService().getEligibleKeycardProducts(SessionManager.getSession().getToken(), fareMediaId, shopModePeriodFilter, "eligible")
                    .enqueue(new Callback<Map<String, List<FareProduct>>>() {
                        @Override
                        public void onResponse(Call<Map<String, List<FareProduct>>> call, Response<Map<String, List<FareProduct>>> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                // The grouped map is handed over unchanged; an error status or a
                                // missing body ends in onSessionTimeout.
                                listener.onKeycardProductsLoaded(response.body());
                            } else {
                                Log.e(TAG, response.message());
                                listener.onSessionTimeout();
                            }
                        }

                        @Override
                        public void onFailure(Call<Map<String, List<FareProduct>>> call, Throwable t) {
                            Log.e(TAG, "Failed to get eligible keycard products for " + fareMediaId + ": " + t.getMessage());
                            listener.onKeycardProductsLoadFailed();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_keycard_products_no_network);
        }
    }

    public static void getOrderHistory(Context context, String fareMediaId, Date startDate, Date endDate, String sortField, String sortDir, Double amount, Integer page, Integer pageLimit) {
        // No connectivity test is made here. The listener check runs first, and the request is
        // always enqueued, so an offline attempt reports through onFailure and
        // onKeycardOrderHistoryLoadFailed.
        if (!(context instanceof KeycardOrderHistoryListener)) {
            IllegalArgumentException e = new IllegalArgumentException("Context must implement OrderHistoryListener");
            CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
            throw e;
        }
        final KeycardOrderHistoryListener listener = (KeycardOrderHistoryListener) context;

        // Uses the same date formatting and the same -1 amount rule as getKeycardTrips. Here the
        // service call takes the sort field and direction before the amount, matching this
        // method's own parameter order.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String formattedStartDate = null;
        String formattedEndDate = null;
        if (startDate != null) {
            formattedStartDate = formatter.format(startDate);
        }
        if (endDate != null) {
            formattedEndDate = formatter.format(endDate);
        }

        // an amount of -1 is sent as no amount filter
        if (amount != null && amount == -1) {
            amount = null;
        }

        MivarioServiceFactory.getMivarioKeyService().getOrders(SessionManager.getSession().getToken(), fareMediaId, formattedStartDate,
                formattedEndDate, sortField, sortDir, amount, page, pageLimit)
                .enqueue(new Callback<OrdersResponse>() {
                    @Override
                    public void onResponse(Call<OrdersResponse> call, Response<OrdersResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            OrdersResponse ordersResponse = response.body();
                            // Total and the current page of orders are forwarded as received; an
                            // error status or missing body ends in onSessionTimeout.
                            listener.onKeycardOrderHistoryLoaded(ordersResponse.getTotal(), ordersResponse.getOrders());
                        } else {
                            Log.e(TAG, response.message());
                            listener.onSessionTimeout();
                        }
                    }

                    @Override
                    public void onFailure(Call<OrdersResponse> call, Throwable t) {
                        Log.e(TAG, "Failed to get transaction history for user " +
                                SessionManager.getSession().getContactId() + ": " + t.getMessage());
                        listener.onKeycardOrderHistoryLoadFailed();
                    }
                });
    }

    public static void getOrderDetails(Context context, final OrdersResponse.Order order, final int position) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof OrderDetailsListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement OrderDetailsListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final OrderDetailsListener listener = (OrderDetailsListener) context;

            // Only the order id is sent; the order object and the position are kept by the
            // callback so they can be returned to the listener.
            MivarioServiceFactory.getMivarioKeyService().getOrderDetails(SessionManager.getSession().getToken(), order.getOrderId())
                    .enqueue(new Callback<OrdersResponse.Order>() {
                        @Override
                        public void onResponse(Call<OrdersResponse.Order> call, Response<OrdersResponse.Order> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                listener.onOrderDetailsLoaded(response.body(), position);
                            } else {
                                Log.e(TAG, response.message());
                                listener.onSessionTimeout();
                            }
                        }

                        @Override
                        public void onFailure(Call<OrdersResponse.Order> call, Throwable t) {
                            Log.e(TAG, "Failed to get order details for: " + order.getOrderNumber() + t.getMessage());
                            listener.onOrderDetailsLoadFailed(order, position);
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_order_history_no_network);
        }
    }

    public static void createPurchase(final Context context, final PurchaseRequest request) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof PurchaseListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement PurchaseListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final PurchaseListener listener = (PurchaseListener) context;

            MivarioServiceFactory.getMivarioKeyService().createPurchase(SessionManager.getSession().getToken(), request)
                    .enqueue(new Callback<PurchaseResponse>() {
                        @Override
                        public void onResponse(Call<PurchaseResponse> call, Response<PurchaseResponse> response) {
                            if (response.isSuccessful()) {
                                // The amount is read from the first payment profile of the request
                                // before the body is checked, so the request needs at least one
                                // payment profile. Example: a request whose first profile pays
                                // 2.50 reports 2.50 with the server's order number.
                                Double amount = request.getOrderInfo().getPaymentProfiles().get(0).getPaymentAmount();
                                if ((response.body() != null)) {
                                    listener.onPurchaseSuccess(response.body().getOrderNumber(), amount);
                                } else {
                                    Log.e(TAG, "Checkout Failure: no order number");
                                    // A 2xx without a body counts as a failed purchase, because
                                    // there is no order number to report.
                                    listener.onPurchaseFailed();
                                }
                            } else {
                                if (response.errorBody() != null) {
                                    MivarioKeyErrorManager.handleCheckoutFailed(context, listener, response.code(), response.errorBody());
                                } else {
                                    Log.e(TAG, "Checkout Failure: null error body");
                                    listener.onPurchaseFailed();
                                }
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<PurchaseResponse> call, Throwable t) {
                            // The log line reads the first product id, so the request needs at
                            // least one product for this failure path to reach the listener.
                            Log.e(TAG, "Failed to purchase fare product " + request.getOrderInfo().getProducts().get(0).getProductId() + ": " + t.getMessage());
                            listener.onPurchaseFailed();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_checkout_no_network);
        }
    }

    public static void logoutMivarioKeyAccount(Context context) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof LogoutListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement LogoutListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final LogoutListener listener = (LogoutListener) context;

            MivarioServiceFactory.getMivarioKeyService().logout(SessionManager.getSession().getToken())
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                // The local session ends only after the server confirms the
                                // logout, and before the listener runs, so onLogoutSuccess is
                                // called after endSession has run.
                                SessionManager.endSession();
                                listener.onLogoutSuccess();
                            } else {
                                Log.e(TAG, response.message());
                                // An unsuccessful status leaves the local session in place and
                                // reports a session timeout.
                                listener.onSessionTimeout();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            CrashlyticsManager.log(Log.ERROR, TAG, "Failed logout: " + t.toString());
                            listener.onLogoutFailure();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_logout_no_network);
        }
    }


    public static void validateAccountDetails(final Context context, String accountId) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof ValidateAccountListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement ValidateAccountListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final ValidateAccountListener listener = (ValidateAccountListener) context;

            // The account id is wrapped in a request that is sent without any session token.
            AccountDetailsRequest accountDetailsRequest = new AccountDetailsRequest(accountId);

            MivarioServiceFactory.getMivarioKeyService().validateAccountDetails(accountDetailsRequest)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                listener.onValidationSuccess();
                            } else if (response.errorBody() != null) {
                                try {
                                    // The error body is parsed into a ValidationErrorResponse for
                                    // the listener; string() reads it once. An IOException while
                                    // reading it is logged and reported as a failure with null.
                                    ValidationErrorResponse errorResponse = new GsonBuilder().create()
                                            .fromJson(response.errorBody().string(), ValidationErrorResponse.class);
                                    listener.onValidationFailure(errorResponse);
                                } catch (IOException e) {
                                    CrashlyticsManager.logException(TAG, e);
                                    listener.onValidationFailure(null);
                                }
                            } else {
                                Log.e(TAG, "Account Details Validation Failed: null error response body");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e(TAG, "Failed account details validation: " + t.getMessage());
                            listener.onValidationFailure(null);
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_validate_account_details_no_network);
        }
    }

    public static void validatePersonalInformation(final Context context, String firstName, String lastName, String birthDate) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof ValidateAccountListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement ValidateAccountListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final ValidateAccountListener listener = (ValidateAccountListener) context;

            // The first name, last name and birth date string are sent as given, with no date
            // formatting here. The reply is handled the same way as in validateAccountDetails.
            PersonalInformationRequest request = new PersonalInformationRequest(firstName, lastName, birthDate);

            MivarioServiceFactory.getMivarioKeyService().validatePersonalInformation(request)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                listener.onValidationSuccess();
                            } else if (response.errorBody() != null) {
                                try {
                                    ValidationErrorResponse errorResponse = new GsonBuilder().create()
                                            .fromJson(response.errorBody().string(), ValidationErrorResponse.class);
                                    listener.onValidationFailure(errorResponse);
                                } catch (IOException e) {
                                    CrashlyticsManager.logException(TAG, e);
                                    listener.onValidationFailure(null);
                                }
                            } else {
                                Log.e(TAG, "Personal Information Validation Failed: null error response body");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e(TAG, "Failed personal information validation: " + t.getMessage());
                            listener.onValidationFailure(null);
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_validate_account_details_no_network);
        }
    }

    public static void createAccount(final Context context, CreateAccountRequest request) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof CreateAccountListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement CreateAccountListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final CreateAccountListener listener = (CreateAccountListener) context;

            // The caller-built request is sent with no token; any 2xx counts as created, because
            // the raw body is never read.
            MivarioServiceFactory.getMivarioKeyService().createAccount(request).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        listener.onAccountCreatedSuccess();
                    } else {
                        if (response.errorBody() != null) {
                            MivarioKeyErrorManager.handleCreateAccountFailed(context, listener, response.code(), response.errorBody());
                        } else {
                            Log.e(TAG, "Account Creation Failed: null error body");
                            listener.onAccountCreatedFailure();
                        }
                        Log.e(TAG, response.message());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "Failed to create account: " + t.getMessage());
                    listener.onAccountCreatedFailure();
                }
            });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_create_account_no_network);
        }
    }

    public static void resendActivationLink(final Context context, String contactId) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            if (!(context instanceof ResendActivationListener)) {
                IllegalArgumentException e = new IllegalArgumentException("Context must implement ResendActivationListener");
                CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
                throw e;
            }
            final ResendActivationListener listener = (ResendActivationListener) context;

            // Only the contact id is sent; success needs a 2xx with a body, and a bodiless 2xx
            // ends in onResendFailure.
            MivarioServiceFactory.getMivarioKeyService().resendAccountConfirmationLink(new ResendActivationLinkRequest(contactId))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                listener.onResendSuccess();
                            } else {
                                if (response.errorBody() != null) {
                                    MivarioKeyErrorManager.handleResendActivationLinkFailed(context, listener, response.code(), response.errorBody());
                                } else {
                                    Log.e(TAG, "Resending of Activation Link Failed: null error body");
                                    listener.onResendFailure();
                                }
                                Log.e(TAG, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e(TAG, "Failed to resend activation link: " + t.getMessage());
                            listener.onResendFailure();
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_resend_activation_link_no_network);
        }
    }

    /**
     * Needs no listener, since the result is stored in EncryptionHelper. A server key is installed
     * when a reply has a body, and an error status, a missing body or a network failure falls back
     * to EncryptionHelper's default key. Offline, only a toast is shown and no key is set here.
     */
    public static void getEncryptionKey(final Context context) {
        if (GeneralUtils.isConnectedToInternet(context)) {
            MivarioServiceFactory.getMivarioKeyService().getEncryptionKey()
                    .enqueue(new Callback<EncryptionResponse>() {
                        @Override
                        public void onResponse(Call<EncryptionResponse> call,
                                               Response<EncryptionResponse> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                try {
                                    // setRsaEncryptionKey declares NoSuchAlgorithmException and
                                    // InvalidKeySpecException for building the key from the
                                    // reply's public key. Either one is printed, and the default
                                    // key is not applied on that path.
                                    EncryptionHelper.setRsaEncryptionKey(response.body().getPublicKey());
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                } catch (InvalidKeySpecException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                CrashlyticsManager.log(Log.ERROR, TAG, "Encryption Key Fetch Failed: " + response.message());
                                try {
                                    // An unsuccessful status or a reply without a body is logged
                                    // to Crashlytics, and the built-in default key is used
                                    // instead.
                                    EncryptionHelper.useDefaultRsaEncryptionKey();
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                } catch (InvalidKeySpecException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<EncryptionResponse> call, Throwable t) {
                            CrashlyticsManager.log(Log.ERROR, TAG, "Failed to fetch encryption key: " + t.getMessage());
                            try {
                                // A network-level failure also falls back to the default key, so
                                // later encryption has some key set even when the fetch never
                                // reached the server.
                                EncryptionHelper.useDefaultRsaEncryptionKey();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (InvalidKeySpecException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_no_network);
        }
    }
}
