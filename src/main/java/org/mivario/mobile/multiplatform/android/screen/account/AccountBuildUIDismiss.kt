/*
 * Clears the shared displayWebView flag, so the account header content draws again.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

internal class AccountBuildUIDismiss(
    private val displayWebView: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        displayWebView.value = false
    }
}
