/*
 * Drives a two-step password reset and exposes its progress as view state. requestPasswordReset
 * sends the name and email and stores the returned security question and contact id.
 * submitPasswordReset then sends those stored values with the user's answer and a recaptcha key,
 * so it only reaches the service after a successful first step.
 */
package org.mivario.mobile.multiplatform.model.account

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class ForgotPasswordVM: BaseKMPViewModel<ForgotPasswordViewState>(ForgotPasswordViewState()), AnalyticsLoggable {
    override fun load() {}

    fun requestPasswordReset(firstName: String, lastName: String, email: String) {
        // The lambda ignores the current state, so values left over from an earlier attempt are
        // replaced.
        setState { ForgotPasswordViewState.firstLoad }
        vmScope.launch {
            val response = KeyServiceImpl.instance.requestPasswordReset(firstName, lastName, email)
            if (response is Response.Success) {
                // These two values are the only source submitPasswordReset reads later.
                setState { ForgotPasswordViewState.successfulRequest(response.data.security_q, response.data.contact_id) }
            } else if (response is Response.Error) {
                logERR("requestPasswordReset ${response.message}")
                setState { it.copy(isLoading = false, error = response.message) }
            }

        }
    }

    @JvmOverloads
    fun submitPasswordReset(securityA: String, recaptchaKey: String, onSuccess: () -> Unit = {}) {
        setState { it.copy(isLoading = true, error = null) }

        state.value.contactId?.let { contactId ->
            state.value.securityQ?.let { securityQ ->
                vmScope.launch {
                    val response = KeyServiceImpl.instance.submitPasswordReset(
                        contactId,
                        securityQ,
                        securityA,
                        recaptchaKey
                    )
                    if (response is Response.Success) {
                        log("submitPasswordReset success ${response.data}")
                        setState { it.copy(isLoading = false, error = null, requestFullySuccessful = true) }
                        // The callback runs only after a successful response, once the state
                        // already shows success.
                        onSuccess()

                    } else if (response is Response.Error) {
                        logERR("submitPasswordReset ${response.message}")
                        setState { it.copy(isLoading = false, error = response.message) }
                    }
                }
                // Leaves the function, so the fallback error below applies only when contactId or
                // securityQ is null.
                return
            }
        }

        setState { it.copy(isLoading = false, error = "Security Question not found") }
    }

    fun clearError() {
        setState { it.copy(error = null) }
    }

    fun clearSuccess() {
        // Also resets the third state field alongside the success flag
        setState { it.copy(it.isLoading, it.error, null, requestFullySuccessful = false) }
    }
}
