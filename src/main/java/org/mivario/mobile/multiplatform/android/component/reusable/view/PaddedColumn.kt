/*
 * Lays out a screen-height outer column that shows an optional subheader above an inner content
 * column, with optional scrolling and side padding. The outer column scrolls when scrollable or
 * collapsingSubheader is set. With collapsingSubheader, it also captures nested pre-scroll deltas
 * so its own scroll state moves too. In that mode the inner column's height is the screen height
 * minus the main activity's top bar and bottom nav heights. Otherwise the inner column fills the
 * remaining size.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

object PaddedColumn {
    @Composable
    fun PaddedColumn(
        modifier : Modifier = Modifier,
        collapsingSubheader : Boolean = false,
        scrollable : Boolean = true,
        disablePadding : Boolean = false,
        verticalArrangement: Arrangement.Vertical = Arrangement.Top,
        horizontalAlignment: Alignment.Horizontal = Alignment.Start,
        subheader : @Composable ColumnScope.() -> Unit = {},
        content: @Composable ColumnScope.() -> Unit
    ) {

        val screenHeightDp = LocalConfiguration.current.screenHeightDp
        // The outer height is fixed to the screen height in dp instead of wrapping its content, so
        // an 800dp screen gives an 800dp column however much content there is.
        var contextModifier = modifier.fillMaxWidth().height(screenHeightDp.dp)


        val coroutineScope = rememberCoroutineScope()
        val state = rememberScrollState()

        // collapsingSubheader turns on scrolling even when scrollable is false, because the
        // nested-scroll connection below drives this same state.
        if (scrollable || collapsingSubheader) {
            contextModifier = contextModifier.verticalScroll(state = state)
        }

        if (collapsingSubheader) {
            // Forward nested pre-scroll deltas to this column's own scroll state
            contextModifier = contextModifier.nestedScroll(object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    // scrollBy is a suspend call, so it is launched in the composition's scope.
                    // Negating y means a drag delta of +30px scrolls this column back by 30px.
                    coroutineScope.launch {
                        state.scrollBy(-available.y)
                    }
                    // Reporting nothing as consumed leaves the full delta for the nested child as
                    // well.
                    return Offset.Zero
                }
            })
        }

        val mainActivity = LocalContext.current.getMainActivity()

        Column(
            modifier = contextModifier,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
        ) {
            subheader()

            var contentModifier = Modifier.fillMaxSize()

            if (collapsingSubheader) {
                // For example, an 800dp screen with a 56dp top bar and an 80dp bottom nav gives
                // 664dp for the content.
                contentModifier = Modifier.fillMaxWidth().height(LocalConfiguration.current.screenHeightDp.dp - mainActivity.topBarHeight - mainActivity.bottomNavHeight)
            }

            if (!disablePadding) {
                // Only horizontal padding is added, so any fixed height set above stays as it is.
                contentModifier = contentModifier.padding(horizontal = 20.dp, vertical = 0.dp)
            }

            Column(
                modifier = contentModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                content()
            }
        }
    }
}
