/*
 * Function object of type (String) -> Unit that copies every string it gets into the MutableState
 * it holds.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

private class ZipcodeSetter(private val zipcodeState: MutableState<String>) : (String) -> Unit {
    /**
     * Stores the text unchanged.
     */
    override fun invoke(it: String) {
        zipcodeState.value = it
    }
}
