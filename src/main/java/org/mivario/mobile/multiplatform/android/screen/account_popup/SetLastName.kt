/*
 * Text-change callback that stores each new last-name input, including empty strings, as given
 * without trimming.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class SetLastName(
    private val lastNameState: MutableState<String>,
    ) : (String) -> Unit {
    override fun invoke(it: String) {
            lastNameState.value = it
}
}
