/*
 * Callable wrapper whose invocation simply runs the onToggle lambda it was given.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

private class ToggleAction(
    val onToggle: () -> Unit
) : () -> Unit {
    override operator fun invoke() = onToggle.invoke()
}
