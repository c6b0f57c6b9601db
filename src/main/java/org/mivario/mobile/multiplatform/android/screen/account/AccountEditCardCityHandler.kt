package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

/**
 * City input callback that forwards each new text value to AccountEditCard's shared handler, which
 * receives the city state to update.
 */
internal class AccountEditCardCityHandler(
    private val cityDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        AccountEditCard.`BuildUI$lambda$18`(cityDelegate, it)
    }
}
