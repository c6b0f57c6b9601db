/*
 * Applies the loaded-state reducer, so a successful account response ends loading and stores its
 * data.
 */
package org.mivario.mobile.multiplatform.model.account

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.AccountResponse

internal fun AccountVM.loadAccountDetails(response: Response<AccountResponse>) {
    setState(AccountDetailsLoadedState(response))
}
