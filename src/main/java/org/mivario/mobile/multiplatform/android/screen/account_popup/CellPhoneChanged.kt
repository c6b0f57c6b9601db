/*
 * Change handler that writes each new text into the shared cell phone state, replacing the old.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class CellPhoneChanged(
    private val cellPhone: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        cellPhone.value = it
    }
}
