/*
 * Shared singleton callback that ignores every call, for slots that need a handler.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

internal object StandardTextFieldNoOp : () -> Unit {
    override fun invoke() { /* No-op */ }
}
