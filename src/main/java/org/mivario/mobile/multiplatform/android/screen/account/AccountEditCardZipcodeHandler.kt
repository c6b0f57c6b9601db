package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

/**
 * Zipcode input callback that stores each new text value in the zipcode state.
 */
internal class AccountEditCardZipcodeHandler(
    private val zipcodeDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        zipcodeDelegate.value = it
    }
}
