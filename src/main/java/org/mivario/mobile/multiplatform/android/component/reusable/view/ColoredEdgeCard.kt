/*
 * Preview content that stacks three `ColoredEdgeCardElement` samples in the app theme, 32dp apart,
 * each with 16dp padding and a 1dp theme-outline border with 4dp corners. The first two pass a
 * fixed ARGB colour literal through `color`. The third instead passes `colorLambda`, which reads
 * the theme's error colour at composition. The card contents go from a three-part layout of menu
 * text, title and a detail row down to a single line of text.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme

@Composable
internal fun BuildColoredEdgeCardPreview() {
    MIVARIOApplicationTheme {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            // `padding` comes before `border` in the chain, so the border is drawn inside the 16dp
            // inset and the spacing stays outside it.
            ColoredEdgeCardElement(
                text = "Heading Text",
                modifier = Modifier
                    .padding(16.dp)
                    .border(
                        BorderStroke(
                            1.dp, MaterialTheme.colorScheme.outline
                        ), RoundedCornerShape(4.dp)
                    ),
                color = Color(0xFF824273)
            ) {
                // Top line, padded 16dp on all sides; the title below is padded only horizontally,
                // so it sits directly under it.
                Text(
                    text = "Swipe Menu Text",
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(16.dp)
                )
                Text(
                    text = "Course Card",
                    style = MaterialTheme.typography.titleLarge,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                // The end padding of 64dp against a start of 16dp keeps the time and name clear of
                // the card's right side.
                Row(
                    modifier = Modifier.padding(
                        start = 16.dp, top = 8.dp, bottom = 16.dp, end = 64.dp
                    ), horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text("7:30 AM - 9:35 AM", style = MaterialTheme.typography.titleSmall)
                    Text("Jordan Example", style = MaterialTheme.typography.titleSmall)
                }
            }
            // Same frame with only the top line, to show the card with minimal content.
            ColoredEdgeCardElement(
                text = "Heading Text",
                modifier = Modifier
                    .padding(16.dp)
                    .border(
                        BorderStroke(
                            1.dp, MaterialTheme.colorScheme.outline
                        ), RoundedCornerShape(4.dp)
                    ),
                color = Color(0xFF682421)
            ) {
                Text(
                    "Swipe Menu Text",
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(16.dp)
                )
            }
            // The colour is supplied as a lambda reading `MaterialTheme.colorScheme.error` rather
            // than as a fixed value.
            ColoredEdgeCardElement(
                text = "Heading Text",
                modifier = Modifier
                    .padding(16.dp)
                    .border(
                        BorderStroke(
                            1.dp, MaterialTheme.colorScheme.outline
                        ), RoundedCornerShape(4.dp)
                    ),
                colorLambda = { MaterialTheme.colorScheme.error }
            ) {
                Text(
                    "Swipe Menu Text",
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(16.dp)
                )
            }
        }
    }
}
