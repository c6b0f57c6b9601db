package org.mivario.mobile.multiplatform.api.mivarioKey

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.AccountResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ActivateKeyCardParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ActivateKeyCardResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ActiveTicketsResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.AutoLoadBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ChallengeResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ChangePasswordResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.DeviceParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.EditCardParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.EditKeyCardResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.FareDetailsResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.GetKeyCardProductsResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.GetKeyCardTripsResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.GetOrdersSuccessResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardProduct
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardProductType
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
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QRResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderExistingBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderKeyCardBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderTempBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ReportKeyCardResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.RequestPasswordResetResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ResetPasswordFinalResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.TicketActivationBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.TicketActivationResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.TicketUpdatesResponse

import unnamed.DataElement

/**
 * Contract for the MIVARIO Key account, card, order, payment and ticket calls. Every network call is
 * a suspend function returning a Response wrapper, so callers must run it from a coroutine and
 * check the wrapper for success or failure rather than expect an exception. Only setPreferredCard
 * is non-suspending and returns nothing, so it gives no result to check. Two purchaseKeyTix
 * overloads are chosen by body type alone: PurchaseBody for a signed-in user, PurchaseGuestBody
 * for an unauthenticated one. Passing the wrong body picks the other endpoint with no compile
 * error if both types fit the call site. login defaults forceDeviceChanged to false, so existing
 * callers keep the non-forced path unless they opt in.
 */
interface KeyService {
    /**
     * Header key values shared by every implementation of this interface, reachable as
     * KeyService.X_API_KEY without an instance.
     */
    companion object {
        /**
         * Placeholder text, not a working key. It must be replaced with the real production value
         * before requests can be accepted.
         */
        const val X_API_KEY = "YOUR_API_KEY"
        /**
         * Non-production counterpart of X_API_KEY. Also a placeholder, kept separate so a build
         * can target a test backend without touching the production key.
         */
        const val X_API_KEY_NONPROD = "YOUR_NONPROD_API_KEY"
    }

    // Auth related calls
    /** Registers the device and returns [ChallengeResponse] */
    suspend fun registerDevice(params: DeviceParams): Response<ChallengeResponse>

    /** Creates an account and returns [CreateAccountResponse]*/
    suspend fun createAccount(createAccParams: CreateAccountParams): Response<CreateAccountResponse>

    /** Signs the user out */
    suspend fun logout(): Response<Boolean>

    /** Logs in a user and returns an access token */
    suspend fun login(
            username: String,
            password: String,
            forceDeviceChanged: Boolean = false
    ): Response<LoginResponse>

    /** Refreshes the token and returns an access token */
    suspend fun refreshToken(): Response<LoginResponse>

    /** Requests a password reset and returns [RequestPasswordResetResponse] */
    suspend fun requestPasswordReset(
            firstName: String,
            lastName: String,
            email: String
    ): Response<RequestPasswordResetResponse>

    /** Final step in resetting a password returns [ResetPasswordFinalResponse]*/
    suspend fun submitPasswordReset(
            contactId: String,
            securityQ: String,
            securityA: String,
            recaptchaKey: String
    ): Response<ResetPasswordFinalResponse>

    // Get Category DataElement calls
    /** Retrieves all of the details of the Account */
    suspend fun getAccountDetails(): Response<AccountResponse>

    /** Retrieves countries in format unnamed.DataElement() */
    suspend fun getCountries(): Response<List<DataElement>>

    /** Retrieves states in format unnamed.DataElement() */
    suspend fun getStates(): Response<List<DataElement>>

    /** Retrieves preferred language options for User */
    suspend fun getPreferredLanguageOptions(): Response<List<DataElement>>

    /** Retrieves Communication Method options for User */
    suspend fun getCommunicationMethodOptions(): Response<List<DataElement>>

    /** Retrieves the security questions */
    suspend fun getSecurityQuestions(): Response<List<DataElement>>

    /** Resends an account creation link to the user */
    suspend fun resendAccountCreationLink(): Response<String>

    /** Changes the password for the user */
    suspend fun changePassword(newPassword: String): Response<ChangePasswordResponse>

    // Get keyCard Data calls
    /** Retrieves a list of the user's KeyCards */
    suspend fun getKeyCards(): Response<List<KeyCardObject>>

    /** Retrieves a list of the MIVARIO tickets/passes available*/
    suspend fun getProducts(): Response<ProductsResponse>

    /** Retrieves the key card trips*/
    suspend fun getKeyCardTrips(id: String): Response<GetKeyCardTripsResponse>

    /** Retrieves a list of the tickets that can be loaded onto the KeyCard*/
    suspend fun getKeyCardProducts(
            id: String,
            type: KeyCardProductType
    ): Response<GetKeyCardProductsResponse>

    // Get Order Data calls
    /** Retrieves a list of the users purchased tickets/passes */
    suspend fun getMTOrders(): Response<MTOrderListResponse>

    /** Retrieves a complete receipt of the order purchased */
    suspend fun getOrderByID(orderId: String): Response<OrderDetails>

    /** Retrieves a list of the users orders */
    suspend fun getOrders(): Response<GetOrdersSuccessResponse>

    /** Retrieves fare details of [product]*/
    suspend fun getFareDetails(product: Product): Response<FareDetailsResponse>

    /** Prepares and formats QR details  */
    suspend fun qrFormat(qrcode: String): Response<QRResponse>

    // Purchase KeyCard Data calls
    /** Purchases a new key card  */
    suspend fun purchaseKeyTix(
            body: PurchaseBody
    ): Response<PurchaseResponse>

    /** Purchases a new key card for unauthenticated user  */
    suspend fun purchaseKeyTix(
            body: PurchaseGuestBody
    ): Response<PurchaseResponse>

    /** Makes a temp quick order */
    suspend fun postQuickOrderTemp(params: QuickOrderTempBody): Response<QuickOrderResponse>

    /** Makes a quick order for an existing key card */
    suspend fun postQuickOrderExisting(params: QuickOrderExistingBody): Response<QuickOrderResponse>

    /** Makes a quick order to create a new key card */
    suspend fun postQuickOrderKeyCard(params: QuickOrderKeyCardBody): Response<QuickOrderResponse>

    // Alter Payment related calls:
    /** Edits an existing payment method for the user */
    suspend fun editPaymentMethod(paymentId: String, updatedPayInfo: PaymentMethodBody): Response<PaymentMethod>

    /** Retrieves all of the user's payment methods */
    suspend fun getPaymentMethods(): Response<List<PaymentMethod>>

    /** Adds a new payment method to the user's account */
    suspend fun addPaymentMethod(payInfo: PaymentMethodBody): Response<PaymentMethod>

    /** Removes a payment method from the user's account */
    suspend fun deletePaymentMethod(paymentId: String): Response<Boolean>

    /** Retrieves the recaptcha value */
    suspend fun getRecaptcha(): Response<String>

    // Alter KeyCard calls (besides autoLoad):

    /** Activates keyCard */
    suspend fun activateKeyCard(params: ActivateKeyCardParams): Response<ActivateKeyCardResponse>

    /** Edits an existing keyCard */
    suspend fun editKeyCard(id: String, params: EditCardParams): Response<EditKeyCardResponse>

    /** Sets [cardId] to be the current 'preferred' key card*/
    fun setPreferredCard(cardId: String)

    /** Reports a keyCard as lost or stolen */
    suspend fun reportKeyCard(id: String, reason: String): Response<ReportKeyCardResponse>

    // Misc
    /** Enables mobile ticketing */
    suspend fun enableMobileTicketing(): Response<Any>
    
    /** Updates and posts tickets */
    suspend fun postTicketUpdates(): Response<TicketUpdatesResponse>

    // Ticket Activation Data calls
    /** Retrieves a list of the users active tickets/passes */
    suspend fun getActiveTickets(): Response<ActiveTicketsResponse>

    /** Activates a ticket or pass */
    suspend fun activateTicket(activateTicketBody: TicketActivationBody): Response<TicketActivationResponse>

    // Autoload KeyCard calls
    /** Sets autoload for a keyCard */
    suspend fun setKeyCardAutoLoad(id: String, productId: String, body: AutoLoadBody): Response<KeyCardProduct>
}
