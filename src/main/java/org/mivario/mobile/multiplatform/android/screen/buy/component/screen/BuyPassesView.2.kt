/*
 * Draws one selectable pass choice as a tappable Material card: a 60 dp image on the left, then a
 * header line over a smaller detail line, all vertically centred in one row. The caller supplies
 * the image resource, its accessibility description, both texts and the click callback, which the
 * card invokes on tap. The function keeps no state of its own.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.mivario.mobile.multiplatform.android.util.FontUtils.size

/**
 * The opt-in is required because the onClick overload of Material Card is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PassOption(@DrawableRes imageId: Int, contentDescription: String, headerText: String, detailText: String, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // The 24 dp side and 20 dp vertical padding sit inside the card, so the padded area also
        // responds to the tap.
        Row(modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = imageId),
                contentDescription = contentDescription,
                modifier = Modifier.size(60.dp)
            )
            Spacer(modifier = Modifier.width(14.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(headerText, style = MaterialTheme.typography.h3 )
                // Here size is the FontUtils extension on a text style, applied to body2 with
                // 12.sp. It is not the layout Modifier.size used on the image.
                Text(detailText, style = MaterialTheme.typography.body2.size(12.sp))
            }
        }
    }
}
