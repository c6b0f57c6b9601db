/*
 * Suspend effect with the LaunchedEffect block signature that shows the resent-link success
 * message when the view state reports one.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.mivario.mobile.multiplatform.model.account.AccountViewState

class LinkSendSuccessEffect(
    private val accountState: AccountViewState,
    private val registrationLinkResentSuccessVisible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A one-way latch, since this never sets the flag false; ClearErrorAndCloseSheet resets
        // the flag it is given.
        if (accountState.showLinkSendSuccess) {
            registrationLinkResentSuccessVisible.value = true
        }
    }
 }
