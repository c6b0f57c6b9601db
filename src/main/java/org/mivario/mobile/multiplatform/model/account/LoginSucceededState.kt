/*
 * Reducer for a successful login: it marks the state authenticated, stops loading, and takes the
 * user info from the key service cache rather than from the response.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.LoginResponse
import org.mivario.mobile.multiplatform.caching.KeyServiceCache

/**
 * [AccountViewState] after successful [Response] for login.
 */
internal class LoginSucceededState(
    private val dataCache: KeyServiceCache,
    private val response: Response<LoginResponse>
) : (AccountViewState) -> AccountViewState {
    override fun invoke(state: AccountViewState): AccountViewState {
        val authenticated = dataCache.isAuthenticated
        val userInfo = dataCache.userInfo
        // This cast throws ClassCastException unless the response is a Response.Success, and the
        // nested data may still be null.
        val data = (response as Response.Success).data.data
        // A null payload or a null change_pwd both count as no password change needed.
        val shouldChangePassword = data?.change_pwd ?: false

        return state.copy(
            isLoading = false,
            isAuthenticated = true,
            userInfo = userInfo,
            needsChangePassword = shouldChangePassword
        )
    }
}
