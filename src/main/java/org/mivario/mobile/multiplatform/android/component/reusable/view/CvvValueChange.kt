/*
 * Value-change handler for a CVV field that writes the typed text into the shared state.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.base.Utils
import org.mivario.mobile.multiplatform.base.Utils.numericOnly

internal class CvvValueChange(private val cvv: MutableState<String>) : (String) -> Unit {

    override fun invoke(it: String) {
        // Stores the numericOnly form of the input cut to its first four characters, so a
        // five-character result keeps four.
        cvv.value = it.numericOnly.take(4)
    }

}
