package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

private class AddressLine2Setter(
    private val addressLine2State: MutableState<String>,
) : (String) -> Unit {
    /**
     * Stores the text unchanged; nothing filters it.
     */
    override fun invoke(it: String) {
        addressLine2State.value = it
    }
}
