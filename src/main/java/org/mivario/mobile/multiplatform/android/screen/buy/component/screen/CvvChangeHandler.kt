/*
 * Writes incoming text into a String state, keeping at most four characters: "12345" stores
 * "1234", and "12" stays "12".
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableState

private class CvvChangeHandler(private val cvv: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        cvv.value = it.take(4)
    }
}
