/*
 * Sends the new password to the key service, then either refreshes account details and marks the
 * change done or logs and shows the error.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl

internal suspend fun AccountVM.changePasswordRequest(newPassword: String) {
    val response = KeyServiceImpl.instance.changePassword(newPassword)
    if (response is Response.Success) {
        getAccountDetails()
        setState(ChangePasswordAuthenticatedState)
    } else if (response is Response.Error) {
        logERR("changePassword(): ${response.message}")
        setState(ChangePasswordErrorState(response))
    }
}
