/*
 * Defines a composable that only opens MIVARIOApplicationTheme(false) with an empty body, so it
 * draws no tiles.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme

@Composable
fun BuildTripDetailTilesPreview() {

	MIVARIOApplicationTheme(false) {
	}
}
