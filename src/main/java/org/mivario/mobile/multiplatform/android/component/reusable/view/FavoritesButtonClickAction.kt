/*
 * Adapts any no-argument lambda into a named callback that simply forwards each invocation to it.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

internal class FavoritesButtonClickAction(
    private val clickable: () -> Unit
) : () -> Unit {
    override fun invoke() {
        clickable()
    }
}
