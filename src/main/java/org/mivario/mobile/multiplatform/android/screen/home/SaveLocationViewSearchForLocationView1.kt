/*
 * Builds a composable column body with a 20 dp header-colored strip above a search subheader.
 * Typed text feeds both the shared query state and the search view model, and pressing back while
 * the field is empty navigates up.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.view.Subheaders

/**
 * The returned lambda needs a ColumnScope. The hint is the label followed by "Address", so "Home"
 * becomes "Home Address". On each text change the query state is written before searchVM.update
 * runs with the same text.
 */
@Suppress("FunctionName")
internal fun SaveLocationViewSearchForLocationView1(
    headerColor: Color,
    locationLabel: String,
    localActivity: MainActivity,
    view: SaveLocationView,
    queryState: MutableState<String>,
): @Composable (ColumnScope) -> Unit = { paddedColumn: ColumnScope ->

        Spacer(
            Modifier
                .height(20.dp)
                .fillMaxWidth()
                .background(headerColor)
        )
        Subheaders.SearchSubheader(
            headerColor = headerColor,
            searchHint = "$locationLabel Address",
            alwaysShowBack = true,
            onBackIconClickWhileEmpty = { localActivity.navigateUp() },
            onValueChange = {
                queryState.value = it
                view.searchVM.update(it)
            },
        )
}
