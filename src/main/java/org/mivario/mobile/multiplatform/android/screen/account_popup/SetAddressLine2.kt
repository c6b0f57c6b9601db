package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

/**
 * Text-change callback that stores the second address line through AccountCreationView.
 */
class SetAddressLine2(
    private val addressLine2State: MutableState<String>,
    ) : (String) -> Unit {
    override fun invoke(it: String) {
        addressLine2State.value = it
    }
}
