/*
 * Shows a single search subheader, coloured MivarioBlue and hinting at searching by route, line or
 * station, inside a column aligned to the top and start for preview.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import org.mivario.mobile.multiplatform.android.theme.MivarioBlue

@Composable
fun BuildSubheaderPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Subheaders.SearchSubheader(
            headerColor = MivarioBlue,
            searchHint = "Search by Route, Line, or Station"
        )
    }
}
