/*
 * Forwards each invocation to the wrapped onToggle callback and adds no behaviour of its own.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

private class ToggleAction(private val onToggle: () -> Unit) : () -> Unit {
    override fun invoke() = onToggle.invoke()
}
