package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

private class CitySetter(private val cityState: MutableState<String>) : (String) -> Unit {
    /**
     * Passes the text through unchanged; `BuildUI$lambda$23` decides what gets stored.
     */
    override fun invoke(it: String) {
        AccountAddCard.`BuildUI$lambda$23`(cityState, it)
    }
}
