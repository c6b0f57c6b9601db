/*
 * Declares a class whose composable BuildUI has an empty body, so calling it adds no UI.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.Composable

class ParkingMainView {
    @Composable
    fun BuildUI() {

    }
}
