/*
 * Adapts an integer state into an (Int) -> Unit callback. Any value, including zero or a negative,
 * is stored exactly as given.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableIntState

internal class CountUpdater(private val count: MutableIntState) : (Int) -> Unit {
    override fun invoke(i: Int) {
        count.intValue = i
    }
}
