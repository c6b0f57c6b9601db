package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

private class AddressLine2Setter(
    private val addressLine2State: MutableState<String>,
) : (String) -> Unit {
    /**
     * Passes the text through unchanged; any filtering happens inside `BuildUI$lambda$20`.
     */
    override fun invoke(it: String) {
        AccountAddCard.`BuildUI$lambda$20`(addressLine2State, it)
    }
}
