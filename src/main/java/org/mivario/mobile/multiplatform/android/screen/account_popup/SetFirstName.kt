/*
 * Text-change callback that stores each new first-name input, including empty strings, as given
 * without trimming.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class SetFirstName(
    private val firstNameState: MutableState<String>,
    ) : (String) -> Unit {
    override fun invoke(it: String) {
                firstNameState.value = it
}
}
