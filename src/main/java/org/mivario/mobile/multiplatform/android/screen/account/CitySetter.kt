/*
 * Function object of type (String) -> Unit that writes each string it receives into one Compose
 * MutableState.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

private class CitySetter(private val cityState: MutableState<String>) : (String) -> Unit {
    /**
     * Stores the text unchanged.
     */
    override fun invoke(it: String) {
        cityState.value = it
    }
}
