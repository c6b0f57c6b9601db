/*
 * Holds a composable item lambda that adds fixed empty vertical space inside a lazy list.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * As a LazyItemScope extension it can be passed as lazy list item content; changing 250.dp changes
 * the blank height added.
 */
internal val routeSelectBottomSheetContentLambda1: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(250.dp)) }
