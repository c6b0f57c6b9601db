/*
 * Creates the Compose state flag, starting at false, that scrollToItemOnce checks before its
 * single scroll.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ScrolledOnceStateFactory : () -> MutableState<Boolean> {

    override fun invoke() = mutableStateOf(false)
}
