package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams
import org.mivario.mobile.multiplatform.model.tripPlanner.TripVM

@Composable
@Preview(showBackground = true)
private fun BuildUIPreview() {
    Column(modifier = Modifier.background(Color.White), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Renders the tile with the mock favorite and a freshly built TripVM, so the preview needs
        // no live data; the third argument is passed as false.
        FavoriteTripTile().BuildUI(FavoriteTripParams.mock, TripVM(), false)
    }
}
