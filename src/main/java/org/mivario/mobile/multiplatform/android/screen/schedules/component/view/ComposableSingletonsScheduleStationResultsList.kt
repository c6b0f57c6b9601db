/*
 * Defines a composable lazy-list item that draws one row of column titles for schedule station
 * results. Each title text is looked up by key through StringResources and drawn by CappedText,
 * limited to one line. The line title has a fixed width. The destination and departure titles
 * split the remaining space by weight, so only those two columns change width when the screen
 * width changes.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.util.CappedText
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.rightAlign

// Sticky column header: line, destination, departure
internal val scheduleStationResultsListLambda: @Composable LazyItemScope.() -> Unit =
    @Composable {
        // The surface-colour background makes the header row opaque instead of transparent. The
        // padding puts 18dp above the titles and 8dp below them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color = MaterialTheme.colors.surface)
                .padding(top = 18.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The line title gets a fixed 50dp width and centred text, so it does not grow or
            // shrink with the screen.
            CappedText(
                text = StringResources.getString("line"),
                modifier = Modifier.width(50.dp),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body3,
                textAlign = TextAlign.Center,
                maxLines = 1
            )

            // Weights split the width left after the 50dp title: destination gets 2 parts and
            // departure gets 1. For example, a 350dp row leaves 300dp, giving destination 200dp
            // and departure 100dp. The 10dp start padding sits inside destination's share.
            CappedText(
                text = StringResources.getString("destination"),
                modifier = Modifier
                    .weight(2f)
                    .padding(start = 10.dp),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body3,
                maxLines = 1
            )

            // Alignment here comes from the rightAlign style helper rather than the textAlign
            // argument used for the line title.
            CappedText(
                text = StringResources.getString("departure"),
                modifier = Modifier
                    .weight(1f),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body3.rightAlign(),
                maxLines = 1
            )
        }
    }
