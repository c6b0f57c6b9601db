package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

private class AddressLine1Setter(
    private val addressLine1State: MutableState<String>,
) : (String) -> Unit {
    /**
     * Passes the text through unchanged; any filtering happens inside `BuildUI$lambda$17`.
     */
    override fun invoke(it: String) {
        AccountAddCard.`BuildUI$lambda$17`(addressLine1State, it)
    }
}
