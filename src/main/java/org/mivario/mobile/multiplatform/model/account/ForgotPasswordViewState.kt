package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

/**
 * State of a view that displays info from a [ForgotPasswordVM].
 */
data class ForgotPasswordViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val securityQ: String? = null,
    val contactId: String? = null,
    val requestFullySuccessful: Boolean = false,
    val recaptchaURL: String = KeyServiceImpl.recaptchaURL
) : BaseKMPViewState() {
    /**
     * Shown once both the contact ID and the security question are known.
     */
    val showStepTwo = (contactId != null) && (securityQ != null)

    /**
     * Factories start from defaults, so each one leaves error unset and requestFullySuccessful
     * false. getFirstLoad sets only isLoading, while successfulRequest clears it, which makes
     * showStepTwo true.
     */
    companion object {
        /**
         * Used on first load.
         */
        val firstLoad get() = ForgotPasswordViewState(isLoading = true)

        /**
         * Supplies succesfully retrieved question and ID from first step.
         */
        fun successfulRequest(securityQ: String, contactId: String) =
            ForgotPasswordViewState(
                securityQ = securityQ,
                contactId = contactId
            )
    }
}
