/*
 * Wraps an (Int) -> Unit callback and forwards each call unchanged.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

internal class ActivateQuantityLambda(private val activate: (Int) -> Unit) : (Int) -> Unit {

    override fun invoke(it: Int) {
        activate(it)
    }
}
