/*
 * Fills a lazy list with one entry per arrival and delegates all drawing to the view. At a font
 * scale up to 1.5 it adds a pinned route header above one row per arrival. Above 1.5 it leaves out
 * the header and shows each arrival as a column.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.Density
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import unnamed.AdjustedArrival

internal class ScheduleResultsPastViewBuildUI2(
    private val localDensity: Density,
    private val arrivals: List<AdjustedArrival>,
    private val view: ScheduleResultsPastView,
    private val route: Route,
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(
        scope: LazyListScope,
    ) {
        // Large font scales drop the sticky header and stack each arrival as a column
        if (localDensity.fontScale <= 1.5) {
            // This header stays pinned at the top while the rows scroll, and only this branch
            // emits one.
            scope.stickyHeader {
                view.NowNoEndingStopHeader(route)
            }
            // With no key, Compose tracks each item by its position in arrivals.
            scope.items(
                count = arrivals.size,
                key = null,
                contentType = { null },
            ) { index ->
                val arrival = arrivals[index]
                view.NowNoEndingStopRow(arrival, route)
            }
        } else {
            scope.items(
                count = arrivals.size,
                key = null,
                contentType = { null },
            ) { index ->
                val arrival = arrivals[index]
                view.NowNoEndingStopColumn(arrival, route)
            }
        }
    }
}
