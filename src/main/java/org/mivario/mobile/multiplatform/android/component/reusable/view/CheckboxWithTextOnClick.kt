/*
 * Adapts a nullable click callback into a plain function that does nothing when null.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

internal class CheckboxWithTextOnClick(
    private val onClick: (() -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        onClick?.invoke()
    }
}
