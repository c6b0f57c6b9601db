/*
 * A reusable no-op callback for wherever a () -> Unit is required.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

/**
 * Functional implementation of (() -> {})
 */
internal object ProtectedUIEmptyAction : () -> Unit {

    override fun invoke() {}
}
