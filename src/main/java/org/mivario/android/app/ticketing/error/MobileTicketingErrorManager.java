package org.mivario.android.app.ticketing.error;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.mivario.android.app.septakey.error.MIVARIOKeyAPIErrorResponse;
import org.mivario.android.app.septakey.error.MivarioKeyErrors;
import org.mivario.android.app.support.CrashlyticsManager;
import org.mivario.android.app.ticketing.MobileTicketingServiceManager;

/**
 * Static helpers that turn a failed mobile ticketing response into a log entry and, for some
 * status codes, a listener callback. Each handler reads the error body once, so it must not be
 * read again by the caller afterwards.
 */
public class MobileTicketingErrorManager {

    private static final String TAG = "MivarioKeyErrorManager";

    /**
     * Only a 401 reaches the listener; every other status is logged at most, so the screen gets no
     * failure callback from here for those codes.
     */
    public static void handleEnableMobileTicketingFailed(MobileTicketingServiceManager.EnableMobileTicketingListener listener, int statusCode, ResponseBody errorBody) {
        try {
            // The body is consumed by string(), and a null errorBody or a body that parses to null
            // surfaces as the NullPointerException caught below, so that case only logs.
            MIVARIOKeyAPIErrorResponse errorResponse = new GsonBuilder()
                    .create()
                    .fromJson(errorBody.string(), MIVARIOKeyAPIErrorResponse.class);

            // server error or some other error we want to log
            if (Arrays.asList(MivarioKeyErrors.errorsToLog).contains(statusCode)) {
                // The status code is autoboxed to an Integer for contains(), which only matches if
                // errorsToLog holds boxed Integers rather than an int array.
                CrashlyticsManager.log(Log.ERROR, TAG, "Enable Mobile Ticketing Failed: " + errorResponse.toString());
            }

            // handle the other error cases which we specifically highlight on the UI
            if (HttpURLConnection.HTTP_UNAUTHORIZED == statusCode) {
                listener.onSessionTimeout();
            }

        } catch (IOException e) {
            CrashlyticsManager.log(Log.ERROR, TAG, "Enable Mobile Ticketing Failed: Could not parse error response. " + e.toString());
        } catch (NullPointerException e) {
            // the response body was empty
            CrashlyticsManager.log(Log.ERROR, TAG, "Enable Mobile Ticketing Failed: Error Response is empty " + e.toString());
        } catch (JsonParseException e) {
            CrashlyticsManager.log(Log.ERROR, TAG, "Enable Mobile Ticketing Failed: Could not parse error response. " + e.toString());
        }
    }

    /**
     * Unlike the other handlers, this one reports most failures back to the listener, passing the
     * caller's message rather than anything taken from the parsed body.
     */
    public static void handleBuyMobileTicketsFailed(MobileTicketingServiceManager.BuyMobileTicketListener listener, int statusCode, ResponseBody errorBody, String message) {
        try {
            MIVARIOKeyAPIErrorResponse errorResponse = new GsonBuilder()
                    .create()
                    .fromJson(errorBody.string(), MIVARIOKeyAPIErrorResponse.class);

            // server error or some other error we want to log
            if (Arrays.asList(MivarioKeyErrors.errorsToLog).contains(statusCode)) {
                CrashlyticsManager.log(Log.ERROR, TAG, "Buy Ticket Payment Failed: " + errorResponse.toString());
            }

            // handle the other error cases which we specifically highlight on the UI

            switch (statusCode) {
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    listener.onSessionTimeout();
                    break;
                // For 422, the listener is called only when the error code is 11, 12 or 13, with
                // the flag set to true; any other 422 code produces no callback at all.
                case 422:
                    // since this request as a specific message to present to the user we need to forward that message along
                    String errorCode = errorResponse.getErrorCode();
                    // A null error code throws here and is swallowed by the NullPointerException
                    // handler, so the listener is not told.
                    if (errorCode.equals("11") || errorCode.equals("12") || errorCode.equals("13")) {
                        listener.onBuyMobileTicketFailure(message, true);
                    }
                    break;
                // Every status that is neither 401 nor 422 is forwarded with the flag set to
                // false, including codes that were also logged above.
                default:
                    listener.onBuyMobileTicketFailure(message, false);
            }

        } catch (IOException e) {
            CrashlyticsManager.log(Log.ERROR, TAG, "Buy Ticket Failed: Could not parse error response. " + e.toString());
        } catch (NullPointerException e) {
            // the response body was empty
            CrashlyticsManager.log(Log.ERROR, TAG, "Buy Ticket Failed: Error Response is empty " + e.toString());
        } catch (JsonParseException e) {
            CrashlyticsManager.log(Log.ERROR, TAG, "Buy Ticket Failed: Could not parse error response. " + e.toString());
        }
    }

    /**
     * This follows the same pattern as the enable handler: log when listed, and call
     * onSessionTimeout only on 401.
     */
    public static void handleTicketUpdatesFailed(MobileTicketingServiceManager.TicketUpdatesListener listener, int statusCode, ResponseBody errorBody) {
        try {
            MIVARIOKeyAPIErrorResponse errorResponse = new GsonBuilder()
                    .create()
                    .fromJson(errorBody.string(), MIVARIOKeyAPIErrorResponse.class);

            // server error or some other error we want to log
            if (Arrays.asList(MivarioKeyErrors.errorsToLog).contains(statusCode)) {
                CrashlyticsManager.log(Log.ERROR, TAG, "Ticket Updates Failed: " + errorResponse.toString());
            }

            // handle the other error cases which we specifically highlight on the UI
            if (HttpURLConnection.HTTP_UNAUTHORIZED == statusCode) {
                listener.onSessionTimeout();
            }


        } catch (IOException e) {
            CrashlyticsManager.log(Log.ERROR, TAG, "Ticket Updates Failed: Could not parse error response. " + e.toString());
        } catch (NullPointerException e) {
            // the response body was empty
            CrashlyticsManager.log(Log.ERROR, TAG, "Ticket Updates Failed: Error Response is empty " + e.toString());
        } catch (JsonParseException e) {
            CrashlyticsManager.log(Log.ERROR, TAG, "Ticket Updates Failed: Could not parse error response. " + e.toString());
        }
    }

    /**
     * This follows the same pattern as the enable handler: log when listed, and call
     * onSessionTimeout only on 401.
     */
    public static void handleActivateTicketsFailed(MobileTicketingServiceManager.ActivateTicketListener listener, int statusCode, ResponseBody errorBody) {
        try {
            MIVARIOKeyAPIErrorResponse errorResponse = new GsonBuilder()
                    .create()
                    .fromJson(errorBody.string(), MIVARIOKeyAPIErrorResponse.class);

            // server error or some other error we want to log
            if (Arrays.asList(MivarioKeyErrors.errorsToLog).contains(statusCode)) {
                CrashlyticsManager.log(Log.ERROR, TAG, "Activate Tickets Failed: " + errorResponse.toString());
            }

            // handle the other error cases which we specifically highlight on the UI
            if (HttpURLConnection.HTTP_UNAUTHORIZED == statusCode) {
                listener.onSessionTimeout();
            }


        } catch (IOException e) {
            CrashlyticsManager.log(Log.ERROR, TAG, "Activate Tickets Failed: Could not parse error response. " + e.toString());
        } catch (NullPointerException e) {
            // the response body was empty
            CrashlyticsManager.log(Log.ERROR, TAG, "Activate Tickets Failed: Error Response is empty " + e.toString());
        } catch (JsonParseException e) {
            CrashlyticsManager.log(Log.ERROR, TAG, "Activate Tickets Failed: Could not parse error response. " + e.toString());
        }
    }

    /**
     * This follows the same pattern as the enable handler: log when listed, and call
     * onSessionTimeout only on 401.
     */
    public static void handleGetActiveTicketsFailed(MobileTicketingServiceManager.GetActiveTicketsListener listener, int statusCode, ResponseBody errorBody) {
        try {
            MIVARIOKeyAPIErrorResponse errorResponse = new GsonBuilder()
                    .create()
                    .fromJson(errorBody.string(), MIVARIOKeyAPIErrorResponse.class);

            // server error or some other error we want to log
            if (Arrays.asList(MivarioKeyErrors.errorsToLog).contains(statusCode)) {
                CrashlyticsManager.log(Log.ERROR, TAG, "Get Activate Tickets Failed: " + errorResponse.toString());
            }

            // handle the other error cases which we specifically highlight on the UI
            if (HttpURLConnection.HTTP_UNAUTHORIZED == statusCode) {
                listener.onSessionTimeout();
            }


        } catch (IOException e) {
            CrashlyticsManager.log(Log.ERROR, TAG, "Get Activate Tickets Failed: Could not parse error response. " + e.toString());
        } catch (NullPointerException e) {
            // the response body was empty
            CrashlyticsManager.log(Log.ERROR, TAG, "Get Activate Tickets Failed: Error Response is empty " + e.toString());
        } catch (JsonParseException e) {
            CrashlyticsManager.log(Log.ERROR, TAG, "Get Activate Tickets Failed: Could not parse error response. " + e.toString());
        }
    }

}
