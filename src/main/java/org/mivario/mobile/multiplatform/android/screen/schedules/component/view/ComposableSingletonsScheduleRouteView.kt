/*
 * Holds a composable lazy-list item that renders SearchBusMetroRRView with two mock metro routes,
 * the METRO route type and an empty callback.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.RouteType

internal val scheduleRouteLambda: @Composable LazyItemScope.() -> Unit = { SearchBusMetroRRView(listOf(Route.mockMetro, Route.mockSecondMetro), RouteType.METRO, { }) }
