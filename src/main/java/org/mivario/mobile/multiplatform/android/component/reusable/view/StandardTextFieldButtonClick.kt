/*
 * Function object that forwards each button click to the wrapped onClick.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

internal class StandardTextFieldButtonClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
