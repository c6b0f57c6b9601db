/*
 * Text-change callback that stores each new city input, including empty strings, as given without
 * trimming.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class SetCity(
    private val cityState: MutableState<String>,
    ) : (String) -> Unit {
    override fun invoke(it: String) {
            cityState.value = it
}
}
