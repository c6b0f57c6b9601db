package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

/**
 * City input callback that stores each new text value in the city state.
 */
internal class AccountEditCardCityHandler(
    private val cityDelegate: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        cityDelegate.value = it
    }
}
