package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

/**
 * Zipcode input callback that forwards each new text value to AccountEditCard's shared handler,
 * which receives the zipcode state to update.
 */
internal class AccountEditCardZipcodeHandler(
    private val zipcodeDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        AccountEditCard.`BuildUI$lambda$24`(zipcodeDelegate, it)
    }
}
