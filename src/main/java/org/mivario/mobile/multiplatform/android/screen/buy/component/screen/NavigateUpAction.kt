/*
 * Callback with no arguments that calls navigateUp on the held activity each time it is invoked.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import org.mivario.mobile.multiplatform.android.MainActivity

internal class NavigateUpAction(private val mainActivity: MainActivity) : () -> Unit {
    override fun invoke() = run { mainActivity.navigateUp() }
}
