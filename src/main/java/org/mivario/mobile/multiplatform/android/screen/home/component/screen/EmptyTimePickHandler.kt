/*
 * A time-pick callback that accepts a chosen time and does nothing with it.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

internal object EmptyTimePickHandler : (java.time.LocalTime) -> Unit {
    override fun invoke(
        @Suppress("unused_parameter")
        time: java.time.LocalTime,
    ) {
    }
}
