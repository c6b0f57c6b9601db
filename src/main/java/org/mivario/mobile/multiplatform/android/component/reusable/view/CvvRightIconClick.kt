/*
 * Function object that forwards each call to the wrapped onClick.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

internal class CvvRightIconClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
