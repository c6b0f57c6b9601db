/*
 * Three composable headers for search screens, none holding state of its own. The two search
 * headers stack a search widget on a 28dp strip of the header color, so the widget seems to hang
 * from the header edge. One passes the text, focus and back-button settings to SearchView and
 * sends its callbacks back to the caller. The other shows the widget as a button that only reports
 * clicks. The third draws a bold label on a full-width band, with text colored to contrast with
 * the band.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getContrastingTextColor

object Subheaders {
    @Composable
    fun SearchSubheader(
        headerColor: Color,
        searchHint: String,
        initialValue: String = "",
        focusOnLaunch: Boolean = false,
        alwaysShowBack: Boolean = false,
        onBackIconClickWhileEmpty: (() -> Unit)? = null,
        onValueChange: (String) -> Unit = {},
        onSearch: (String) -> Unit = {},
    ) {
        // zIndex(1f) draws this box above any siblings with a lower z-index in the same parent, so
        // the part of the search widget that reaches below the header is not covered by the
        // content under it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.Top)
                .zIndex(1.0f),
            contentAlignment = Alignment.TopStart
        ) {
            // The strip is fixed at 28dp and pinned to the top. The box's height follows its
            // tallest child, and the Row is centered in it, so a taller search widget reaches past
            // the colored strip.
            Spacer(
                modifier = Modifier
                    .padding(0.dp)
                    .height(28.dp)
                    .fillMaxWidth()
                    .align(Alignment.TopStart)
                    .background(headerColor)
            )
            Row(
                modifier = Modifier
                    .padding(0.dp)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // searchHint is shown twice, as the upper text and as the placeholder, and every
                // callback goes through unchanged.
                SearchView.SearchView(
                    initialValue = initialValue,
                    upperText = searchHint,
                    placeholderText = searchHint,
                    focusOnLaunch = focusOnLaunch,
                    alwaysShowBack = alwaysShowBack,
                    onBackIconClickWhileEmpty = onBackIconClickWhileEmpty,
                    onValueChange = onValueChange,
                    onSearch = onSearch
                )
            }
        }
    }

    @Composable
    fun SearchAsButtonSubheader(
        headerColor: Color,
        searchHint: String,
        onClick: () -> Unit = {},
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.Top)
                .zIndex(1.0f),
            contentAlignment = Alignment.TopStart
        ) {
            Spacer(
                modifier = Modifier
                    .padding(0.dp)
                    .height(28.dp)
                    .fillMaxWidth()
                    .align(Alignment.TopStart)
                    .background(headerColor)
            )
            Row(
                modifier = Modifier
                    .padding(0.dp)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Only the hint and the click are passed on, so this header takes no text input
                // and has no focus or back-button settings.
                SearchView.SearchViewAsButton(
                    placeholderText = searchHint,
                    onClick = onClick,
                )
            }
        }
    }

    /** A label on a band of backgroundColor, heading a group of results. */
    @Composable
    fun Subheader(backgroundColor: Color, label: String) {
        // Padding comes after background in the chain, so the color also fills the 20dp and 8dp
        // padding around the label.
        Text(
            label,
            Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(horizontal = 20.dp, vertical = 8.dp),
            color = backgroundColor.getContrastingTextColor(),
            style = MaterialTheme.typography.subtitle2.bold()
        )
    }
}
