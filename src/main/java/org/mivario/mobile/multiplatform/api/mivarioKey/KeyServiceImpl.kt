/*
 * Sends each account, card, order, payment and ticket request through one generic call. That call
 * adds the API key, puts the path on the fixed host and decides the Authorization header. Session
 * state lives in KeyServiceCache, not in the instance. registerDevice must run before login or
 * createAccount, because those send the token id and database key it stored, or empty strings if
 * it has not run. Authorized calls first ask accessToken, which may refresh the token or log in
 * again from the cached username and password. login and refreshToken pass their own header, so
 * they never go through that step.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.http.isSuccess
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import io.ktor.util.encodeBase64
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import org.mivario.mobile.multiplatform.api.NetworkConfig
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.AccountResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ActivateKeyCardParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ActivateKeyCardResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ActiveTicketsResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.AutoLoadBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ChallengeResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ChangePasswordBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ChangePasswordResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ChangePasswordUserInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.DeviceParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.EditCardParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.EditKeyCardResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ErrorResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.FareDetailsBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.FareDetailsResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.GetKeyCardProductsResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.GetKeyCardTripsResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.GetOrdersSuccessResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardProduct
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardProductType
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.LoginBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.LoginResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.MTOrderListResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.OrderDetails
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethodBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.Product
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ProductsResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PurchaseBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PurchaseGuestBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PurchaseResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QRBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QRResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderExistingBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderKeyCardBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderTempBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ReportCardBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ReportCardReason
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ReportKeyCardResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.RequestPasswordResetBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.RequestPasswordResetResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.RequestPasswordResetUserInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ResendLinkBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ResetPasswordFinalResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.SubmitPasswordResetBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.SubmitPasswordResetUserInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.TicketActivationBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.TicketActivationResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.TicketUpdateBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.TicketUpdatesResponse
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.platform.httpClientEngine
import unnamed.DataElement

/**
 * Implementation of [KeyService]: the MIVARIO Key account API under /prod/. The device, token and
 * user it works with live in [KeyServiceCache]: registering the device stores the token id and
 * database key the login and account creation send; a login stores the access token, the user and
 * the password, so that a token near its end is refreshed, and one past it renewed by a new login,
 * before the next call. An error answer becomes a [Response.Error] holding the
 * [ErrorResponse.reportString] of its body, the form the view models compare against.
 */
class KeyServiceImpl : KeyService, AnalyticsLoggable {
    companion object {
        /**
         * All session state is read from and written to KeyServiceCache.current, so any instance
         * works on the same session; an instance holds only its own HttpClient.
         */
        val instance = KeyServiceImpl()

        /**
         * Each request takes its scheme and host from here, and its path lambda then replaces the
         * path.
         */
        private const val hostname = "https://www.farecard.example"

        /** The reCAPTCHA page the account creation and password reset screens show. */
        const val recaptchaURL = "$hostname/recaptcha"
    }

    /**
     * With encodeDefaults, DTO fields left at their default values are still written into request
     * bodies. ignoreUnknownKeys lets answers carry fields the DTOs do not declare.
     */
    private val httpClient = HttpClient(httpClientEngine) {
        install(ContentNegotiation) {
            json(Json { ignoreUnknownKeys = true; encodeDefaults = true })
        }
    }

    /**
     * The getter is evaluated on every request, so a change of NetworkConfig between calls
     * switches the key. The prod and QA-prod settings use the production key, and every other
     * setting uses the non-prod key.
     */
    private val apiKey get() = if (NetworkConfig.isProd || NetworkConfig.isQaProd) KeyService.X_API_KEY else KeyService.X_API_KEY_NONPROD

    /**
     * Adapts an encoded path string to the two-argument block that url(...) takes; it sets the
     * path on the first builder and ignores the second.
     */
    private fun path(encodedPath: String): (URLBuilder, URLBuilder) -> Unit = { url, _ -> url.encodedPath = encodedPath }

    /**
     * One call of the API. With [authorized] the call carries the user's access token, refreshed
     * (or renewed by a new login) first when the cache says it is due; [authorization] replaces it.
     */
    private suspend inline fun <reified T> call(
        method: HttpMethod,
        noinline path: (URLBuilder, URLBuilder) -> Unit,
        body: Any? = null,
        authorized: Boolean = true,
        authorization: String? = null,
    ): Response<T> {
        // The whole request sits in this try, so network, timeout and decoding exceptions return
        // as Response.Error built from e.reportString().
        return try {
            // A token is needed only for authorized calls without an explicit header. Because
            // login and refreshToken pass their own header, accessToken → login → call cannot
            // recurse.
            val bearer = if (authorized && authorization == null) {
                // If the refresh or re-login fails, the request is never sent and that error is
                // returned.
                when (val token = accessToken()) {
                    is Response.Success -> token.data
                    is Response.Error -> return Response.Error(token.message)
                }
            } else null
            val res = httpClient.request {
                this.method = method
                // The host must be set before the path: takeFrom sets scheme, host and path from
                // hostname, and the path lambda then overwrites only the path. Reversing the order
                // would drop the path.
                url { takeFrom(hostname) }
                url(path)
                // Every request carries the API key, whether or not it is authorized.
                header("x-api-key", apiKey)
                (authorization ?: bearer?.let { "Bearer $it" })?.let { header(HttpHeaders.Authorization, it) }
                // A body is serialized to JSON by the ContentNegotiation plugin. Requests without
                // a body, such as the GETs, get no Content-Type.
                if (body != null) {
                    contentType(ContentType.Application.Json)
                    setBody(body)
                }
            }
            // Any 2xx status counts as success.
            if (res.status.isSuccess()) {
                // The answer is decoded into the reified T, which is why call is inline. For T =
                // String the raw text is returned, as logout and deletePaymentMethod use.
                Response.Success(res.body<T>())
            } else {
                // The error text is read once and used both for the ErrorResponse decode and for
                // the fallback.
                val text = res.bodyAsText()
                val error = try {
                    // If the body is not an ErrorResponse, for example an HTML page or an empty
                    // body, the fallback is status plus text. A 500 with an empty body gives "500
                    // Internal Server Error: ".
                    Json { ignoreUnknownKeys = true }.decodeFromString(ErrorResponse.serializer(), text).reportString
                } catch (e: Exception) {
                    "${res.status}: $text"
                }
                // The log line carries the method and the full request URL, including any query.
                logERR("${method.value} ${res.call.request.url}: $error")
                Response.Error(error)
            }
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /** The access token to send, after a refresh or a new login when the cache says one is due. */
    private suspend fun accessToken(): Response<String?> {
        // The cache works out the token state; this method only acts on it.
        val cache = KeyServiceCache.current
        when (cache.currentTokenState) {
            // Any refresh failure is reported as the fixed ErrorResponse.tokenRefresh, not as the
            // server's message.
            KeyServiceCache.TokenState.NeedsRefresh -> if (refreshToken() is Response.Error) {
                return Response.Error(ErrorResponse.tokenRefresh)
            }
            KeyServiceCache.TokenState.NeedsLogin -> {
                // A renewal logs in again with the cached sub as username and the cached password.
                // A missing value is sent as an empty string and the server decides. A failed
                // login passes its own message through.
                val login = login(cache.userInfo?.sub.orEmpty(), cache.password.orEmpty())
                if (login is Response.Error) return Response.Error(login.message)
            }
            else -> {}
        }
        // The token is read from the cache again because a refresh or login just stored a new one
        // there. It may be null, and the request then goes out without an Authorization header.
        return Response.Success(KeyServiceCache.current.accessToken)
    }

    /** Stores a session the API answered: its token, its user and when it was issued. */
    private fun storeSession(res: LoginResponse, password: String? = KeyServiceCache.current.password) {
        // password defaults to the cached one, so a refresh keeps it. isTempToken is true only
        // when change_pwd is exactly true; null counts as false.
        KeyServiceCache.current.update(
            accessToken = res.data?.access_token,
            user = res.user,
            tokenRefreshTime = Clock.System.now(),
            password = password,
            isTempToken = res.data?.change_pwd == true
        )
    }

    // Auth related calls

    override suspend fun registerDevice(params: DeviceParams): Response<ChallengeResponse> {
        // This call is unauthorized because it runs before any session exists.
        val res = call<ChallengeResponse>(HttpMethod.Post, path("/prod/mobileticketing/registerdevice"), params, authorized = false)
        if (res is Response.Success) {
            // tokenId and dbKeyId are read later into LoginBody, and dbKeyId also into
            // CreateAccountBody.
            KeyServiceCache.current.update(
                tokenId = res.data.token_id,
                expiryTime = res.data.expiry_time,
                dbKeyId = res.data.new_db_key_id
            )
        }
        return res
    }

    override suspend fun createAccount(createAccParams: CreateAccountParams): Response<CreateAccountResponse> {
        // dbKeyId is an empty string if registerDevice has not stored one.
        val body = CreateAccountBody(
            KeyServiceCache.current.dbKeyId.orEmpty(),
            createAccParams.recaptcha_key,
            createAccParams.user_info
        )
        val res = call<CreateAccountResponse>(HttpMethod.Post, CreateAccountUrl, body, authorized = false)
        if (res is Response.Success) {
            // The contact id is kept for resendAccountCreationLink.
            KeyServiceCache.current.update(contactId = res.data.contact_id)
        }
        return res
    }

    override suspend fun logout(): Response<Boolean> {
        // This call is authorized. If the token step fails, no request is sent, but the cache is
        // still cleared below.
        val res = call<String>(HttpMethod.Post, path("/prod/auth/logout"))
        // The session ends on this device whatever the server answered.
        KeyServiceCache.current.clearDataForLogout()
        // The server's text is dropped, and success becomes true.
        return when (res) {
            is Response.Success -> Response.Success(true)
            is Response.Error -> Response.Error(res.message)
        }
    }

    override suspend fun login(username: String, password: String, forceDeviceChanged: Boolean): Response<LoginResponse> {
        val cache = KeyServiceCache.current
        // The device-changed flag is sent as "Y" or "N".
        val body = LoginBody(cache.tokenId.orEmpty(), if (forceDeviceChanged) "Y" else "N", cache.dbKeyId.orEmpty())
        // Basic credentials are the base64 of "username:password". For user "a" and password "b"
        // the header is "Basic YTpi".
        val basic = "Basic " + "$username:$password".encodeBase64()
        // Because the Basic header is passed explicitly, call skips accessToken, so a login
        // started by accessToken does not call back into it.
        val res = call<LoginResponse>(HttpMethod.Post, path("/prod/auth/login"), body, authorization = basic)
        if (res is Response.Success) {
            // The password is stored with the session so accessToken can log in again once the
            // token is past renewal.
            storeSession(res.data, password)
        }
        return res
    }

    override suspend fun refreshToken(): Response<LoginResponse> {
        // With no stored token, the fixed refresh error is returned and no request is made.
        val token = KeyServiceCache.current.accessToken ?: return Response.Error(ErrorResponse.tokenRefresh)
        // The call carries its own bearer, so a refresh that is due does not trigger another
        // refresh through accessToken.
        val res = call<LoginResponse>(HttpMethod.Post, path("/prod/auth/refresh-token"), authorization = "Bearer $token")
        if (res is Response.Success) {
            // No password is passed, so storeSession keeps the cached one.
            storeSession(res.data)
        }
        return res
    }

    /**
     * The reset request, the reset submit and changePassword share ChangePasswordUrl and differ
     * only by method: POST, PATCH and PUT.
     */
    override suspend fun requestPasswordReset(firstName: String, lastName: String, email: String): Response<RequestPasswordResetResponse> =
        call(HttpMethod.Post, ChangePasswordUrl, RequestPasswordResetBody(RequestPasswordResetUserInfo(firstName, lastName, email)), authorized = false)

    override suspend fun submitPasswordReset(contactId: String, securityQ: String, securityA: String, recaptchaKey: String): Response<ResetPasswordFinalResponse> =
        call(HttpMethod.Patch, ChangePasswordUrl, SubmitPasswordResetBody(recaptchaKey, SubmitPasswordResetUserInfo(contactId, securityQ, securityA)), authorized = false)

    // Get Category DataElement calls

    override suspend fun getAccountDetails(): Response<AccountResponse> = call(HttpMethod.Get, GetAccountDetailsUrl)

    /**
     * The data lists are unauthorized so that forms can be filled before any login.
     */
    override suspend fun getCountries(): Response<List<DataElement>> = call(HttpMethod.Get, GetCountriesUrl, authorized = false)

    override suspend fun getStates(): Response<List<DataElement>> =
        call(HttpMethod.Get, path("/data?data_element=STATE"), authorized = false)

    override suspend fun getPreferredLanguageOptions(): Response<List<DataElement>> =
        call(HttpMethod.Get, path("/data?data_element=LANGUAGE"), authorized = false)

    override suspend fun getCommunicationMethodOptions(): Response<List<DataElement>> =
        call(HttpMethod.Get, GetCommunicationMethodOptionsUrl, authorized = false)

    override suspend fun getSecurityQuestions(): Response<List<DataElement>> =
        call(HttpMethod.Get, path("/data?data_element=SECURITY_Q"), authorized = false)

    /**
     * This uses the contact id that createAccount stored, or an empty string if none was stored.
     */
    override suspend fun resendAccountCreationLink(): Response<String> =
        call(HttpMethod.Post, path("/prod/accounts/resend_link"), ResendLinkBody.from(KeyServiceCache.current.contactId.orEmpty()), authorized = false)

    override suspend fun changePassword(newPassword: String): Response<ChangePasswordResponse> {
        val cache = KeyServiceCache.current
        // The old password sent is the one cached at login, and the cached sub identifies the
        // user.
        val body = ChangePasswordBody(ChangePasswordUserInfo(cache.userInfo?.sub.orEmpty(), cache.password.orEmpty(), newPassword))
        val res = call<ChangePasswordResponse>(HttpMethod.Put, ChangePasswordUrl, body)
        if (res is Response.Success) {
            // The session a temporary or expired password opened is a full one once it is changed.
            KeyServiceCache.current.update(password = newPassword, isTempToken = false)
        }
        return res
    }

    // Get keyCard Data calls

    override suspend fun getKeyCards(): Response<List<KeyCardObject>> = call(HttpMethod.Get, GetKeyCardsUrl)

    /**
     * The product list is fetched without a session.
     */
    override suspend fun getProducts(): Response<ProductsResponse> =
        call(HttpMethod.Get, path("/prod/mobileticketing/getproducts"), authorized = false)

    override suspend fun getKeyCardTrips(id: String): Response<GetKeyCardTripsResponse> = call(HttpMethod.Get, GetKeyCardTripsUrl(id))

    /**
     * The query value is the enum constant's name in lowercase.
     */
    override suspend fun getKeyCardProducts(id: String, type: KeyCardProductType): Response<GetKeyCardProductsResponse> =
        call(HttpMethod.Get, GetKeyCardProductsUrl(id, "?type=${type.name.lowercase()}"))

    // Get Order Data calls

    override suspend fun getMTOrders(): Response<MTOrderListResponse> = call(HttpMethod.Get, GetMtOrdersUrl)

    override suspend fun getOrderByID(orderId: String): Response<OrderDetails> = call(HttpMethod.Get, GetOrderByIdUrl(orderId))

    override suspend fun getOrders(): Response<GetOrdersSuccessResponse> = call(HttpMethod.Get, GetOrdersUrl)

    override suspend fun getFareDetails(product: Product): Response<FareDetailsResponse> =
        call(HttpMethod.Post, GetFareDetailsUrl, FareDetailsBody.from(product))

    override suspend fun qrFormat(qrcode: String): Response<QRResponse> =
        call(HttpMethod.Post, path("/prod/mobileticketing/qrformat"), QRBody(qrcode))

    // Purchase KeyCard Data calls

    override suspend fun purchaseKeyTix(body: PurchaseBody): Response<PurchaseResponse> =
        call(HttpMethod.Post, path("/prod/mobileticketing/purchase"), body)

    /**
     * The guest overload is chosen by its body type; it goes to its own path without a session.
     */
    override suspend fun purchaseKeyTix(body: PurchaseGuestBody): Response<PurchaseResponse> =
        call(HttpMethod.Post, path("/prod/mobileticketing/purchaseguest"), body, authorized = false)

    /**
     * The three quick-order variants post to one path, and the server tells them apart by the
     * body.
     */
    override suspend fun postQuickOrderTemp(params: QuickOrderTempBody): Response<QuickOrderResponse> =
        call(HttpMethod.Post, path("/prod/orders/quick-order"), params)

    override suspend fun postQuickOrderExisting(params: QuickOrderExistingBody): Response<QuickOrderResponse> =
        call(HttpMethod.Post, path("/prod/orders/quick-order"), params)

    override suspend fun postQuickOrderKeyCard(params: QuickOrderKeyCardBody): Response<QuickOrderResponse> =
        call(HttpMethod.Post, path("/prod/orders/quick-order"), params)

    // Alter Payment related calls

    override suspend fun editPaymentMethod(paymentId: String, updatedPayInfo: PaymentMethodBody): Response<PaymentMethod> =
        call(HttpMethod.Patch, EditPaymentMethodUrl(paymentId), updatedPayInfo)

    /**
     * This uses the same path as addPaymentMethod: GET lists the methods and POST adds one.
     */
    override suspend fun getPaymentMethods(): Response<List<PaymentMethod>> = call(HttpMethod.Get, AddPaymentMethodUrl)

    override suspend fun addPaymentMethod(payInfo: PaymentMethodBody): Response<PaymentMethod> =
        call(HttpMethod.Post, AddPaymentMethodUrl, payInfo)

    /**
     * The answer text is dropped, and success becomes true.
     */
    override suspend fun deletePaymentMethod(paymentId: String): Response<Boolean> =
        when (val res = call<String>(HttpMethod.Delete, DeletePaymentMethodUrl(paymentId))) {
            is Response.Success -> Response.Success(true)
            is Response.Error -> Response.Error(res.message)
        }

    override suspend fun getRecaptcha(): Response<String> =
        call(HttpMethod.Get, path("/recaptcha"), authorized = false)

    // Alter KeyCard calls

    override suspend fun activateKeyCard(params: ActivateKeyCardParams): Response<ActivateKeyCardResponse> =
        call(HttpMethod.Post, ActivateKeyCardUrl, params)

    override suspend fun editKeyCard(id: String, params: EditCardParams): Response<EditKeyCardResponse> =
        call(HttpMethod.Patch, EditKeyCardUrl(id), params)

    /**
     * Only the cache is updated; no request is sent.
     */
    override fun setPreferredCard(cardId: String) {
        KeyServiceCache.current.update(preferredCardId = cardId)
    }

    override suspend fun reportKeyCard(id: String, reason: String): Response<ReportKeyCardResponse> =
        call(HttpMethod.Post, path("/prod/keycards/$id/report"), ReportCardBody(ReportCardReason(reason)))

    // Misc

    /** The API answers with a new session that carries mobile ticketing, which replaces the old one. */
    override suspend fun enableMobileTicketing(): Response<Any> {
        // The answer is decoded as a LoginResponse even though the method's result type is
        // Response<Any>.
        val res = call<LoginResponse>(HttpMethod.Post, EnableMobileTicketingUrl)
        if (res is Response.Success) {
            storeSession(res.data)
        }
        return res
    }

    /**
     * This is an authorized POST with a fixed "0" argument; hasActiveTickets derives its answer
     * from this result.
     */
    override suspend fun postTicketUpdates(): Response<TicketUpdatesResponse> =
        call(HttpMethod.Post, path("/prod/mobileticketing/ticketupdates"), TicketUpdateBody("0"))

    /** Whether the account holds any KeyTix, activated or not. */
    suspend fun hasActiveTickets(): Response<Boolean> = when (val res = postTicketUpdates()) {
        is Response.Success -> Response.Success(res.data.activeTickets.isNotEmpty() || res.data.inactiveTickets.isNotEmpty())
        is Response.Error -> Response.Error(res.message)
    }

    /** Whether the account has bought KeyTix before. */
    suspend fun hasPastOrders(): Response<Boolean> = when (val res = getMTOrders()) {
        is Response.Success -> Response.Success(res.data.result.isNotEmpty())
        is Response.Error -> Response.Error(res.message)
    }

    // Ticket Activation Data calls

    override suspend fun getActiveTickets(): Response<ActiveTicketsResponse> = call(HttpMethod.Post, GetActiveTicketsUrl)

    /**
     * Ticket activation is an authorized POST, so it may refresh or renew the token first.
     */
    override suspend fun activateTicket(activateTicketBody: TicketActivationBody): Response<TicketActivationResponse> =
        call(HttpMethod.Post, ActivateTicketUrl, activateTicketBody)

    // Autoload KeyCard calls

    override suspend fun setKeyCardAutoLoad(id: String, productId: String, body: AutoLoadBody): Response<KeyCardProduct> =
        call(HttpMethod.Post, path("/prod/keycards/$id/products/$productId"), body)
}
