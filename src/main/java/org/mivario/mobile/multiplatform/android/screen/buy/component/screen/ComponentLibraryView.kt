/*
 * Lays out a sample screen of reusable pieces inside a PaddedColumn. From top to bottom it shows
 * the FolloLabel, a 20 dp gap, a gray-bordered card with the pre-purchased fare tag text, and a
 * yellow-bordered card holding a 20 by 20 dp BIcon in yellow. Everything is drawn from BuildUI,
 * which must be called from within composition.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class ComponentLibraryView: AnalyticsLoggable {
    @Composable
    fun BuildUI() {
        PaddedColumn.PaddedColumn {
            FolloLabel()
            Spacer(modifier = Modifier.height(20.dp))
            // Both cards share 2 dp elevation and the theme background colour. Only the border
            // colour and the content differ.
            Card(elevation = 2.dp, backgroundColor = MaterialTheme.colors.background, border = BorderStroke(1.dp, color = gray)) {
                Text("PRE-PURCHASED FARE", style = MaterialTheme.typography.body2, modifier = Modifier.padding(6.dp))
            }
            Column {
                Card(elevation = 2.dp, backgroundColor = MaterialTheme.colors.background, border = BorderStroke(1.dp, color = yellow)) {
                    BIcon(width = 20.dp, height = 20.dp, color = yellow)
                }
            }
        }
    }
}
