/*
 * Holds one immutable snapshot of account-screen state: loading and error, recaptcha data, option
 * lists for forms, authentication flags and the result of sending a link. The authentication
 * defaults are read from KeyServiceCache.current each time the constructor runs without those
 * arguments, while copy() keeps the values already held. Two getters turn the nullable link
 * messages into display flags, and getCurrentPrintString renders a subset of the fields as text.
 */
package org.mivario.mobile.multiplatform.model.account

import kotlin.collections.emptyList
import kotlin.text.trimIndent

import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.AccountResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.LoggedInUser
import org.mivario.mobile.multiplatform.base.BaseKMPViewState
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

import unnamed.DataElement

/**
 * Each list defaults to empty, so a state built before the options load shows no choices rather
 * than null.
 */
data class AccountViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    //----------------- DO GETTERS AT BOTTOM --------------------------//
    val recaptcha: String? = null,
    val recaptchaURL: String = KeyServiceImpl.recaptchaURL,
    val states: List<DataElement> = emptyList(),
    val countries: List<DataElement> = emptyList(),
    val securityQuestions: List<DataElement> = emptyList(),
    val communicationMethodOptions: List<DataElement> = emptyList(),
    val preferredLanguageOptions: List<DataElement> = emptyList(),
    // Authentication defaults come from the cached key service state
    val isAuthenticated: Boolean = KeyServiceCache.current.isAuthenticated,
    val hasRegisteredAccount: Boolean = KeyServiceCache.current.accountIsRegistered,
    val userInfo: LoggedInUser? = KeyServiceCache.current.userInfo,
    val accountResponse: AccountResponse? = null,
    val needsChangePassword: Boolean = false,
    val showKeyTixTab: Boolean = false,
    val passwordWasChanged: Boolean = false,
    val needsAccountUnlocked: Boolean = false,
    //----------------- DO GETTERS AT BOTTOM --------------------------//
    val linkSendSuccess: String? = null,
    val linkSendError: String? = null
) : BaseKMPViewState(), AnalyticsLoggable {

    /**
     * True whenever a success message is set; setting the message back to null hides it.
     */
    val showLinkSendSuccess: Boolean
        get() = linkSendSuccess != null

    val showLinkSendError: Boolean
        get() = linkSendError != null

    fun getCurrentPrintString(): String {
        // trimIndent drops the blank first and last lines and the shared leading spaces, so each
        // field prints as "name: value" on its own line; recaptcha, the option lists,
        // showKeyTixTab and both link messages are left out.
        return """
        isLoading: $isLoading
        error: $error
        recaptchaURL: $recaptchaURL
        isAuthenticated: $isAuthenticated
        hasRegisteredAccount: $hasRegisteredAccount
        userInfo: $userInfo
        accountResponse: $accountResponse
        needsChangePassword: $needsChangePassword
        passwordWasChanged: $passwordWasChanged
        needsAccountUnlocked: $needsAccountUnlocked
    """.trimIndent()
    }
}
