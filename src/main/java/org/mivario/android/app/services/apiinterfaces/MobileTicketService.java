/*
 * Declares the mobile ticketing endpoints as a Retrofit interface. MivarioServiceFactory creates
 * one shared instance, so every Call uses its OkHttp client, Gson conversion and main-thread
 * callbacks. Each method returns a Call that does nothing until the caller runs execute or
 * enqueue, and each Call can be run only once. Only registerDevice and qrCodeFormat go out without
 * an Authorization header.
 */
package org.mivario.android.app.services.apiinterfaces;

import okhttp3.ResponseBody;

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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The MIVARIO Key mobile ticketing calls, under "mobileticketing/" relative to the same base URL as
 * MivarioKeyService. Methods taking basicAuthHeader send it as Authorization.
 */
public interface MobileTicketService {

    /**
     * Goes out without credentials; the body alone carries what the service needs.
     */
    @POST("mobileticketing/registerdevice")
    Call<RegisterDeviceResponse> registerDevice(@Body RegisterDeviceRequest registerDeviceRequest);

    /**
     * The reply is parsed as the authentication model LoginResponse rather than a mobile ticketing
     * model.
     */
    @POST("mobileticketing/enablemobileticketing")
    Call<LoginResponse> enableMobileTicketing(@Header("Authorization") String basicAuthHeader,
                                              @Body EnableMobileTicketingRequest enableMobileTicketingRequest);

    @POST("mobileticketing/getfaredetails")
    Call<FareDetailsResponse> getFareDetails(@Header("Authorization") String basicAuthHeader,
                                             @Body FareDetailsRequest fareDetailsRequest);

    /**
     * A POST whose TicketPurchaseRequest body is sent as JSON by Gson; the reply is read as
     * TicketPurchaseResponse.
     */
    @POST("mobileticketing/purchase")
    Call<TicketPurchaseResponse> buyMobileTickets(@Header("Authorization") String basicAuthHeader,
                                                  @Body TicketPurchaseRequest ticketPurchaseRequest);

    /**
     * The reply is handed back raw as ResponseBody with no Gson parsing, so the caller must read
     * or close it to release the connection.
     */
    @POST("mobileticketing/reversal")
    Call<ResponseBody> reversal(@Header("Authorization") String basicAuthHeader,
                                @Body ReversalRequest reversalRequest);

    /**
     * The update query travels in the POST body, not in URL parameters.
     */
    @POST("mobileticketing/ticketupdates")
    Call<TicketUpdateResponse> ticketUpdates(@Header("Authorization") String basicAuthHeader,
                                             @Body TicketUpdatesRequest ticketUpdatesRequest);

    /**
     * Replies with the same ActiveTicketResponse model as getActiveTickets, so both results can be
     * handled by the same code.
     */
    @POST("mobileticketing/activateticket")
    Call<ActiveTicketResponse> activateTickets(@Header("Authorization") String basicAuthHeader,
                                               @Body ActivateTicketRequest activateTicketRequest);

    /**
     * The second call here without an Authorization header; only the QR text is sent.
     */
    @POST("mobileticketing/qrformat")
    Call<QRFormatResponse> qrCodeFormat(@Body QRFormatRequest qrFormatRequest);

    /**
     * A GET with no body, so the Authorization header alone picks the account whose tickets come
     * back.
     */
    @GET("mobileticketing/getactivetickets")
    Call<ActiveTicketResponse> getActiveTickets(@Header("Authorization") String basicAuthHeader);

    /**
     * Null filters are left out of the query.
     */
    @GET("mobileticketing/ordersmt")
    Call<OrdersResponse> getOrders(
            @Header("Authorization") String basicAuthHeader,
            @Query("order_number") String orderNumber,
            @Query("start_date") String startDate,
            @Query("end_date") String endDate,
            @Query("order_status") String orderStatus,
            @Query("start_index") Integer startIndex,
            @Query("end_index") Integer endIndex);

    /**
     * The id fills the {order_id} path segment and is URL-encoded by Retrofit, and a null id makes
     * Retrofit throw. The reply is a single OrdersResponse.Order, not the list wrapper.
     */
    @GET("mobileticketing/ordersmt/{order_id}")
    Call<OrdersResponse.Order> getOrderDetails(
            @Header("Authorization") String basicAuthHeader,
            @Path("order_id") String orderId);
}
