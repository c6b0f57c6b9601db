/*
 * Declares the HTTP API for authentication, accounts, passwords, payment methods, keycards, orders
 * and trips as Retrofit annotations, from which Retrofit builds the implementation. Each method
 * returns an unexecuted Call that the caller must execute or enqueue, and a Call runs only once
 * unless cloned. Relative paths resolve against the base URL of the Retrofit instance. Most
 * methods take the Authorization header value from the caller. Account creation, link resend,
 * forgot and reset password, the validations and the certs lookup send no such header.
 */
package org.mivario.android.app.services.apiinterfaces;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.mivario.android.app.services.apiinterfaces.model.septakey.FareProduct;
import org.mivario.android.app.services.apiinterfaces.model.septakey.account.AccountDetailsRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.account.CreateAccountRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.account.PersonalInformationRequest;
import org.mivario.android.app.services.apiinterfaces.model.septakey.account.ResendActivationLinkRequest;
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MivarioKeyService {

    /**
     * Sends the caller-supplied Authorization value along with the credentials body. The reply is
     * turned into LoginResponse by whatever converter the Retrofit instance was built with.
     */
    @POST("auth/login")
    Call<LoginResponse> login(@Header("Authorization") String basicAuthHeader,
                              @Body LoginRequest loginRequest);

    /**
     * Returns the raw ResponseBody, so the caller should close it to release the OkHttp
     * connection; the same holds for every ResponseBody-returning method here.
     */
    @POST("auth/logout")
    Call<ResponseBody> logout(@Header("Authorization") String basicAuthHeader);

    @POST("mobileticketing/registeraccount")
    Call<ResponseBody> createAccount(@Body CreateAccountRequest createAccountRequest);

    /**
     * Returns the same LoginResponse type as login but sends no body, so the request carries only
     * the Authorization header.
     */
    @POST("auth/refresh-token")
    Call<LoginResponse> refreshToken(@Header("Authorization") String basicAuthHeader);

    @POST("accounts/resend_link")
    Call<ResponseBody> resendAccountConfirmationLink(@Body ResendActivationLinkRequest resendActivationLinkRequest);

    /**
     * Three methods share the password path and differ only by HTTP verb: POST for forgot, PATCH
     * for reset, PUT for change. Swapping an annotation would send the call to another operation.
     */
    @POST("password")
    Call<ForgotPasswordResponse> forgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest);

    @PATCH("password")
    Call<ResetPasswordResponse> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

    /**
     * Unlike forgot and reset on the same path, this call carries an Authorization header.
     */
    @PUT("password")
    Call<ChangePasswordResponse> changePassword(@Header("Authorization") String basicAuthHeader,
                                                @Body ChangePasswordRequest changePasswordRequest);

    @GET("accounts")
    Call<ProfileInfo> getProfileInfo(@Header("Authorization") String basicAuthHeader);

    @PATCH("accounts")
    Call<ResponseBody> editProfileInfo(@Header("Authorization") String basicAuthHeader,
                                       @Body EditProfileRequest editProfileRequest);

    @GET("payments")
    Call<List<PaymentMethod>> getPaymentMethods(@Header("Authorization") String basicAuthHeader);

    /**
     * Keycard details come back unparsed rather than as KeycardDetails, so the caller parses the
     * body itself and must close it.
     */
    @GET("keycards")
    Call<ResponseBody> getAllKeycardDetails(@Header("Authorization") String basicAuthHeader);

    /**
     * Retrofit URL-encodes the payment id before putting it into the path.
     */
    @PATCH("payments/{payment_id}")
    Call<ResponseBody> editPaymentMethod(@Header("Authorization") String basicAuthHeader,
                                 @Path("payment_id") String paymentId,
                                 @Body PaymentMethodRequest paymentMethodRequest);

    @DELETE("payments/{payment_id}")
    Call<ResponseBody> deletePaymentMethod(@Header("Authorization") String basicAuthHeader,
                                           @Path("payment_id") String paymentId);

    @PATCH("keycards/{fare_media_id}")
    Call<KeycardDetails> editKeycard(@Header("Authorization") String basicAuthHeader,
                                     @Path("fare_media_id") String fareMediaId,
                                     @Body EditKeycardRequest editKeycardRequest);

    /**
     * Retrofit turns the PassFrequency enum into a query string through its string conversion, by
     * default toString(). A null frequency or type leaves that parameter out of the URL. The reply
     * maps String keys to lists of products.
     */
    @GET("keycards/{fare_media_id}/products")
    Call<Map<String, List<FareProduct>>> getEligibleKeycardProducts
        (@Header("Authorization") String basicAuthHeader,
         @Path("fare_media_id") String fareMediaId,
         @Query("pass_frequency") FareProduct.PassFrequency passFrequency,
         @Query("type") String type);

    /**
     * Every filter is optional because Retrofit omits any query parameter whose argument is null,
     * and the boxed Double and Integer types are what allow null here. For example, startIndex 0,
     * endIndex 9 and all other filters null send only start_index=0&end_index=9.
     */
    @GET("keycards/{fare_media_id}/trips")
    Call<TripsResponse> getKeycardTrips(
            @Header("Authorization") String basicAuthHeader,
            @Path("fare_media_id") String fareMediaId,
            @Query("start_date") String startDate,
            @Query("end_date") String endDate,
            @Query("amount") Double amount,
            @Query("mode") String mode,
            @Query("trip_type") String tripType,
            @Query("start_index") Integer startIndex,
            @Query("end_index") Integer endIndex);

    /**
     * Posts the purchase to the quick-order endpoint, not to the plain orders path used by
     * getOrders.
     */
    @POST("orders/quick-order")
    Call<PurchaseResponse> createPurchase(@Header("Authorization") String basicAuthHeader,
                                          @Body PurchaseRequest purchaseRequest);

    @POST("keycards")
    Call<AddKeycardResponse> addKeycard(@Header("Authorization") String basicAuthHeader,
                                        @Body AddKeycardRequest addKeycardRequest);

    @POST("payments")
    Call<PaymentMethod> addPaymentMethod(@Header("Authorization") String basicAuthHeader,
                                         @Body PaymentMethodRequest paymentMethodRequest);

    /**
     * Carries no Authorization header, so it can be called before any login.
     */
    @GET("certs")
    Call<EncryptionResponse> getEncryptionKey();

    @POST("keycards/{fare_media_id}/report")
    Call<ResponseBody> hotlistKeycard(@Header("Authorization") String basicAuthHeader,
                                      @Path("fare_media_id") String fareMediaId,
                                      @Body HotlistRequest hotlistRequest);

    /**
     * This call and validateAccountDetails post to the same validations endpoint and differ only
     * in the body they serialize.
     */
    @POST("validations")
    Call<ResponseBody> validatePersonalInformation(@Body PersonalInformationRequest personalInformationRequest);

    @POST("validations")
    Call<ResponseBody> validateAccountDetails(@Body AccountDetailsRequest accountDetailsRequest);

    /**
     * As with getKeycardTrips, null filters are dropped from the query string, so orderNumber "A1"
     * with every other argument null sends only order_number=A1.
     */
    @GET("orders")
    Call<OrdersResponse> getOrders(
            @Header("Authorization") String basicAuthHeader,
            @Query("order_number") String orderNumber,
            @Query("start_date") String startDate,
            @Query("end_date") String endDate,
            @Query("order_type") String orderType,
            @Query("order_status") String orderStatus,
            @Query("total_price") Double totalPrice,
            @Query("start_index") Integer startIndex,
            @Query("end_index") Integer endIndex);

    /**
     * Returns the nested Order type of OrdersResponse rather than the wrapper.
     */
    @GET("orders/{order_id}")
    Call<OrdersResponse.Order> getOrderDetails(
            @Header("Authorization") String basicAuthHeader,
            @Path("order_id") String orderId);

    /**
     * Retrofit URL-encodes both path values, so an id that contains a slash stays one segment
     * instead of adding a path level.
     */
    @POST("keycards/{fare_media_id}/products/{mpd_id}")
    Call<ResponseBody> changeAutoloadSettings(
            @Header("Authorization") String basicAuthHeader,
            @Path("fare_media_id") String fareMediaId,
            @Path("mpd_id") String mpdId,
            @Body AutoloadRequest autoloadRequest);
}
