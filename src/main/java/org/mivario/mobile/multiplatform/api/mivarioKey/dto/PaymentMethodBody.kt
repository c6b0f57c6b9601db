package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * This class represents the body of a payment method request payload.
 */
@Serializable
data class PaymentMethodBody(val payment_profile_info: PaymentProfileInfo)
