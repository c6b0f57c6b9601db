/*
 * Turns a checked-change callback into a click handler that reports the opposite of the captured
 * state.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

internal class SwitchOnChange(
    private val onCheckedChange: (Boolean) -> Unit,
    private val checked: Boolean,
) : () -> Unit {

    override fun invoke() {
        onCheckedChange(!checked)
    }
}
