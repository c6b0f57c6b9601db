/*
 * Time-picker handler that discards the picked time and changes no state.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import java.time.LocalTime

internal object NoOpTimeSelected : (LocalTime) -> Unit {
  override fun invoke(time: LocalTime) = Unit
}
