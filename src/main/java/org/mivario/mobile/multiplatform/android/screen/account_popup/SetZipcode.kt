/*
 * Text-change callback that stores each new zipcode input as given, with no length or digit check.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class SetZipcode(
    private val zipcodeState: MutableState<String>,
    ) : (String) -> Unit {
    override fun invoke(it: String) {
            zipcodeState.value = it
}
}
