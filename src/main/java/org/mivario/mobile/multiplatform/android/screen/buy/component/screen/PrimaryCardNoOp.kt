/*
 * Singleton callback with no arguments that does nothing when invoked.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

private object PrimaryCardNoOp : () -> Unit {
    override fun invoke() = run {}
}
