/*
 * Draws the map marker for the user's position: one 64 dp drawable centred in a box, with a
 * content description that screen readers can announce.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R

object UserLocationMarker {
	@Composable
	fun UserLocationMarker() {
		// The Box has no modifier, so it wraps the image and only centres it.
		Box(
			contentAlignment = Alignment.Center,
		) {
			Image(
				painter = painterResource(R.drawable.image_user_location_marker),
				contentDescription = "Your Location",
				modifier = Modifier.size(64.dp),
			)
		}
	}
}
