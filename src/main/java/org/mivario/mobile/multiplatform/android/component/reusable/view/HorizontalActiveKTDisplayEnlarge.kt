/*
 * Wraps an enlarge callback as a function object that forwards each call.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

internal class HorizontalActiveKTDisplayEnlarge(
    private val onEnlarge: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onEnlarge()
    }
}
