/*
 * Change handler that writes each new text into the shared address line state, replacing the old.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class AddressLine1Changed(
    private val addressLine1: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        addressLine1.value = it
    }
}
