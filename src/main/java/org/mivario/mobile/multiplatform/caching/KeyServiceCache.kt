/*
 * Holds one snapshot of key-service session data, converts it to and from the stored
 * KeyServiceData row, and derives login, registration and token-refresh states from it. Changes go
 * through update, which builds a new snapshot and hands it to Caching without touching the
 * receiver, so callers must read current again to see the result.
 */
package org.mivario.mobile.multiplatform.caching

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import org.mivario.mobile.KeyServiceData
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.LoggedInUser
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

data class KeyServiceCache(
    val tokenId: String?,
    val contactId: String?,
    val expiryTime: String?,
    val dbKeyId: String?,
    val accessToken: String?,
    val user: String?,
    val tokenRefreshTime: Long?,
    val password: String?,
    val usernames: List<String?>,
    val preferredCardId: String?,
    val isTempToken: Boolean
): AnalyticsLoggable {
    /**
     * Every argument defaults to this snapshot's value, so callers pass only what changes; user
     * and tokenRefreshTime take parsed forms and are stored back as a string and as epoch seconds.
     */
    fun update(
        tokenId: String? = this.tokenId,
        contactId: String? = this.contactId,
        expiryTime: String? = this.expiryTime,
        dbKeyId: String? = this.dbKeyId,
        accessToken: String? = this.accessToken,
        user: LoggedInUser? = this.userInfo,
        tokenRefreshTime: Instant? = this.tokenRefreshInstant,
        password: String? = this.password,
        preferredCardId: String? = this.preferredCardId,
        isTempToken: Boolean = this.isTempToken
    ) {
        // The user's sub is moved to the end of the list, so ["a","b"] with sub "a" becomes
        // ["b","a"]; a null user leaves the list as it is, so logging out keeps the remembered
        // usernames.
        val usernames = this.usernames.toMutableList().apply {
            user?.let {
                if (contains(it.sub)) {
                    remove(it.sub)
                }
                add(it.sub)
            }
        }

        // The new snapshot is only saved, not returned, so this instance keeps its old values.
        KeyServiceCache(
            tokenId,
            contactId,
            expiryTime,
            dbKeyId,
            accessToken,
            user?.let { with(RoutesShared) { it.asString } },
            tokenRefreshTime?.epochSeconds,
            password,
            usernames,
            preferredCardId,
            isTempToken
        ).also {
            Caching.saveKeyServiceData(it)
        }
    }

    fun clearDataForLogout() {
        // Only the token, user and refresh time are cleared; tokenId, dbKeyId, password and
        // usernames stay, so deviceIsRegistered can still be true after logout.
        update(accessToken = null, user = null, tokenRefreshTime = null)
        log("clearDataForLogout(): $currentCachePrint")
    }

    enum class TokenState {
        NotSet,
        Okay,
        NeedsLogin,
        NeedsRefresh
    }

    companion object: AnalyticsLoggable {
        val current get() = Caching.getKeyServiceData()

        /**
         * A null username string gives an empty list, a null card id becomes an empty string, and
         * a stored temp flag of 1 means true while null means false.
         */
        fun KeyServiceData.asKeyServiceCache() = KeyServiceCache(
            token_id,
            contact_id,
            expiryTime,
            dbKeyId,
            accessToken,
            user,
            tokenRefreshTime,
            password,
            usernames?.split(",").orEmpty(),
            preferredCardId.orEmpty(),
            isTempToken?.toBool ?: false
        )

        /**
         * Only 1 maps to true; every other value is false.
         */
        val Long.toBool get() = toInt() == 1
        val Boolean.toLong get() = if (this) 1L else 0L
    }

    val tokenRefreshInstant get() = tokenRefreshTime?.let { Instant.fromEpochSeconds(it) }

    val userInfo get() = user?.let {
        with(RoutesShared) { it.asLoggedInUser }
    }

    private fun getExpiryInstant() = expiryTime?.let { dateTimeUtils.getInstant(expiryTime)?.epochSeconds }
    /**
     * A missing or unparsable expiry time counts as expired.
     */
    val isExpired get() = if (getExpiryInstant() == null) true else (getExpiryInstant() ?: 0L) < Clock.System.now().epochSeconds

    val currentCachePrint get() =
        """
        -----------------------------------------------
        CURRENT CACHE:
        tokenId: $tokenId
        contactId: $contactId
        expiryTime: $expiryTime
        dbKeyId: $dbKeyId
        accessToken(isPresent): ${accessToken != null}
        user: $user
        tokenRefreshTime: $tokenRefreshTime
        password(isPresent): ${!password.isNullOrBlank()}
        preferedCardId: $preferredCardId
        isTempToken: $isTempToken
        ------------------------------------------------------------------------------------
        """.trimIndent()

    /**
     * Reverses asKeyServiceCache, joining usernames with commas and storing the temp flag as 1 or
     * 0; the first field is always 1.
     */
    fun getAsKeyService(): KeyServiceData = KeyServiceData(
        1,
        tokenId,
        contactId,
        expiryTime,
        dbKeyId,
        accessToken,
        user,
        tokenRefreshTime,
        password,
        usernames.joinToString(","),
        preferredCardId,
        isTempToken.toLong
    )

    /**
     * Logs the whole cache on every read, then reports true if any one of the three device fields
     * is set.
     */
    val deviceIsRegistered get() =
        log("currentCachePrint: $currentCachePrint").run {
            tokenId != null || expiryTime != null || dbKeyId != null
        }

    /**
     * A temporary token never counts as authenticated, even with a token and user present.
     */
    val isAuthenticated get() = accessToken != null && user != null && !isTempToken

    val accountIsRegistered get() = contactId != null

    val currentTokenState: TokenState
        get() {
            // Without a refresh time, a user sub and a password, no state can be computed.
            if (tokenRefreshInstant == null || userInfo?.sub == null || password == null) {
                log("currentTokenState: TokenState.NotSet ... tokenRefreshInstant = $tokenRefreshInstant || userInfo?.sub = ${userInfo?.sub} || password(isPresent) = ${password != null}")
                return TokenState.NotSet
            }

            val lastRefresh = tokenRefreshInstant ?: return TokenState.NotSet

            val remoteConfig = RemoteConfigVM.currentState.config
            // Defaults to 25 minutes when remote config is absent or has no value.
            val tokenExpireTimespan = remoteConfig?.mivarioKeyTokenExpMinutes ?: 25
            val timePassedSinceLastRefresh = (Clock.System.now() - lastRefresh).inWholeMinutes
            // The token is refreshed during its last five minutes of validity
            val tokenRefreshTiming = tokenExpireTimespan - 5
            val details = "timePassedSinceAuth: $timePassedSinceLastRefresh, tokenExpireTimespan: $tokenExpireTimespan, dataCache: $user"

            // With 25 minutes the refresh point is 20: 10 minutes since refresh gives Okay, 20 to
            // 25 minutes give NeedsRefresh, and 26 or more give NeedsLogin, as does a missing
            // access token.
            return when {
                accessToken == null ||
                timePassedSinceLastRefresh > tokenExpireTimespan -> {
                    log("currentTokenState: TokenState.NeedsLogin ... $details")
                    TokenState.NeedsLogin
                }

                tokenRefreshTiming > timePassedSinceLastRefresh ||
                        timePassedSinceLastRefresh > tokenExpireTimespan -> {
                    log("currentTokenState: Okay $details")
                    TokenState.Okay
                }

                else -> {
                    log("currentTokenState: TokenState.NeedsRefresh ... $details")
                    TokenState.NeedsRefresh
                }
            }
        }
}
