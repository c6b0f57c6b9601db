/*
 * Renders a design-time preview that stacks three search widgets top-start in a column: two from
 * SearchView.SearchView and one from SearchView.SearchViewAsButton.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun BuildUIPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SearchView.SearchView("Where to?", "Upper Text", "", MaterialTheme.colors.background, false, true, {})
        // Differs from the call above only in the second boolean, so both of its states show.
        SearchView.SearchView("Where to?", "Upper Text", "", MaterialTheme.colors.background, false, false, {})
        SearchView.SearchViewAsButton("Where to?")
    }
}
