package org.mivario.mobile.multiplatform.model.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreateAccountParams
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ErrorResponse
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.keytix.KeyTixVM
import org.mivario.mobile.multiplatform.model.reportString

/**
 * This class contains the account logic.
 */
class AccountVM: BaseKMPViewModel<AccountViewState>(AccountViewState()), AnalyticsLoggable {

    init {
        // Loads the initial data.
        vmScope.launch {
            // load() launches its own coroutine, so this outer launch returns without waiting for
            // the data.
            load()
        }
    }

    /**
     * loadState1 is set synchronously; the results arrive later from the launched coroutine.
     */
    override fun load() {
        setState(LoadingState)
        // Retrieves the reCAPTCHA first, then the rest of the registration data, one after another.
        vmScope.launch {
            // Gets Captchas from API.
            getRecaptcha()

            // Gets the account creation page items: Security Questions, States, Countries,
            // communication methods and Language Preferences.
            getSecurityQuestions()
            // Each lookup is suspended on in turn, so they run one after another in this order
            // within the one coroutine.
            getStates()
            getCountries()
            getCommunicationMethodOptions()
            getPreferredLanguageOptions()

            // Ensures user is logged in before attempting to retrieve account details.
            if (state.value.userInfo != null && state.value.isAuthenticated) {
                getAccountDetails()
            }

            // loadState2 is set only after every lookup above has returned, whatever its outcome,
            // since each one records its own result.
            setState(ResetLoadState)
        }
    }

    fun update() {
        // Reloads all registration data and, if signed in, the account details as well.
        vmScope.launch {
            load()
        }
    }

    /**
     * Creates an account with the given parameters.
     */
    fun createAccount(createAccountParams: CreateAccountParams) {
        // The whole parameter object goes into the log through its string form.
        log("createAccount(createAccountParams: $createAccountParams)")

        vmScope.launch {
            // The state is set inside the coroutine, so createAccountState1 may show a moment
            // after the call returns.
            setState(CreateAccountStartedState)
            val response = KeyServiceImpl.instance.createAccount(createAccountParams)
            when(response) {
                is Response.Success -> {
                    setState(CreateAccountDoneState)
                }

                is Response.Error -> {
                    logERR("createAccount(createAccountParams: $createAccountParams): ${response.message}")
                    setState(CreateAccountErrorState(response))
                }
            }
        }
    }

    /**
     * Log the user in with their username and password.
     */
    fun login(username: String, password: String) {
        // Only the username goes to the log; the password is never included in this message.
        log("login(username: $username)")
        vmScope.launch {
            setState(LoginStartedState)

            // Leading and trailing whitespace is stripped from both fields before sending, so "
            // user " and "user" log in as the same account.
            val cleanUsername = username.trim()
            val cleanPassword = password.trim()
            val response = KeyServiceImpl.instance.login(cleanUsername, cleanPassword)

            when (response) {
                is Response.Success -> {
                    // Credentials are read from the cache after a successful login, so loginState2
                    // sees what the login call just stored.
                    val currentCredentials = KeyServiceCache.current
                    setState(LoginSucceededState(currentCredentials, response))

                    // Retrieves account details upon logging in.
                    getAccountDetails()
                }

                is Response.Error -> {
                    logERR("login(username: $username): ${response.message}")
                    // A message flagged as needing a reset switches to the reset flow
                    // (loginState3) instead of showing the error text.
                    if (ErrorResponse.responseNeedsReset(response.message)) {
                        setState { copy(isLoading = false, needsAccountUnlocked = true) }
                    } else {
                        setState(LoginFailedState(response))
                    }
                }
            }
        }
    }

    /**
     * Requests to change password of the user.
     */
    fun changePassword(
        old: String,
        new: String,
        new2: String
    ) {
        // changePasswordState1 is set before validation, so a failed check replaces it at once
        // with a mismatch state.
        setState(ChangePasswordStartedState)
        log("changePassword()")

        // Checks that the current password matches the current password on file.
        if (old != KeyServiceCache.current.password) {
            // An early return keeps both mismatch cases from ever reaching submitPasswordChange.
            setState(ChangePasswordOldPasswordErrorState)
            return
        }

        // Checks that the new password fields match.
        if (new != new2) {
            // The comparison is exact, so values that differ only in case or whitespace count as a
            // mismatch.
            setState(ChangePasswordMismatchErrorState)
            return
        }

        vmScope.launch {
            changePasswordRequest(new)
        }
    }

    /**
     * Only changes state; nothing is sent to the server.
     */
    fun resetPasswordFullyRequested() {
        setState(ResetPasswordRequestedState)
    }

    fun logout() {
        log("logout()")
        vmScope.launch {
            // logoutState1 is set inside the coroutine, before the network call.
            setState(LogoutStartedState)
            val response = KeyServiceImpl.instance.logout()
            when(response) {
                is Response.Success -> {
                    setState(LogoutSucceededState)

                    // Resets the KeyTixVM.
                    KeyTixVM.reset()
                }

                is Response.Error -> {
                    logERR("logout(): ${response.message}")
                    setState(LogoutFailedState(response))
                }
            }
        }
    }

    fun getAccountDetails() {
        log("getAccountDetails()")

        vmScope.launch {
            // getAccountDetailsState1 is set on the launching context before the switch to IO.
            setState(AccountDetailsStartedState)

            // The detail load runs on the IO dispatcher; it gets this view model so it can publish
            // its own result states.
            withContext(Dispatchers.IO) {
                fetchAccountDetails()
            }
        }
    }

    internal fun enableMobileTicketing() {
        // Only writes a log entry; no state changes here.
        log("User has mobile ticketing disabled for some reason.")
    }

    /* ########## RETRIEVAL OF REGISTRATION DATA ########## */

    /**
     * Retrieves a reCAPTCHA from the server.
     */
    private suspend fun getRecaptcha() {
        try {
            val response = KeyServiceImpl.instance.getRecaptcha()
            when(response) {
                is Response.Success -> {
                    setState(RecaptchaSuccess(response))
                }

                is Response.Error -> {
                    logERR("getRecaptcha: ${response.message}")
                    setState(RecaptchaError(response))
                }
            }
        } catch (e: Exception) {
            logERR("getRecaptcha: catch: ${e.reportString()}")
            setState(RecaptchaException(e))
        }
    }

    /**
     * Retrieves the list of Security Questions that can be used when creating an account.
     */
    private suspend fun getSecurityQuestions() {
        try {
            val response = KeyServiceImpl.instance.getSecurityQuestions()
            when(response) {
                is Response.Success -> {
                    setState(SecurityQuestionsSuccess(response))
                }

                is Response.Error -> {
                    logERR("getSecurityQuestions: ${response.message}")
                    setState(SecurityQuestionsError(response))
                }
            }
        } catch (e: Exception) {
            logERR("getSecurityQuestions: catch: ${e.reportString()}")
            setState(SecurityQuestionsException(e))
        }
    }

    /**
     * Retrieves the list of States/Provinces that can be used when creating an account.
     */
    private suspend fun getStates() {
        try {
            val response = KeyServiceImpl.instance.getStates()
            when(response) {
                is Response.Success -> {
                    setState(StatesSuccess(response))
                }

                is Response.Error -> {
                    logERR("getStates: ${response.message}")
                    setState(StatesError(response))
                }
            }
        } catch (e: Exception) {
            logERR("getStates: catch: ${e.reportString()}")
            setState(StatesException(e))
        }
    }

    /**
     * Retrieves the list of Countries that can be used when creating an account.
     */
    private suspend fun getCountries() {
        // An exception thrown here is caught like its siblings', so load() still goes on to set
        // loadState2.
        try {
            when(val response = KeyServiceImpl.instance.getCountries()) {
                is Response.Success -> {
                    setState(CountriesSuccess(response))
                }

                is Response.Error -> {
                    logERR("getCountries(): ${response.message}")
                    setState(CountriesError(response))
                }
            }
        } catch (e: Exception) {
            logERR("getCountries: catch: ${e.reportString()}")
            setState(CountriesException(e))
        }
    }

    /**
     * Retrieves the list of Contact via options that can be used when creating an account.
     */
    private suspend fun getCommunicationMethodOptions() {
        try {
            val response = KeyServiceImpl.instance.getCommunicationMethodOptions()
            when(response) {
                is Response.Success -> {
                    setState(CommunicationMethodOptionsSuccess(response))
                }

                is Response.Error -> {
                    logERR("getCommunicationMethodOptions: ${response.message}")
                    setState(CommunicationMethodOptionsError(response))
                }
            }
        } catch (e: Exception) {
            // This failure is recorded in state only and is not logged.
            setState(CommunicationMethodOptionsException(e))
        }
    }

    /**
     * Retrieves the list of Preferred Language options that can be used when creating an account.
     */
    private suspend fun getPreferredLanguageOptions() {
        try {
            val response = KeyServiceImpl.instance.getPreferredLanguageOptions()
            when(response) {
                is Response.Success -> {
                    setState(PreferredLanguageOptionsSuccess(response))
                }

                is Response.Error -> {
                    logERR("getPreferredLanguageOptions: ${response.message}")
                    setState(PreferredLanguageOptionsError(response))
                }
            }
        } catch (e: Exception) {
            logERR("getPreferredLanguageOptions: catch: ${e.reportString()}")
            setState(PreferredLanguageOptionsException(e))
        }
    }

    /* ########## GENERAL ########## */

    fun clearError() {
        setState(ClearErrorState)
    }

    fun resendLink() {
        // Unlike the other actions, resendLinkState1 is set synchronously, before the coroutine
        // starts.
        setState(ResendLinkStartedState)
        vmScope.launch {
            val response = KeyServiceImpl.instance.resendAccountCreationLink()
            when (response) {
                is Response.Success -> {
                    setState(ResendLinkSucceededState(response))
                }

                is Response.Error -> {
                    setState(ResendLinkFailedState(response))
                }
            }
        }
    }
}
