package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

private class AddressLine1Setter(
    private val addressLine1State: MutableState<String>,
) : (String) -> Unit {
    /**
     * Stores the text unchanged; nothing filters it.
     */
    override fun invoke(it: String) {
        addressLine1State.value = it
    }
}
