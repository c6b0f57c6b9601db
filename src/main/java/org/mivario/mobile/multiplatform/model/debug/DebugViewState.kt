/*
 * Immutable state for the debug screen: the base loading and error fields, the log lines, and the
 * show flag.
 */
package org.mivario.mobile.multiplatform.model.debug

import org.mivario.mobile.multiplatform.base.BaseKMPViewState
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import java.util.Locale

data class DebugViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,

    val logs: List<String> = mutableListOf(),
    val showDebugLogs: Boolean = false,
): BaseKMPViewState() {
    fun isValidDebugAccount(accountName: String): Boolean {
        val debugAccounts = RemoteConfigVM.currentState.debugAccounts
        // Only the argument is lowercased, so "Dev" matches a stored "dev" but not a stored "Dev".
        return debugAccounts.contains(accountName.lowercase(Locale.ROOT))
    }

    companion object {
        val state = DebugViewState()
    }
}
