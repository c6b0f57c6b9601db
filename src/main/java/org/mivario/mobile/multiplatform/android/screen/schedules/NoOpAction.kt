/*
 * Provides a shared no-argument callback that does nothing when invoked.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

internal object NoOpAction: () -> Unit {
    override fun invoke() = Unit
}
