/*
 * Suspend effect with the LaunchedEffect block signature that copies the view state's link-send
 * error into a visibility flag, ignoring the scope argument.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.mivario.mobile.multiplatform.model.account.AccountViewState

class LinkSendErrorEffect(
    private val accountState: AccountViewState,
    private val registrationLinkResentErrorVisible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
            // Only ever raises the flag: a later state without the error does not hide it, so
            // other code must reset it.
            if (accountState.showLinkSendError) {
                registrationLinkResentErrorVisible.value = true
            }
    }
}
