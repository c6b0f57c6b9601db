/*
 * Wraps each mobile-ticketing web call in a static method that builds or forwards a request,
 * enqueues it asynchronously through the service returned by MivarioServiceFactory, and reports
 * the outcome to a listener interface declared just above it. Some methods take a Context that
 * must itself implement the matching listener, and any other Context is rejected with an
 * IllegalArgumentException before anything is sent; the rest take the listener directly. Every
 * call except device registration and QR formatting reads the token from SessionManager's current
 * session when the request is built, so a session must already exist. enableMobileTicketing
 * replaces that session with the refreshed token it receives, and ticketUpdates writes ticket data
 * back into it. In enableMobileTicketing, buyMobileTickets, ticketUpdates, activateTickets and
 * getActiveTickets, an HTTP failure with an error body is first handed to
 * MobileTicketingErrorManager, and the listener's failure callback still runs afterwards.
 */
package org.mivario.android.app.ticketing;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.mivario.android.app.R;
import org.mivario.android.app.septakey.MivarioKeyServiceManager;
import org.mivario.android.app.septakey.authentication.SessionManager;
import org.mivario.android.app.services.apiinterfaces.MivarioServiceFactory;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.barcode.QRFormatRequest;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.barcode.QRFormatResponse;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.buy.TicketPurchaseRequest;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.buy.TicketPurchaseResponse;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.fare.FareDetailsRequest;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.fare.FareDetailsResponse;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.ActivateTicketRequest;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.ActiveTicketResponse;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketUpdateResponse;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketUpdatesRequest;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.registerdevice.EnableMobileTicketingRequest;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.registerdevice.RegisterDeviceRequest;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.registerdevice.RegisterDeviceResponse;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.reversal.ReversalRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.authentication.LoginResponse;
import org.mivario.android.app.services.apiinterfaces.model.septakey.order.OrdersResponse;
import org.mivario.android.app.support.AnalyticsManager;
import org.mivario.android.app.support.CrashlyticsManager;
import org.mivario.android.app.support.GeneralUtils;
import org.mivario.android.app.ticketing.error.MobileTicketingErrorManager;
import org.mivario.android.app.ticketing.registration.RetryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Initiate a request to get api data, and handle the results with the listener interfaces below
 */
public abstract class MobileTicketingServiceManager {

    /**
     * Serves both as the Android log tag and as the source name given to
     * AnalyticsManager.logCustomEvent.
     */
    private static final String TAG = MobileTicketingServiceManager.class.getSimpleName();
    /**
     * Handed to RetryCallback together with the call in registerDevice; registerDeviceChain does
     * not use it and makes a single attempt.
     */
    private static final int REGISTER_DEVICE_RETRIES = 3;

    /**
     * Implemented by the Context passed to registerDevice; the success callback receives the body
     * from RetryCallback's final response as it is.
     */
    public interface RegisterDeviceListener {
        void onRegisterDeviceSuccess(final RegisterDeviceResponse registerDeviceResponse);
        void onRegisterDeviceFailure();
    }

    /**
     * Registers the device with retries and has no connectivity pre-check, unlike
     * registerDeviceChain; the Context doubles as the result listener.
     */
    public static void registerDevice(final Context context, final RegisterDeviceRequest registerDeviceRequest) {
        // The type check runs before any network work, so a wrong Context fails at once on the
        // caller's thread, is logged to Crashlytics, and is then rethrown.
        if (!(context instanceof RegisterDeviceListener)) {
            IllegalArgumentException e = new IllegalArgumentException("Context must implement RegisterDeviceListener");
            CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
            throw e;
        }

        // The cast cannot fail after the check above; the final local lets the anonymous callback
        // reach the listener later.
        final RegisterDeviceListener listener = (RegisterDeviceListener) context;

        Log.d(TAG, "message from registerDevice API call");
        Call<RegisterDeviceResponse> call = MivarioServiceFactory.getMobileTicketService().registerDevice(registerDeviceRequest);
        // Only the final outcome is handled here: on success an analytics event labelled
        // Normal_Registration_Success is logged and the body is passed on; on failure the error
        // text RetryCallback supplies is logged and the listener is told of the failure.
        RetryCallback<RegisterDeviceResponse> callback = new RetryCallback<RegisterDeviceResponse>(call, REGISTER_DEVICE_RETRIES) {
            @Override
            public void onFinalResponse(Call<RegisterDeviceResponse> call, Response<RegisterDeviceResponse> response) {
                AnalyticsManager.logCustomEvent(TAG, "Mobile_Ticketing_Actions", "Normal_Registration_Success", null);
                listener.onRegisterDeviceSuccess(response.body());
            }
            @Override
            public void onFinalFailure(Call<RegisterDeviceResponse> call, String error) {
                CrashlyticsManager.log(Log.ERROR, TAG, "Failed to register device: " + error);
                listener.onRegisterDeviceFailure();
            }
        };
        // enqueue returns immediately, and Retrofit on Android delivers the callback later on the
        // main thread, so the listener methods run after registerDevice has returned.
        call.enqueue(callback);
    }

    /**
     * A separate listener from RegisterDeviceListener, so one Context can implement both and tell
     * a chained registration apart; its success is logged under Chained_Registration_Success.
     */
    public interface ChainedRegisterDeviceListener {
        void onChainedRegisterDeviceSuccess(final RegisterDeviceResponse registerDeviceResponse);
        void onChainedRegisterDeviceFailure();
    }

    /**
     * Makes one registration attempt without RetryCallback, and only if the device reports an
     * internet connection.
     */
    public static void registerDeviceChain(final Context context, final RegisterDeviceRequest registerDeviceRequest) {
        if (!(context instanceof ChainedRegisterDeviceListener)) {
            IllegalArgumentException e = new IllegalArgumentException("Context must implement ChainedRegisterDeviceListener");
            CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
            throw e;
        }

        final ChainedRegisterDeviceListener listener = (ChainedRegisterDeviceListener) context;

        // With no connection only a toast is shown, and neither listener callback fires, so a
        // caller waiting on the listener gets no answer in that case.
        if (GeneralUtils.isConnectedToInternet(context)) {
            MivarioServiceFactory.getMobileTicketService().registerDevice(registerDeviceRequest).enqueue(new Callback<RegisterDeviceResponse>() {
                @Override
                public void onResponse(Call<RegisterDeviceResponse> call, Response<RegisterDeviceResponse> response) {

                    // Success needs both a 2xx status and a non-null body; a 2xx response with an
                    // empty body takes the failure branch.
                    if (response.isSuccessful() && response.body() != null) {
                        AnalyticsManager.logCustomEvent(TAG, "Mobile_Ticketing_Actions", "Chained_Registration_Success", null);
                        listener.onChainedRegisterDeviceSuccess(response.body());
                    } else {
                        if (response.errorBody() != null) {
                            Log.e(TAG, "registerDeviceChain Failed: " + response.errorBody());
                        } else {
                            Log.e(TAG, "registerDeviceChain Failed: null error body");
                        }
                        Log.e(TAG, response.message());
                        listener.onChainedRegisterDeviceFailure();
                    }
                }

                @Override
                public void onFailure(Call<RegisterDeviceResponse> call, Throwable t) {
                    CrashlyticsManager.log(Log.ERROR, TAG, "Failed registerDeviceChain: " + t.toString());
                    listener.onChainedRegisterDeviceFailure();
                }
            });
        } else {
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_no_network);
        }
    }

    /**
     * Extends SessionTimeoutListener, so implementers must also provide its callbacks; the
     * listener is handed to MobileTicketingErrorManager as that type on HTTP failures.
     */
    public interface EnableMobileTicketingListener extends MivarioKeyServiceManager.SessionTimeoutListener {
        void onEnableMobileTicketingSuccess();
        void onEnableMobileTicketingFailure();
    }

    /**
     * Sends the e-mail and product code with the current session token; it does no connectivity
     * check and needs no Context.
     */
    public static void enableMobileTicketing(final EnableMobileTicketingListener listener, String eMail, String productCode) {

        EnableMobileTicketingRequest enableMobileTicketingRequest =
            new EnableMobileTicketingRequest(eMail, productCode);

        MivarioServiceFactory.getMobileTicketService()
            .enableMobileTicketing(SessionManager.getSession().getToken(), enableMobileTicketingRequest)
            .enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        // Update the session based on the enable response:
                        LoginResponse loginResponse = response.body();
                        // The metadata and the token response are both read without null checks,
                        // so a successful body is expected to carry both.
                        LoginResponse.Metadata metadata = loginResponse.getMetadata();
                        final String token = loginResponse.getTokenResponse().getAccessToken();
                        final String contactID = metadata.getContactId();
                        final String name = metadata.getFullName();
                        final String username = metadata.getUsername();
                        final String masUt = metadata.getMasUt();
                        // The old session is ended before the new one starts with the returned
                        // token and user details; later calls in this class read the token at
                        // request time, so they pick up the new one.
                        SessionManager.endSession();
                        SessionManager.startSession(token, contactID, name, username, masUt);

                        // Fires only after the session has been replaced, so the listener already
                        // sees the new session.
                        listener.onEnableMobileTicketingSuccess();
                    } else {
                        if (response.errorBody() != null) {
                            // The error manager gets the listener, the HTTP code and the raw error
                            // body; whatever it does, the failure callback below still runs for
                            // every unsuccessful response.
                            MobileTicketingErrorManager.handleEnableMobileTicketingFailed(listener, response.code(), response.errorBody());
                        } else {
                            // Without an error body, nothing is passed to the error manager; only
                            // the log lines run before the failure callback.
                            Log.e(TAG, "enableMobileTicketing Failed: null error body");
                        }
                        Log.e(TAG, response.message());
                        listener.onEnableMobileTicketingFailure();
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    CrashlyticsManager.log(Log.ERROR, TAG, "Failed enableMobileTicketing: " + t.toString());
                    listener.onEnableMobileTicketingFailure();
                }
            });
    }

    /**
     * Carries the parsed fields of the first fare returned; fullPrice is always equal to amount in
     * this class.
     */
    public interface GetFareDetailsListener extends MivarioKeyServiceManager.SessionTimeoutListener {
        void onGetFareDetailsSuccess(final int amount, final int remainingPurchases, final String ticketTypeId, final int fullPrice, final String riderType, final String discountType);
        void onGetFareDetailsFailure();
    }

    /**
     * Fetches the fare for the given request with the current session token, provided the device
     * has an internet connection; the Context must implement GetFareDetailsListener.
     */
    public static void  getFareDetails(final Context context, final FareDetailsRequest fareDetailsRequest) {
        if (!(context instanceof GetFareDetailsListener)) {
            IllegalArgumentException e = new IllegalArgumentException("Context must implement GetFareDetailsListener");
            CrashlyticsManager.log(Log.ERROR, TAG, e.toString());
            throw e;
        }
        final GetFareDetailsListener listener = (GetFareDetailsListener) context;

        if (GeneralUtils.isConnectedToInternet(context)) {
            MivarioServiceFactory.getMobileTicketService().getFareDetails(SessionManager.getSession().getToken(), fareDetailsRequest).enqueue(new Callback<FareDetailsResponse>() {
            @Override
            public void onResponse(Call<FareDetailsResponse> call, Response<FareDetailsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    int amount;
                    int remainingPurchases;
                    String ticketTypeId;
                    String riderType;
                    String discountType;
                    FareDetailsResponse fareDetailsResponse = response.body();
                    List<FareDetailsResponse.Fares> fares = fareDetailsResponse.getFares();
                    // An empty fares list is reported as a failure; with several fares, all but
                    // the first are ignored.
                    if (fares.size() > 0 ) {
                        // only the first fare is used
                        FareDetailsResponse.Fares fare = fares.get(0);
                        Log.d(TAG, "Fare details returned: " + fare.getPrice() + fare.getMaxQty());
                        // Price and maximum quantity arrive as strings and must hold whole-number
                        // text, since Integer.parseInt throws NumberFormatException otherwise; for
                        // example "250" becomes 250.
                        amount = Integer.parseInt(fare.getPrice());
                        remainingPurchases = Integer.parseInt(fare.getMaxQty());
                        ticketTypeId = fare.getTicketTypeId();
                        // Parsed from the same price string as amount, so both arguments always
                        // carry the same number.
                        int fullPrice = Integer.parseInt(fare.getPrice());// same as amount
                        riderType = fare.getRiderType();
                        discountType = fare.getDiscountType();

                        listener.onGetFareDetailsSuccess(amount, remainingPurchases, ticketTypeId, fullPrice, riderType, discountType);
                    } else {
                        Log.e(TAG, "getFareDetails result array is empty");
                        listener.onGetFareDetailsFailure();
                    }
                } else {
                    if (response.errorBody() != null) {
                        // Only the error body object is logged here; unlike the ticketing calls
                        // below, no error manager is involved for fare details.
                        Log.e(TAG, "getfaredetails Failed: " + response.errorBody());
                    } else {
                        Log.e(TAG, "getfaredetails Failed: null error body");
                    }
                    Log.e(TAG, response.message());
                    listener.onGetFareDetailsFailure();
                }
            }

            @Override
            public void onFailure(Call<FareDetailsResponse> call, Throwable t) {
                CrashlyticsManager.log(Log.ERROR, TAG, "Failed getfaredetails: " + t.toString());
                listener.onGetFareDetailsFailure();
            }
        });
        } else {
            // No network means a toast only, with no listener callback.
            GeneralUtils.showNoNetworkConnectionToast(context, R.string.error_msg_no_network);
        }
    }

    /**
     * trackingId is the server order number on success and the caller's purchaseNumber on failure;
     * needToRegister is passed as false on every failure path in this class.
     */
    public interface BuyMobileTicketListener extends MivarioKeyServiceManager.SessionTimeoutListener {
        void onBuyMobileTicketSuccess(String trackingId, Double paymentAmount, int ticketCount);
        void onBuyMobileTicketFailure(String trackingId, boolean needToRegister);
    }

    /**
     * Sends the purchase with the current session token; purchaseNumber is used only to identify
     * the attempt in failure reports.
     */
    public static void buyMobileTickets(final BuyMobileTicketListener listener, final TicketPurchaseRequest ticketPurchaseRequest, final String purchaseNumber) {

        MivarioServiceFactory.getMobileTicketService().buyMobileTickets(SessionManager.getSession().getToken(), ticketPurchaseRequest).enqueue(new Callback<TicketPurchaseResponse>() {
            @Override
            public void onResponse(Call<TicketPurchaseResponse> call, Response<TicketPurchaseResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The amount is taken from the request's first payment profile, not from the
                    // response, so the request must contain at least one profile or get(0) throws
                    // IndexOutOfBoundsException.
                    Double paymentAmount = ticketPurchaseRequest.getPaymentProfiles().get(0).getPaymentAmount();
                    // The count is the size of the returned ticket list, so a response with two
                    // tickets reports 2.
                    int ticketCount = response.body().getTicketList().size();
                    if (response.body() != null) {
                        // The server's order number becomes the trackingId passed to the success
                        // callback.
                        final String orderNumber = response.body().getOrderNumber();
                        listener.onBuyMobileTicketSuccess(orderNumber, paymentAmount, ticketCount);
                    } else {
                        Log.e(TAG, "Buy Mobile ticket Failure: no orderNumber number");
                        // This shouldn't ever happen.
                        listener.onBuyMobileTicketFailure(purchaseNumber, false);
                    }
                } else {
                    if (response.errorBody() != null) {
                        // Unlike the other error-manager calls, the purchase number is passed too,
                        // so the handler can relate the error to this purchase attempt.
                        MobileTicketingErrorManager.handleBuyMobileTicketsFailed(listener, response.code(), response.errorBody(), purchaseNumber);
                    } else {
                        Log.e(TAG, "buyMobileTickets Failed: null error body");
                    }
                    Log.e(TAG, response.message());
                    // Runs after the error manager for every unsuccessful response, with or
                    // without an error body.
                    listener.onBuyMobileTicketFailure(purchaseNumber, false);
                }
            }

            @Override
            public void onFailure(Call<TicketPurchaseResponse> call, Throwable t) {
                CrashlyticsManager.log(Log.ERROR, TAG, "Failed buyMobileTickets: " + t.toString());
                listener.onBuyMobileTicketFailure(purchaseNumber, false);
            }
        });
    }

    public interface ReversalListener extends MivarioKeyServiceManager.SessionTimeoutListener {
        void onReversalSuccess();
        void onReversalFailure();
    }

    /**
     * Sends a reversal with the current session token; the response body is never read.
     */
    public static void reversal(final ReversalListener listener, final ReversalRequest reversalRequest) {

        MivarioServiceFactory.getMobileTicketService().reversal(SessionManager.getSession().getToken(),  reversalRequest).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only the HTTP status decides the outcome, so any 2xx counts as success even with
                // an empty body, and no error manager is consulted on failure.
                if (response.isSuccessful()) {
                    listener.onReversalSuccess();
                } else {
                    Log.e(TAG, response.message());
                    listener.onReversalFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CrashlyticsManager.log(Log.ERROR, TAG, "Reversal Failure: " + t.toString());
                listener.onReversalFailure();
            }
        });
    }

    public interface TicketUpdatesListener extends MivarioKeyServiceManager.SessionTimeoutListener {
        void onTicketUpdatesSuccess(List<MobileTicket> tickets);
        void onTicketUpdatesFailure();
    }

    /**
     * Fetches ticket updates for the current session; the request value is fixed, so callers only
     * supply the listener.
     */
    public static void ticketUpdates(final TicketUpdatesListener listener) {

        TicketUpdatesRequest ticketUpdatesRequest = new TicketUpdatesRequest("0");

        MivarioServiceFactory.getMobileTicketService().ticketUpdates(SessionManager.getSession().getToken(),  ticketUpdatesRequest).enqueue(new Callback<TicketUpdateResponse>() {
            @Override
            public void onResponse(Call<TicketUpdateResponse> call, Response<TicketUpdateResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Inactive tickets and the ticket version are stored in the session before the
                    // listener runs, while only the active tickets are passed to it directly;
                    // callers wanting inactive tickets read them from the session.
                    SessionManager.getSession().setInactiveTicketList(response.body().getInactiveTickets());
                    SessionManager.getSession().setTicketVersion(response.body().getTicketVersion());

                    listener.onTicketUpdatesSuccess(response.body().getActiveTickets());
                } else {
                    if (response.errorBody() != null) {
                        // The error manager is consulted only when an error body exists; the
                        // failure callback below runs in both cases.
                        MobileTicketingErrorManager.handleTicketUpdatesFailed(listener, response.code(), response.errorBody());
                    }

                    Log.e(TAG, response.message());
                    listener.onTicketUpdatesFailure();
                }
            }

            @Override
            public void onFailure(Call<TicketUpdateResponse> call, Throwable t) {
                // Transport failures are written only to the Android log, not to Crashlytics, and
                // then reported as a plain failure.
                Log.e(TAG, "Failed to get ticket updates: " + t.getMessage());

                listener.onTicketUpdatesFailure();
            }
        });
    }

    public interface ActivateTicketListener extends MivarioKeyServiceManager.SessionTimeoutListener {
        void onActivateTicketSuccess(final ActiveTicketResponse activeTicketResponse);
        void onActivateTicketFailure();
    }

    /**
     * Sends the activation request with the current session token and passes the whole response
     * body to the listener on success.
     */
    public static void activateTickets(final ActivateTicketListener listener, final ActivateTicketRequest activateTicketRequest) {

        MivarioServiceFactory.getMobileTicketService().activateTickets(SessionManager.getSession().getToken(),  activateTicketRequest).enqueue(new Callback<ActiveTicketResponse>() {
            @Override
            public void onResponse(Call<ActiveTicketResponse> call, Response<ActiveTicketResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onActivateTicketSuccess(response.body());
                } else {
                    if (response.errorBody() != null) {
                         // Called only when an error body exists; afterwards the failure callback
                         // runs whether or not it did.
                         MobileTicketingErrorManager.handleActivateTicketsFailed(listener, response.code(), response.errorBody());
                    }
                    Log.e(TAG, response.message());
                    listener.onActivateTicketFailure();
                }
            }

            @Override
            public void onFailure(Call<ActiveTicketResponse> call, Throwable t) {
                Log.e(TAG, "Failed to activate ticket(s): " + t.getMessage());

                listener.onActivateTicketFailure();
            }
        });
    }

    // No Session Timeout
    // No errorBody
    public interface QrFormatListener {
        void onQrFormatFailure();
        void onQrFormatSuccess(final QRFormatResponse qrFormatResponse);
    }

    /**
     * Sends the QR format request without a session token; every outcome other than a 2xx with a
     * body, including transport errors, ends in onQrFormatFailure.
     */
    public static void qrCodeFormat(final QrFormatListener listener, final QRFormatRequest qrFormatRequest) {

        MivarioServiceFactory.getMobileTicketService().qrCodeFormat(qrFormatRequest).enqueue(new Callback<QRFormatResponse>() {
            @Override
            public void onResponse(Call<QRFormatResponse> call, Response<QRFormatResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onQrFormatSuccess(response.body());
                } else {
                    // Reached both for a non-2xx status and for a 2xx response with no body.
                    Log.e(TAG, "QR Format Response body is empty, cannot proceed");
                    listener.onQrFormatFailure();
                }
            }

            @Override
            public void onFailure(Call<QRFormatResponse> call, Throwable t) {
                Log.e(TAG, "Failed to Format QR code: " + t.getMessage());

                listener.onQrFormatFailure();
            }
        });
    }

    public interface GetActiveTicketsListener extends MivarioKeyServiceManager.SessionTimeoutListener {
        void onGetActiveTicketsSuccess(ActiveTicketResponse activeTicketResponse);
        void onGetActiveTicketFailure();
    }

    /**
     * Get the user's active tickets
     */
    public static void getActiveTickets(final GetActiveTicketsListener listener) {

        MivarioServiceFactory.getMobileTicketService().getActiveTickets(SessionManager.getSession().getToken()).enqueue(new Callback<ActiveTicketResponse>() {
            @Override
            public void onResponse(Call<ActiveTicketResponse> call, Response<ActiveTicketResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onGetActiveTicketsSuccess(response.body());
                } else {
                    if (response.errorBody() != null) {
                        // Receives the listener, the status code and the error body; the failure
                        // callback below still fires afterwards.
                        MobileTicketingErrorManager.handleGetActiveTicketsFailed(listener, response.code(), response.errorBody());
                    }
                    Log.e(TAG, response.message());
                    listener.onGetActiveTicketFailure();
                }
            }

            @Override
            public void onFailure(Call<ActiveTicketResponse> call, Throwable t) {
                Log.e(TAG, "Failed to get active tickets: " + t.getMessage());

                listener.onGetActiveTicketFailure();
            }
        });
    }

    /**
     * total is the overall count reported by the server, alongside the orders list the response
     * returns.
     */
    public interface GetOrderHistoryListener extends MivarioKeyServiceManager.SessionTimeoutListener {
        void onTicketingOrderHistoryLoaded(Integer total, List<OrdersResponse.Order> orders);
        void onTicketingOrderHistoryLoadFailed();
    }

    /**
     * Search text, status, page and page size are forwarded unchanged, and each date is either
     * formatted or left null.
     */
    public static void getOrderHistory(final GetOrderHistoryListener listener, final String searchText, final Date startDate, final Date endDate, final String status, final Integer page, final Integer pageSize) {
        // Built per call as a local, since SimpleDateFormat is not thread-safe; the US locale
        // keeps the month/day/four-digit-year output in ASCII digits regardless of device
        // settings.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String sDate = null;
        String eDate = null;
        // A null start or end date stays null and is passed to getOrders as null instead of being
        // formatted.
        if (startDate != null) {
            sDate = simpleDateFormat.format(startDate);
        }
        if (endDate != null) {
            eDate = simpleDateFormat.format(endDate);
        }

        MivarioServiceFactory.getMobileTicketService().getOrders(SessionManager.getSession().getToken(), searchText, sDate, eDate, status, page, pageSize).enqueue(new Callback<OrdersResponse>() {
            @Override
            public void onResponse(Call<OrdersResponse> call, Response<OrdersResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    OrdersResponse ordersResponse = response.body();

                    listener.onTicketingOrderHistoryLoaded(ordersResponse.getTotal(), ordersResponse.getOrders());
                } else {
                    // Any non-2xx status or empty body is reported as a session timeout, not as a
                    // load failure; only transport errors reach onTicketingOrderHistoryLoadFailed.
                    Log.e(TAG, response.message());
                    listener.onSessionTimeout();
                }
            }

            @Override
            public void onFailure(Call<OrdersResponse> call, Throwable t) {
                // The contact id is read from the session when the failure arrives, so the session
                // must still exist at that point.
                Log.e(TAG, "Failed to get transaction history for user " + SessionManager.getSession().getContactId() + ": " + t.getMessage());

                listener.onTicketingOrderHistoryLoadFailed();
            }
        });
    }

    /**
     * position is returned unchanged in both callbacks, so the caller can match the answer to the
     * item it asked about.
     */
    public interface GetOrderHistoryDetailsListener extends MivarioKeyServiceManager.SessionTimeoutListener {
        void onTicketingOrderDetailsLoaded(OrdersResponse.Order order, int position);
        void onTicketingOrderDetailsLoadFailed(OrdersResponse.Order order, int position);
    }

    /**
     * Looks up one order by its id; order must be non-null, since its id is read at once and its
     * number is read again on failure.
     */
    public static void getOrderDetails(final GetOrderHistoryDetailsListener listener, final OrdersResponse.Order order, final int position) {
        MivarioServiceFactory.getMobileTicketService().getOrderDetails(SessionManager.getSession().getToken(), order.getOrderId()).enqueue(new Callback<OrdersResponse.Order>() {
            @Override
            public void onResponse(Call<OrdersResponse.Order> call, Response<OrdersResponse.Order> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The loaded order is the response body, a new object, so callers replace the
                    // item at position instead of finding the original order updated.
                    listener.onTicketingOrderDetailsLoaded(response.body(), position);
                } else {
                    Log.e(TAG, response.message());
                    // As in getOrderHistory, any non-2xx status or empty body is reported as a
                    // session timeout.
                    listener.onSessionTimeout();
                }
            }

            @Override
            public void onFailure(Call<OrdersResponse.Order> call, Throwable t) {
                Log.e(TAG, "Failed to get order details for: " + order.getOrderNumber() + t.getMessage());

                // On transport failure the original order is echoed back with its position, since
                // no details were received.
                listener.onTicketingOrderDetailsLoadFailed(order, position);
            }
        });
    }
}
