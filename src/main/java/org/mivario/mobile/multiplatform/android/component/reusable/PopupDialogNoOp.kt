/*
 * Provides one shared function object whose invocation does nothing.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

/** No-op. */
internal object PopupDialogNoOp : () -> Unit {
    override fun invoke() {}
}
