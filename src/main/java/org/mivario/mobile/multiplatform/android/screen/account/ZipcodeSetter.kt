package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

private class ZipcodeSetter(private val zipcodeState: MutableState<String>) : (String) -> Unit {
    /**
     * Passes the text through unchanged; `BuildUI$lambda$29` decides what gets stored.
     */
    override fun invoke(it: String) {
        AccountAddCard.`BuildUI$lambda$29`(zipcodeState, it)
    }
}
